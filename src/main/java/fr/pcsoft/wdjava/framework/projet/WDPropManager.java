package fr.pcsoft.wdjava.framework.projet;

import android.content.Context;
import android.content.res.Resources;

import fr.pcsoft.wdjava.framework.logging.DebugLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Accès aux propriétés livrées dans les ressources raw de l'application (lignes cle=valeur).
 */
public class WDPropManager
{
	/**
	 * Les fichiers de propriétés, par nom de ressource raw.
	 */
	public enum PropType
	{
		BUILD("build_info");

		private final String nomRessource;
		private Properties proprietes = null;

		PropType(String nomRessource)
		{
			this.nomRessource = nomRessource;
		}
	}

	/**
	 * @return la valeur de la propriété, ou null si elle est absente.
	 */
	public static String getValeurString(PropType type, String cle)
	{
		return getProprietes(type).getProperty(cle);
	}

	public static boolean getValeurBooleen(PropType type, String cle)
	{
		return Boolean.parseBoolean(getValeurString(type, cle));
	}

	private static synchronized Properties getProprietes(PropType type)
	{
		if (type.proprietes == null)
		{
			Properties proprietes = new Properties();
			Context ctx = WDAppManager.getCtxAndroid();
			if (ctx == null)
			{
				// Application pas encore créée : rien à lire pour l'instant.
				return proprietes;
			}
			Resources r = ctx.getResources();
			int id = r.getIdentifier(type.nomRessource, "raw", ctx.getPackageName());
			if (id > 0)
			{
				try (InputStream in = r.openRawResource(id))
				{
					proprietes.load(in);
				}
				catch (IOException e)
				{
					DebugLog.logError(type.nomRessource, e);
				}
			}
			type.proprietes = proprietes;
		}
		return type.proprietes;
	}
}
