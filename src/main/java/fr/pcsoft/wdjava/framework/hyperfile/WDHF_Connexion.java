package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.api.WDHF.HFConnectionHandle;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.hf.describe.SqliteConnection;

/**
 * Description of a connection: its name and its database type (16 HF Classic, 17 SQL).
 */
public class WDHF_Connexion extends WDDataAccess implements Cloneable
{
	private final String nom;
	private final int typeBase;
	private boolean active = false;
	private AbstractQuery dbAccess;

	public WDHF_Connexion(String nom, int typeBase)
	{
		this.nom = nom;
		this.typeBase = typeBase;
	}

	public String _getNomConnexion()
	{
		return nom;
	}

	public int _getTypeBase()
	{
		return typeBase;
	}

	public boolean isConnexionHyperFile()
	{
		return typeBase == 16;
	}

	public boolean isConnexionActive()
	{
		return active;
	}

	public void release()
	{
		active = false;
	}

	/** The copy a thread's context takes; an HF connection goes through the thread's analysis. */
	public WDHF_Connexion getCopieConnexion(HFConnectionHandle analyse)
	{
		try
		{
			return (WDHF_Connexion) clone();
		}
		catch (CloneNotSupportedException e)
		{
			return this;
		}
	}

	/** The SQL access of the connection: the device's SQLite for an SQL connection, none for HF. */
	public AbstractQuery getDBAccess()
	{
		if (dbAccess == null)
			dbAccess = typeBase == 17 ? new SqliteConnection() : new NullQuery();
		return dbAccess;
	}
}
