// Stands in for WDHF, the HF Classic engine of the product (a native library): the analysis is
// the raw resource of its name, one line per item ("file item type size [auto]"), and each file
// is an SQLite database at its place in the app's files (chatte -> <files>/chatte.fic), with one
// table of the file's name. A record's number is its rowid (its automatic id).
package fr.pcsoft.wdjava.api.WDHF;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hf.rmi.RemoteColumn;
import fr.pcsoft.wdjava.framework.hyperfile.ColumnDef;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class WDHF implements HFConnectionHandle
{
	private final LinkedHashMap<String, ArrayList<String[]>> fichiers = new LinkedHashMap<>();
	private final ArrayList<Contexte> contextes = new ArrayList<>();
	private final HashMap<String, SQLiteDatabase> bases = new HashMap<>();
	private Contexte dernier;
	private String erreur = "";
	private boolean ouvert = true;

	/** A file opened in the session: where it stands. */
	private static final class Contexte
	{
		String fichier;
		ArrayList<String[]> rubriques;
		SQLiteDatabase base;
		long courant = -1;
		boolean trouve = false;
		boolean dehors = true;
		Object[] valeurs;
	}

	WDHF(String analyse)
	{
		Context context = WDAppManager.getCtxAndroid();
		int id = context.getResources().getIdentifier(analyse, "raw", context.getPackageName());
		if (id == 0)
			return;
		try (BufferedReader lecteur = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(id), "UTF-8")))
		{
			for (String ligne; (ligne = lecteur.readLine()) != null;)
			{
				String[] mots = ligne.trim().split("\\s+");
				if (mots.length < 4 || mots[0].startsWith("#"))
					continue;
				fichiers.computeIfAbsent(mots[0], k -> new ArrayList<>()).add(java.util.Arrays.copyOfRange(mots, 1, mots.length));
			}
		}
		catch (IOException e)
		{
			erreur = e.getMessage();
		}
	}

	@Override
	public String[] getFileNames()
	{
		return fichiers.keySet().toArray(new String[0]);
	}

	@Override
	public String[][] getItems(String fichier)
	{
		return fichiers.get(fichier).toArray(new String[0][]);
	}

	/** HOuvre: the file's database, created with its table when absent (automatic creation). */
	public long openHandle(String fichier)
	{
		Contexte c = new Contexte();
		c.fichier = fichier;
		c.rubriques = fichiers.get(fichier);
		File chemin = new File(WDAppManager.getRepertoireFichiersApplication(), fichier + ".fic");
		c.base = bases.get(chemin.getPath());
		if (c.base == null)
		{
			chemin.getParentFile().mkdirs();
			c.base = SQLiteDatabase.openOrCreateDatabase(chemin, null);
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + fichier + "\" (");
			for (String[] r : c.rubriques)
			{
				String type = r[1].equals("24") ? "INTEGER PRIMARY KEY AUTOINCREMENT" : r[1].equals("5") ? "INTEGER" : r[1].equals("30") ? "BLOB" : "TEXT";
				sql.append(r == c.rubriques.get(0) ? "" : ", ").append('"').append(r[0]).append("\" ").append(type);
			}
			c.base.execSQL(sql.append(')').toString());
			bases.put(chemin.getPath(), c.base);
		}
		contextes.add(c);
		return contextes.size() - 1;
	}

	@Override
	public long openContext(String fichier)
	{
		return openHandle(fichier);
	}

	private Contexte contexte(long handle)
	{
		dernier = contextes.get((int) handle);
		return dernier;
	}

	private String rubrique(Contexte c, long rubrique)
	{
		if (rubrique < 0 || rubrique >= c.rubriques.size())
			throw new IllegalArgumentException();
		return c.rubriques.get((int) rubrique)[0];
	}

	@Override
	public long findKey(long handle, long rang)
	{
		rubrique(contexte(handle), rang);
		return rang;
	}

	// --- The record in edition, then HAjoute (readRecord) and HModifie (readRecordAt)
	public void setRecordValues(long handle, Object[] rubriques, Object[] valeurs)
	{
		contexte(handle).valeurs = valeurs;
	}

	private ContentValues valeurs(Contexte c)
	{
		ContentValues cv = new ContentValues();
		for (int i = 0; i < c.rubriques.size(); i++)
		{
			String nom = c.rubriques.get(i)[0];
			Object v = c.valeurs[i];
			if (c.rubriques.get(i).length > 3)
				continue;
			if (v instanceof byte[])
				cv.put(nom, (byte[]) v);
			else if (v instanceof Number)
				cv.put(nom, ((Number) v).longValue());
			else
				cv.put(nom, v == null ? "" : v.toString());
		}
		return cv;
	}

	public boolean readRecord(long handle, int options)
	{
		Contexte c = contexte(handle);
		long id = c.base.insert('"' + c.fichier + '"', null, valeurs(c));
		return positionne(c, id, id != -1);
	}

	public boolean readRecordAt(long handle, long numero, int options)
	{
		Contexte c = contexte(handle);
		long id = numero == 0 ? c.courant : numero;
		boolean ok = c.base.update('"' + c.fichier + '"', valeurs(c), "rowid = ?", new String[] {String.valueOf(id)}) == 1;
		if (!ok)
			erreur = c.fichier;
		return ok;
	}

	private boolean positionne(Contexte c, long id, boolean trouve)
	{
		c.trouve = trouve;
		c.dehors = !trouve;
		if (trouve)
			c.courant = id;
		return true;
	}

	private Object lit(long id, String rubrique)
	{
		try (Cursor cur = dernier.base.rawQuery("SELECT \"" + rubrique + "\" FROM \"" + dernier.fichier + "\" WHERE rowid = ?", new String[] {String.valueOf(id)}))
		{
			if (!cur.moveToFirst() || cur.isNull(0))
				return null;
			switch (cur.getType(0))
			{
				case Cursor.FIELD_TYPE_INTEGER:
					return cur.getLong(0);
				case Cursor.FIELD_TYPE_BLOB:
					return cur.getBlob(0);
				default:
					return cur.getString(0);
			}
		}
	}

	public long getLongField(String rubrique)
	{
		Object v = lit(dernier.courant, rubrique);
		return v instanceof Number ? ((Number) v).longValue() : 0;
	}

	public int getIntField(String rubrique)
	{
		return (int) getLongField(rubrique);
	}

	/** The current record's values, for the file's items. */
	public Object[] readValues(long handle, Iterator rubriques, int nombre)
	{
		Contexte c = contexte(handle);
		Object[] valeurs = new Object[nombre];
		while (rubriques.hasNext())
		{
			ColumnDef r = (ColumnDef) rubriques.next();
			Object v = lit(c.courant, r.getName());
			valeurs[r.getIndex()] = v instanceof Long && r.getType() != 24 ? Integer.valueOf(((Long) v).intValue()) : v;
		}
		return valeurs;
	}

	// --- Reads in an item's order: first/last (updateRecord, insertRecordKey), next/previous
	// (deleteRecord, updateRecordKey), n records further (insertRecordAt), by number (fetchRecordKey)
	private boolean lit(long handle, long rubrique, boolean avant, long depart, long pas)
	{
		Contexte c = contexte(handle);
		String nom = rubrique(c, rubrique);
		ArrayList<Long> ids = new ArrayList<>();
		try (Cursor cur = c.base.rawQuery("SELECT rowid FROM \"" + c.fichier + "\" ORDER BY \"" + nom + "\", rowid", null))
		{
			while (cur.moveToNext())
				ids.add(cur.getLong(0));
		}
		int i = depart < 0 ? (avant ? 0 : ids.size() - 1) : ids.indexOf(depart) + (int) (avant ? pas : -pas);
		return positionne(c, i >= 0 && i < ids.size() ? ids.get(i) : -1, i >= 0 && i < ids.size() && (depart < 0 || ids.contains(depart)));
	}

	public boolean updateRecord(boolean premier, long handle, long rubrique, int options)
	{
		return lit(handle, rubrique, premier, -1, 0);
	}

	public boolean insertRecordKey(boolean premier, long handle, long rubrique, int options)
	{
		return lit(handle, rubrique, premier, -1, 0);
	}

	public boolean deleteRecord(boolean suivant, long handle, long rubrique, int options)
	{
		return lit(handle, rubrique, suivant, contexte(handle).courant, 1);
	}

	public boolean updateRecordKey(boolean suivant, long handle, long rubrique, int options)
	{
		return lit(handle, rubrique, suivant, contexte(handle).courant, 1);
	}

	public boolean insertRecordAt(boolean suivant, long handle, long rubrique, long nombre, int options)
	{
		return lit(handle, rubrique, suivant, contexte(handle).courant, nombre);
	}

	public boolean fetchRecordKey(long handle, long numero, int options)
	{
		Contexte c = contexte(handle);
		return positionne(c, numero, DatabaseUtils.queryNumEntries(c.base, '"' + c.fichier + '"', "rowid = ?", new String[] {String.valueOf(numero)}) == 1);
	}

	// --- HLitRecherche on an item's value (insertValue reads the record, updateValue only moves)
	private boolean cherche(boolean premier, long handle, long rubrique, WDObjet valeur)
	{
		Contexte c = contexte(handle);
		String nom = rubrique(c, rubrique);
		try (Cursor cur = c.base.rawQuery("SELECT rowid FROM \"" + c.fichier + "\" WHERE \"" + nom + "\" = ? ORDER BY rowid " + (premier ? "ASC" : "DESC"), new String[] {valeur.getString()}))
		{
			return positionne(c, cur.moveToFirst() ? cur.getLong(0) : -1, cur.getCount() > 0);
		}
	}

	public boolean insertValue(boolean premier, long handle, long rubrique, WDObjet valeur, int options)
	{
		return cherche(premier, handle, rubrique, valeur);
	}

	public boolean updateValue(boolean premier, long handle, long rubrique, WDObjet valeur, int options)
	{
		return cherche(premier, handle, rubrique, valeur);
	}

	/** HTrouve. */
	public boolean isLocked(long handle)
	{
		return contexte(handle).trouve;
	}

	/** HEnDehors. */
	public boolean isActive(long handle)
	{
		return contexte(handle).dehors;
	}

	@Override
	public int count(long handle)
	{
		Contexte c = contexte(handle);
		return (int) DatabaseUtils.queryNumEntries(c.base, '"' + c.fichier + '"');
	}

	@Override
	public int locate(long handle)
	{
		Contexte c = contexte(handle);
		return c.trouve ? (int) c.courant : -1;
	}

	@Override
	public int locateByKey(long handle, long rubrique)
	{
		rubrique(contexte(handle), rubrique);
		return locate(handle);
	}

	@Override
	public boolean release(int position)
	{
		return true;
	}

	@Override
	public String getErrorMessage(int code)
	{
		return erreur;
	}

	@Override
	public boolean isOpen()
	{
		return ouvert;
	}

	@Override
	public void configure(int option, int valeur)
	{
	}

	@Override
	public void close()
	{
		for (SQLiteDatabase base : bases.values())
			base.close();
		bases.clear();
		contextes.clear();
		ouvert = false;
	}

	@Override
	public HFConnectionHandle copy()
	{
		return this;
	}

	@Override
	public boolean isRemote()
	{
		return false;
	}

	@Override
	public boolean isTransactional()
	{
		return false;
	}

	@Override
	public long open(String fichier, RemoteColumn[] rubriques)
	{
		return -1;
	}
}
