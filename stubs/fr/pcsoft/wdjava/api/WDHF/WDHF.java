// Stands in for WDHF, the HF Classic engine of the product (a native library): the analysis is
// the raw resource of its name, one line per item ("file item type size [auto]"), and each file
// is an SQLite database at its place in the app's files (chatte -> <files>/chatte.fic), with one
// table of the file's name. A record's number is its rowid (its automatic id).
// What the remote access (hf.rmi.WDAccesHFDistant) calls on the engine is a plain stand-in (end of file).
package fr.pcsoft.wdjava.api.WDHF;

import fr.pcsoft.wdjava.framework.hf.rmi.RowResult;
import fr.pcsoft.wdjava.framework.WDChaine;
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

	// --- Plain stand-ins: what the remote access (hf.rmi.WDAccesHFDistant) calls on the
	// engine and the remote operations; the app never calls them.
	public WDHF()
	{
	}

	public int sqlConnexion() { return 0; }
	public int hModeTous(int hHF, int n) { return 0; }
	public int sqlConnecte(String adresse, String user, String pwd, String charset, String serverCharset, String novell, String login) { return 0; }
	public long getFieldHandle(long hQueryID, int iField, boolean reload) { return 0; }
	public long tableVirtualMove(long hQueryID, long hQueryIDDest, long hRecordIDSrc, int sens) { return 0; }
	public long getIdRubriqueHF(long hHF, String string) { return 0; }
	public long declareFileWithFields(String sFile, RemoteColumn[] hAccess) { return 0; }
	public RowResult hRetourPosition(long hQueryID, int code, int occurrence) { return null; }
	public RowResult hAjouteAndRead(RowResult hValues, int hF, long hQueryID, int iOpt) { return null; }
	public RowResult hModifieAtAndRead(RowResult hValues, int fieldId, long hQueryID, long hPosition, int iOpt) { return null; }
	public RowResult hLitPremierDernier(boolean premier, long hQueryID, int field, int iOpt) { return null; }
	public RowResult hAvanceRecule(boolean premier, long hQueryID, int field, long hFilter, int iOpt) { return null; }
	public RowResult hRecherchePremierDernier(boolean premier, long hQueryID, int field, String filter, int iOpt) { return null; }
	public RowResult hRecherchePremierDernierBin(boolean premier, long hQueryID, int field, byte[] filter, int iOpt) { return null; }
	public String sqlColonneTable(int iF, String requete, boolean b) { return null; }
	public String getPropFichierString(long hHF, int nFic) { return null; }
	public String hFiltreStringString(long hFF0, long hFF1, String adresse, String user, String pwd) { return null; }
	public String hFiltreStringBin(long hFF0, long hFF1, String adresse, byte[] user, String pwd) { return null; }
	public String hFiltreIdentiqueBin(long hFF0, long hFF1, byte[] adresse) { return null; }
	public String hFiltreBinString(long hFF0, long hFF1, byte[] adresse, String user, String pwd) { return null; }
	public String hFiltreBinBin(long hFF0, long hFF1, byte[] adresse, byte[] user, String pwd) { return null; }
	public String hFiltreIdentique(long hFF0, long hFF1, String[] motifs) { return null; }
	public String hListeRubrique(long hFF, String adresse, String user, int pwd) { return null; }
	public String sqlLitMemoTexte(String string, int hF) { return null; }
	public String sqlColonne(String requete, boolean b) { return null; }
	public String sqlListeTables(boolean proprio, boolean descr) { return null; }
	public void sqlModifie(String string, int champ, String valeur) { }
	public boolean hLiberePosition(int hHF) { return false; }
	public boolean sqlTransactionSurConnexion(int fId, String requete) { return false; }
	public boolean hModifieStructureTous(int fId, String requete, String botte) { return false; }
	public boolean hAnnuleDeclaration(long hQueryID) { return false; }
	public boolean hExecuteRequeteSQL(long hQueryID, int f, String requete) { return false; }
	public boolean hExecuteRequete(long hQueryID, int f, String[] keys) { return false; }
	public boolean hModifieStructure(long hQueryID, int iF, String sDescr, String sIDHf) { return false; }
	public boolean hChangeConnexion(long hQueryID, long hConnexion) { return false; }
	public boolean hBloqueNumEnr(long hReel, long hRecordIDSrc, int code) { return false; }
	public boolean hExecuteRequeteSQLSurConnexion(long hReel, long hRecordIDSrc, int code1, String requete) { return false; }
	public boolean hExecuteRequeteSurConnexion(long hQueryID, long hRecordIDSrc, int f, String[] keys) { return false; }
	public boolean hOuvre(long hSQLID, String finRep, int hF) { return false; }
	public boolean hCopieFichier(long hSQLID, String sBase2, long hRecordIDSrc, String cleRec, int hF, String radicalSrc, String botte) { return false; }
	public boolean hCreation(long hSQLID, String sFile, String user, String pwd, int flag) { return false; }
	public boolean hOuvreNouvelleConnexion(long hSQLID, String connexion, String finRepHF, String finRepDescr, String finRepNdx, String finRepMemo, int hF, String sDescr, int iLecSeul) { return false; }
	public boolean hGereTransaction(long hSQLID, boolean b) { return false; }
	public boolean hModifie(RowResult hValues, long hQueryID, int hF) { return false; }
	public boolean hModifieAt(RowResult hValues, long hQueryID, long hPosition, int hF) { return false; }
	public boolean hTransactionAnnule(String login) { return false; }
	public boolean hOuvreAnalyse(String sBase1, String sBase2) { return false; }
	public boolean hOuvreAnalyseWithDirectories(String sBase1, String sBase2, String finRepHF, String finRepDescr, String finRepNdx) { return false; }
	public boolean hDecritConnexion(String nom, String c1, String finRepMemo, String c2, String pwd, String codeUser, int reserve, String sDescr, int mode) { return false; }
	public boolean hGereTransactionTous(boolean b) { return false; }
	public int hVerifieStructure(long nomFic, int fId) { return 0; }
	public int hMode(long hReel, int code, int hFlagSpeciaux) { return 0; }
	public long getNbEnrWhileFilling(long hFF) { return 0; }
	public HFConnectionHandle duplicate() { return null; }
	public WDChaine hConstruitValCle(long hRecordIDDest, long hEnreg, String[] nomsRubs) { return null; }
	public RowResult hModifieAndRead(RowResult hValues, int num, long hQueryID, int opt) { return null; }
	public RowResult hLitSuivantPrecedent(boolean suivant, long hQueryID, int f, int iOpt) { return null; }
	public RowResult hLitRecherchePremierDernier(boolean premier, long hQueryID, int f, String sTmp, int iOpt) { return null; }
	public RowResult hLitRecherchePremierDernierBin(boolean premier, long hQueryID, int f, byte[] bTmp, int iOpt) { return null; }
	public String hErreurInfo(int fId) { return null; }
	public String hFiltreCommenceParBin(long hFF0, long hFF1, byte[] adresse) { return null; }
	public String hFiltre(long hQueryID, String sOrdreQuery) { return null; }
	public void sqlPremier(String string, int iF) { }
	public boolean isNull(long hQueryID, long hRecordIDSrc) { return false; }
	public boolean hSupprime(long hQueryID, long hRecordIDSrc, int f) { return false; }
	public boolean hCreationSiInexistant(long hSQLID, String sFile, String user, String pwd, int flag) { return false; }
	public boolean hAjoute(RowResult hValues, long hQueryID, int hF) { return false; }
	public boolean hChangeRepTous(String nom) { return false; }
	public boolean hTransactionDebut(String login, String pwd) { return false; }
	public int hErreur(int fId) { return 0; }
	public int sqlAvance(String string) { return 0; }
	public RowResult hRaz(long hQueryID, int hF) { return null; }
	public RowResult hSuivantPrecedent(boolean suivant, long hQueryID, int f, int iOpt) { return null; }
	public String hFiltreCommencePar(long hFF0, long hFF1, String[] motifs) { return null; }
	public String sqlCol(String string, int iF) { return null; }
	public boolean hErreurBlocage() { return false; }
	public boolean hFerme(long hQueryID) { return false; }
	public boolean hDebloqueNumEnr(long hQueryID, long hRecordIDSrc) { return false; }
	public boolean hChangeCle(long hQueryID, long hRecordIDSrc, int iFlag) { return false; }
	public boolean hAlias(long hRecordIDSrc, String cleRec) { return false; }
	public boolean hPasseSQL(String sBase1, String sBase2) { return false; }
	public int hVersion(long nomFic) { return 0; }
	public int hSauvePosition(long hQueryID, long hEnreg) { return 0; }
	public long hNbEnr(long hHF, int iFlag) { return 0; }
	public long declareFile(String descr) { return 0; }
	public RowResult hPremierDernier(boolean premier, long hQueryID, int f, int iOpt) { return null; }
	public String getPropRubriqueString(long hQueryID, long hRecordIDSrc, int code) { return null; }
	public String sqlLitCol(String string, int ic) { return null; }
	public boolean hErreurIntegrite() { return false; }
	public boolean sqlTransaction(int fId) { return false; }
	public boolean hPasse(long hQueryID, String login) { return false; }
	public boolean hSubstRep(String port, String serveur) { return false; }
	public long getPropFichierLong(long hQueryID, int code) { return 0; }
	public RowResult hLit(long hReel, long hPhi, int hF) { return null; }
	public void sqlDernier(String string) { }
	public boolean hDesactiveFiltre(long hQueryID) { return false; }
	public boolean isNbEnrNeedParse(long hQueryID, long hHF) { return false; }
	public boolean hChangeNom(long hQueryID, String nom) { return false; }
	public boolean hChangeRepSQL(String string, String chaine) { return false; }
	public byte[] sqlLitMemo(String string, int hF) { return null; }
	public String[] sqlTitreCol() { return null; }
	public int hPositionCourante(long hQueryID, long hHF, int iOpt) { return 0; }
	public long getIdConnexionHF(String descrFic) { return 0; }
	public Object getRemoteValue(String title, String mot) { return null; }
	public void sqlPositionne(String string, int iF) { }
	public boolean hTransactionLibereEnreg(long hQueryID, long hHF) { return false; }
	public boolean hChangeRep(long hQueryID, String nPht) { return false; }
	public RemoteColumn[] loadKeys(long hQueryID) { return null; }
	public int sqlExec(String string, String string1) { return 0; }
	public long getPropRubriqueLong(long hQueryID, long hRecordIDSrc, int code) { return 0; }
	public void setValeurNull(long hReel, long hPhi) { }
	public void sqlInfoGene(String string) { }
	public boolean sqlRecupEnCours() { return false; }
	public boolean hOuvreConnexion(long hHF) { return false; }
	public void closeQuery(long hRecordID) { }
	public boolean sqlEnDehors() { return false; }
	public boolean hAnnuleRecherche(long hQueryID, long hHF) { return false; }
	public boolean hAnnuleAlias(String alias) { return false; }
	public RowResult hRazTous(long hQueryID) { return null; }
	public boolean hErreurDoublon() { return false; }
	public boolean hPasseSQLSimple(String sBase2) { return false; }
	public long hNumEnr(long hQueryID) { return 0; }
	public void release() { }
	public boolean hPasseTous(String sBase2) { return false; }
	public int sqlNbCol() { return 0; }
	public void libererIdConnexion(long hHF) { }
	public void sqlFerme(String string) { }
	public String sqlErreur() { return null; }
	public String getNomPhysique(long hHF) { return null; }
	public void sqlPrecedent(String string) { }
	public void sqlSuivant(String string) { }
	public boolean isErreurFatale() { return false; }
	public boolean hTransactionLibere(long hHF) { return false; }
	public String sqlMesErreur() { return null; }
	public boolean hFermeConnexion(long hHF) { return false; }
	public String sqlBase() { return null; }
	public boolean hSupprimeTout(long hReel) { return false; }
	public int sqlRequete() { return 0; }
	public boolean hActiveFiltre(long qry) { return false; }
	public int sqlEnCours() { return 0; }
	public void hForceEcriture(long hQueryID) { }
	public boolean hErreurMotDePasse() { return false; }
	public boolean isCanGiveNbEnrWhileFilling(long hf) { return false; }
	public int sqlNbLig() { return 0; }
	public int hSauvePositionCourante(long hReel) { return 0; }
	public String hTransactionListe(long fId) { return null; }
	public boolean hTransactionFin() { return false; }
	public void sqlDeconnecte() { }
	public boolean getNouvelEnregistrement(long hHF) { return false; }
	public boolean hAliasTous() { return false; }
	public boolean hChangeConnexionTous(long fId) { return false; }
	public long declare(String a) { return 0; }
	public boolean getBoolean(long a) { return false; }
	public byte getByte(long a) { return 0; }
	public byte[] getBytes(long a) { return null; }
	public long getContext() { return 0; }
	public double getDouble(long a) { return 0; }
	public float getFloat(long a) { return 0; }
	public int getInt(long a) { return 0; }
	public RemoteColumn[] getKeyInfos(long a) { return null; }
	public long getLong(long a) { return 0; }
	public long getNbEnrWhileFilling(long a, long b) { return 0; }
	public short getShort(long a) { return 0; }
	public String getString(long a) { return null; }
	public Object getValue(String a, String b) { return null; }
	public boolean isCanGiveNbEnrWhileFilling(long a, long b) { return false; }
	public boolean isNbEnrNeedParse(long a, long b, long c) { return false; }
	public boolean jniGetHEnDehors(long a, long b) { return false; }
	public boolean jniGetHTrouve(long a, long b) { return false; }
	public long jniGetIdConnexionHF(long a, String b) { return 0; }
	public long jniGetIdRubriqueHF(long a, long b, String c) { return 0; }
	public String jniGetNomPhysique(long a, long b) { return null; }
	public boolean jniGetNouvelEnregistrement(long a, long b) { return false; }
	public long jniGetPropFichierLong(long a, long b, int c) { return 0; }
	public String jniGetPropFichierString(long a, long b, int c) { return null; }
	public long jniGetPropRubriqueLong(long a, long b, long c, int d) { return 0; }
	public String jniGetPropRubriqueString(long a, long b, long c, int d) { return null; }
	public boolean jniHActiveFiltre(long a, long b) { return false; }
	public boolean jniHAjoute(long a, long b, int c) { return false; }
	public boolean jniHAlias(long a, long b, String c) { return false; }
	public boolean jniHAliasTous(long a) { return false; }
	public boolean jniHAnnuleAlias(long a, String b) { return false; }
	public boolean jniHAnnuleDeclaration(long a, long b) { return false; }
	public boolean jniHAnnuleRecherche(long a, long b, long c) { return false; }
	public boolean jniHAvance(long a, long b, long c, long d, int e) { return false; }
	public boolean jniHBloqueNumEnr(long a, long b, long c, int d) { return false; }
	public boolean jniHChangeCle(long a, long b, long c, int d) { return false; }
	public boolean jniHChangeConnexion(long a, long b, long c) { return false; }
	public boolean jniHChangeConnexionTous(long a, long b) { return false; }
	public boolean jniHChangeNom(long a, long b, String c) { return false; }
	public boolean jniHChangeRep(long a, long b, String c) { return false; }
	public boolean jniHChangeRepSQL(long a, String b, String c) { return false; }
	public boolean jniHChangeRepTous(long a, String b) { return false; }
	public String jniHConstruitValCle(long a, long b, long c, String[] d) { return null; }
	public boolean jniHCopieFichier(long a, long b, String c, long d, String e, int f, String g, String h) { return false; }
	public boolean jniHCreation(long a, long b, String c, String d, String e, int f) { return false; }
	public boolean jniHCreationSiInexistant(long a, long b, String c, String d, String e, int f) { return false; }
	public boolean jniHDebloqueNumEnr(long a, long b, long c) { return false; }
	public boolean jniHDecritConnexion(long a, String b, String c, String d, String e, String f, String g, int h, String i, int j) { return false; }
	public boolean jniHDernier(long a, long b, long c, int d) { return false; }
	public boolean jniHDesactiveFiltre(long a, long b) { return false; }
	public int jniHErreur(long a, int b) { return 0; }
	public boolean jniHErreurBlocage(long a) { return false; }
	public boolean jniHErreurDoublon(long a) { return false; }
	public String jniHErreurInfo(long a, int b) { return null; }
	public boolean jniHErreurIntegrite(long a) { return false; }
	public boolean jniHErreurMotDePasse(long a) { return false; }
	public boolean jniHExecuteRequete(long a, long b, long c, int d, String[] e) { return false; }
	public boolean jniHExecuteRequeteSQL(long a, long b, long c, int d, String e) { return false; }
	public boolean jniHFerme(long a, long b) { return false; }
	public boolean jniHFermeConnexion(long a, long b) { return false; }
	public String jniHFiltreBinBin(long a, long b, long c, byte[] d, byte[] e, String f) { return null; }
	public String jniHFiltreBinString(long a, long b, long c, byte[] d, String e, String f) { return null; }
	public String jniHFiltreCommencePar(long a, long b, long c, String[] d) { return null; }
	public String jniHFiltreCommenceParBin(long a, long b, long c, byte[] d) { return null; }
	public String jniHFiltreIdentique(long a, long b, long c, String[] d) { return null; }
	public String jniHFiltreIdentiqueBin(long a, long b, long c, byte[] d) { return null; }
	public String jniHFiltreStringBin(long a, long b, long c, String d, byte[] e, String f) { return null; }
	public String jniHFiltreStringString(long a, long b, long c, String d, String e, String f) { return null; }
	public void jniHForceEcriture(long a, long b) { }
	public void jniHForceEcritureTous(long a) { }
	public boolean jniHGereTransaction(long a, long b, boolean c) { return false; }
	public boolean jniHGereTransactionTous(long a, boolean b) { return false; }
	public boolean jniHLiberePosition(long a, int b) { return false; }
	public String jniHListeRubrique(long a, long b, String c, String d, int e) { return null; }
	public boolean jniHLit(long a, long b, long c, int d) { return false; }
	public boolean jniHLitDernier(long a, long b, long c, int d) { return false; }
	public boolean jniHLitPrecedent(long a, long b, long c, int d) { return false; }
	public boolean jniHLitPremier(long a, long b, long c, int d) { return false; }
	public boolean jniHLitRechercheDernier(long a, long b, long c, String d, int e) { return false; }
	public boolean jniHLitRechercheDernierBin(long a, long b, long c, byte[] d, int e) { return false; }
	public boolean jniHLitRecherchePremier(long a, long b, long c, String d, int e) { return false; }
	public boolean jniHLitRecherchePremierBin(long a, long b, long c, byte[] d, int e) { return false; }
	public boolean jniHLitSuivant(long a, long b, long c, int d) { return false; }
	public int jniHMode(long a, long b, int c, int d) { return 0; }
	public int jniHModeTous(long a, int b, int c) { return 0; }
	public boolean jniHModifie(long a, long b, long c, int d) { return false; }
	public boolean jniHModifie(long a, long b, int c) { return false; }
	public boolean jniHModifieStructure(long a, long b, int c, String d, String e) { return false; }
	public boolean jniHModifieStructureTous(long a, int b, String c, String d) { return false; }
	public long jniHNbEnr(long a, long b, int c) { return 0; }
	public long jniHNumEnr(long a, long b) { return 0; }
	public boolean jniHOuvre(long a, long b, String c, int d) { return false; }
	public boolean jniHOuvreAnalyse(long a, String b, String c, String d, String e, String f) { return false; }
	public boolean jniHOuvreConnexion(long a, long b) { return false; }
	public boolean jniHOuvreNouvelleConnexion(long a, long b, String c, String d, String e, String f, String g, int h, String i, int j) { return false; }
	public boolean jniHPasse(long a, long b, String c) { return false; }
	public boolean jniHPasseSQL(long a, String b, String c) { return false; }
	public boolean jniHPasseTous(long a, String b) { return false; }
	public int jniHPositionCourante(long a, long b, long c, int d) { return 0; }
	public boolean jniHPrecedent(long a, long b, long c, int d) { return false; }
	public boolean jniHPremier(long a, long b, long c, int d) { return false; }
	public boolean jniHRaz(long a, long b, long c) { return false; }
	public boolean jniHRazTous(long a, long b) { return false; }
	public boolean jniHRechercheDernier(long a, long b, long c, String d, int e) { return false; }
	public boolean jniHRechercheDernierBin(long a, long b, long c, byte[] d, int e) { return false; }
	public boolean jniHRecherchePremier(long a, long b, long c, String d, int e) { return false; }
	public boolean jniHRecherchePremierBin(long a, long b, long c, byte[] d, int e) { return false; }
	public boolean jniHRecule(long a, long b, long c, long d, int e) { return false; }
	public boolean jniHRetourPosition(long a, long b, int c, int d) { return false; }
	public int jniHSauvePosition(long a, long b, long c) { return 0; }
	public boolean jniHSubstRep(long a, String b, String c) { return false; }
	public boolean jniHSuivant(long a, long b, long c, int d) { return false; }
	public boolean jniHSupprime(long a, long b, long c, int d) { return false; }
	public boolean jniHSupprimeTout(long a, long b) { return false; }
	public boolean jniHTransactionAnnule(long a, String b) { return false; }
	public boolean jniHTransactionDebut(long a, String b, String c) { return false; }
	public boolean jniHTransactionFin(long a) { return false; }
	public boolean jniHTransactionLibere(long a, long b) { return false; }
	public boolean jniHTransactionLibereEnreg(long a, long b, long c) { return false; }
	public String jniHTransactionListe(long a, long b) { return null; }
	public int jniHVerifieStruture(long a, long b, int c) { return 0; }
	public int jniHVerifieStrutureTous(long a, int b) { return 0; }
	public int jniHVersion(long a, long b) { return 0; }
	public boolean jniIsErreurFatale(long a) { return false; }
	public boolean jniIsNull(long a, long b, long c) { return false; }
	public void jniLibererIdConnexion(long a, long b) { }
	public int jniSQLAvance(long a, String b) { return 0; }
	public String jniSQLBase(long a) { return null; }
	public String jniSQLCol(long a, String b, int c) { return null; }
	public String jniSQLColonne(long a, String b, boolean c) { return null; }
	public String jniSQLColonneTable(long a, int b, String c, boolean d) { return null; }
	public int jniSQLConnecte(long a, String b, String c, String d, String e, String f, String g, String h) { return 0; }
	public int jniSQLConnexion(long a) { return 0; }
	public void jniSQLDeconnecte(long a) { }
	public void jniSQLDernier(long a, String b) { }
	public int jniSQLEnCours(long a) { return 0; }
	public boolean jniSQLEnDehors(long a) { return false; }
	public String jniSQLErreur(long a) { return null; }
	public int jniSQLExec(long a, String b, String c) { return 0; }
	public void jniSQLFerme(long a, String b) { }
	public void jniSQLInfoGene(long a, String b) { }
	public String jniSQLListeTables(long a, boolean b, boolean c) { return null; }
	public String jniSQLLitCol(long a, String b, int c) { return null; }
	public byte[] jniSQLLitMemo(long a, String b, int c) { return null; }
	public String jniSQLLitMemoTexte(long a, String b, int c) { return null; }
	public String jniSQLMesErreur(long a) { return null; }
	public void jniSQLModifie(long a, String b, int c, String d) { }
	public int jniSQLNbCol(long a) { return 0; }
	public int jniSQLNbLig(long a) { return 0; }
	public void jniSQLPositionne(long a, String b, int c) { }
	public void jniSQLPrecedent(long a, String b) { }
	public void jniSQLPremier(long a, String b, int c) { }
	public boolean jniSQLRecupEnCours(long a) { return false; }
	public int jniSQLRequete(long a) { return 0; }
	public void jniSQLSuivant(long a, String b) { }
	public String[] jniSQLTitreCol(long a) { return null; }
	public boolean jniSQLTransaction(long a, int b) { return false; }
	public boolean jniSQLTransactionSurConnexion(long a, int b, String c) { return false; }
	public void jniSetValeurNull(long a, long b, long c) { }
	public void releaseFields(long[] a) { }
	public void releaseQueries(long[] a) { }
	public void releaseQuery(long a) { }
	public void setBoolean(long a, boolean b) { }
	public void setByte(long a, byte b) { }
	public void setBytes(long a, byte[] b) { }
	public void setDouble(long a, double b) { }
	public void setFloat(long a, float b) { }
	public void setInt(long a, int b) { }
	public void setLong(long a, long b) { }
	public void setShort(long a, short b) { }
	public void setString(long a, String b) { }
	public long tableVirtualMove(long a, long b, long c, long d, int e) { return 0; }
	public void terminate() { }
	public void init() { }
}
