/*
 * Declares what an HF session must offer, whether it runs on the local engine or on a remote
 * server. A file is opened with open or openContext, which return a long context handle; count,
 * locate, locateByKey and findKey then take that handle, and the int position from locate is what
 * release takes back. A new thread gets its own session through copy rather than sharing this one.
 * The second group mirrors the remote access layer one operation per method, and all of it except
 * isNull, setValeurNull and duplicate declares framework exceptions that callers must catch or
 * pass on.
 */
package fr.pcsoft.wdjava.api.WDHF;

import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.exception.WDFrameworkException;
import fr.pcsoft.wdjava.framework.exception.WDMessageException;
import fr.pcsoft.wdjava.framework.hf.rmi.RowResult;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.hf.rmi.RemoteColumn;

/**
 * An HF session: the analysis opened by the engine (local, WDHF) or by a remote server. The files
 * are opened in it as contexts (long handles); a record position is an int.
 */
public interface HFConnectionHandle
{
	/**
	 * Open state of the session, the counterpart of close below; neither declares any exception.
	 */
	boolean isOpen();

	/** Sets an engine option (1030/1031 mono/multi-user access, 1020). */
	void configure(int option, int valeur);

	/**
	 * Ends the session without declaring any exception, unlike the no-argument release and
	 * hFermeConnexion further down.
	 */
	void close();

	/** The session a new thread uses. */
	HFConnectionHandle copy();

	/** HErreurInfo of the last engine error. */
	String getErrorMessage(int code);

	/**
	 * Tells which of the two cases the session is in, remote server or local engine, without
	 * declaring any exception.
	 */
	boolean isRemote();

	/**
	 * Transactional state of the session, read without declaring any exception, unlike the
	 * hTransaction* operations in the remote group.
	 */
	boolean isTransactional();

	/** Files of the analysis, then the items of one: {name, type, size} plus "auto" for an automatic id. */
	String[] getFileNames();

	String[][] getItems(String fichier);

	/**
	 * Opens the named file with the given RemoteColumn item descriptions and returns the long
	 * context handle that count, locate, locateByKey and findKey take.
	 */
	long open(String fichier, RemoteColumn[] rubriques);

	/**
	 * Opens a context on the file from its name alone, with no item descriptions, and returns its
	 * long handle as open does.
	 */
	long openContext(String fichier);

	/** HNbEnr. */
	int count(long handle);

	/** HSauvePosition: the current record's position, -1 when none. */
	int locate(long handle);

	/**
	 * Returns an int position, like locate, but chosen through the long item handle passed second,
	 * the kind of value findKey returns for an item rank.
	 */
	int locateByKey(long handle, long rubrique);

	/** HLibèrePosition. */
	boolean release(int position);

	/** The engine's handle of the item at that rank of the file; IllegalArgumentException if none. */
	long findKey(long handle, long rang);

	// --- The remote operations (hf.rmi.WDAccesHFDistant), under their own names
	int sqlConnexion() throws WDFrameworkException, WDMessageException;
	/**
	 * Both int parameters and the int result pass through unchanged from the remote layer;
	 * failures come only as WDFrameworkException or WDMessageException.
	 */
	int hModeTous(int hHF, int n) throws WDFrameworkException, WDMessageException;
	/**
	 * Connects with an address, user, password and the client and server charsets, all given as
	 * strings, and hands back an int as its only result.
	 */
	int sqlConnecte(String adresse, String user, String pwd, String charset, String serverCharset, String novell, String login) throws WDFrameworkException, WDMessageException;
	/**
	 * Gives the long handle of a field of the query by int index; the boolean asks for it to be
	 * reloaded.
	 */
	long getFieldHandle(long hQueryID, int iField, boolean reload) throws WDFrameworkException, WDMessageException;
	/**
	 * Takes two query handles, source and destination, plus a record handle and an int direction,
	 * and returns a long.
	 */
	long tableVirtualMove(long hQueryID, long hQueryIDDest, long hRecordIDSrc, int sens) throws WDFrameworkException, WDMessageException;
	long getIdRubriqueHF(long hHF, String string) throws WDFrameworkException, WDMessageException;
	/**
	 * The only operation here that declares WDFrameworkException alone, without
	 * WDMessageException; like open, it takes RemoteColumn descriptions and returns a long handle.
	 */
	long declareFileWithFields(String sFile, RemoteColumn[] hAccess) throws WDFrameworkException;
	RowResult hRetourPosition(long hQueryID, int code, int occurrence) throws WDFrameworkException, WDMessageException;
	/**
	 * Takes the values to add as a RowResult and returns a RowResult, so the caller gets the
	 * stored row back in the same call.
	 */
	RowResult hAjouteAndRead(RowResult hValues, int hF, long hQueryID, int iOpt) throws WDFrameworkException, WDMessageException;
	RowResult hModifieAtAndRead(RowResult hValues, int fieldId, long hQueryID, long hPosition, int iOpt) throws WDFrameworkException, WDMessageException;
	/**
	 * In this and the following read operations, the boolean premier chooses between the first and
	 * the last record.
	 */
	RowResult hLitPremierDernier(boolean premier, long hQueryID, int field, int iOpt) throws WDFrameworkException, WDMessageException;
	RowResult hAvanceRecule(boolean premier, long hQueryID, int field, long hFilter, int iOpt) throws WDFrameworkException, WDMessageException;
	/**
	 * String and byte[] forms of the same search, the Bin suffix marking the binary value; the
	 * hLitRecherche* and hFiltre* pairs follow the same pattern.
	 */
	RowResult hRecherchePremierDernier(boolean premier, long hQueryID, int field, String filter, int iOpt) throws WDFrameworkException, WDMessageException;
	RowResult hRecherchePremierDernierBin(boolean premier, long hQueryID, int field, byte[] filter, int iOpt) throws WDFrameworkException, WDMessageException;
	String sqlColonneTable(int iF, String requete, boolean b) throws WDFrameworkException, WDMessageException;
	String getPropFichierString(long hHF, int nFic) throws WDFrameworkException, WDMessageException;
	/**
	 * The hFiltre* family takes two long handles and returns a String; the String and Bin parts of
	 * each name give the types of the two bounds, in order, as String or byte[].
	 */
	String hFiltreStringString(long hFF0, long hFF1, String adresse, String user, String pwd) throws WDFrameworkException, WDMessageException;
	String hFiltreStringBin(long hFF0, long hFF1, String adresse, byte[] user, String pwd) throws WDFrameworkException, WDMessageException;
	String hFiltreIdentiqueBin(long hFF0, long hFF1, byte[] adresse) throws WDFrameworkException, WDMessageException;
	String hFiltreBinString(long hFF0, long hFF1, byte[] adresse, String user, String pwd) throws WDFrameworkException, WDMessageException;
	String hFiltreBinBin(long hFF0, long hFF1, byte[] adresse, byte[] user, String pwd) throws WDFrameworkException, WDMessageException;
	/**
	 * Takes the values as a String array instead of a pair of bounds; hFiltreCommencePar below has
	 * the same shape.
	 */
	String hFiltreIdentique(long hFF0, long hFF1, String[] motifs) throws WDFrameworkException, WDMessageException;
	String hListeRubrique(long hFF, String adresse, String user, int pwd) throws WDFrameworkException, WDMessageException;
	String sqlLitMemoTexte(String string, int hF) throws WDFrameworkException, WDMessageException;
	String sqlColonne(String requete, boolean b) throws WDFrameworkException, WDMessageException;
	String sqlListeTables(boolean proprio, boolean descr) throws WDFrameworkException, WDMessageException;
	void sqlModifie(String string, int champ, String valeur) throws WDFrameworkException, WDMessageException;
	/**
	 * Same shape as release(int) in the first group, an int position in and a boolean out, here
	 * through the remote layer.
	 */
	boolean hLiberePosition(int hHF) throws WDFrameworkException, WDMessageException;
	boolean sqlTransactionSurConnexion(int fId, String requete) throws WDFrameworkException, WDMessageException;
	boolean hModifieStructureTous(int fId, String requete, String botte) throws WDFrameworkException, WDMessageException;
	boolean hAnnuleDeclaration(long hQueryID) throws WDFrameworkException, WDMessageException;
	boolean hExecuteRequeteSQL(long hQueryID, int f, String requete) throws WDFrameworkException, WDMessageException;
	/**
	 * Takes a String array where hExecuteRequeteSQL takes a single query text.
	 */
	boolean hExecuteRequete(long hQueryID, int f, String[] keys) throws WDFrameworkException, WDMessageException;
	boolean hModifieStructure(long hQueryID, int iF, String sDescr, String sIDHf) throws WDFrameworkException, WDMessageException;
	boolean hChangeConnexion(long hQueryID, long hConnexion) throws WDFrameworkException, WDMessageException;
	boolean hBloqueNumEnr(long hReel, long hRecordIDSrc, int code) throws WDFrameworkException, WDMessageException;
	boolean hExecuteRequeteSQLSurConnexion(long hReel, long hRecordIDSrc, int code1, String requete) throws WDFrameworkException, WDMessageException;
	boolean hExecuteRequeteSurConnexion(long hQueryID, long hRecordIDSrc, int f, String[] keys) throws WDFrameworkException, WDMessageException;
	boolean hOuvre(long hSQLID, String finRep, int hF) throws WDFrameworkException, WDMessageException;
	boolean hCopieFichier(long hSQLID, String sBase2, long hRecordIDSrc, String cleRec, int hF, String radicalSrc, String botte) throws WDFrameworkException, WDMessageException;
	boolean hCreation(long hSQLID, String sFile, String user, String pwd, int flag) throws WDFrameworkException, WDMessageException;
	boolean hOuvreNouvelleConnexion(long hSQLID, String connexion, String finRepHF, String finRepDescr, String finRepNdx, String finRepMemo, int hF, String sDescr, int iLecSeul) throws WDFrameworkException, WDMessageException;
	boolean hGereTransaction(long hSQLID, boolean b) throws WDFrameworkException, WDMessageException;
	/**
	 * Takes the values as a RowResult and returns only a boolean, while hModifieAndRead returns
	 * the row; hModifieAt below adds a long position.
	 */
	boolean hModifie(RowResult hValues, long hQueryID, int hF) throws WDFrameworkException, WDMessageException;
	boolean hModifieAt(RowResult hValues, long hQueryID, long hPosition, int hF) throws WDFrameworkException, WDMessageException;
	boolean hTransactionAnnule(String login) throws WDFrameworkException, WDMessageException;
	boolean hOuvreAnalyse(String sBase1, String sBase2) throws WDFrameworkException, WDMessageException;
	boolean hOuvreAnalyseWithDirectories(String sBase1, String sBase2, String finRepHF, String finRepDescr, String finRepNdx) throws WDFrameworkException, WDMessageException;
	boolean hDecritConnexion(String nom, String c1, String finRepMemo, String c2, String pwd, String codeUser, int reserve, String sDescr, int mode) throws WDFrameworkException, WDMessageException;
	boolean hGereTransactionTous(boolean b) throws WDFrameworkException, WDMessageException;
	int hVerifieStructure(long nomFic, int fId) throws WDFrameworkException, WDMessageException;
	int hMode(long hReel, int code, int hFlagSpeciaux) throws WDFrameworkException, WDMessageException;
	long getNbEnrWhileFilling(long hFF) throws WDFrameworkException, WDMessageException;
	/**
	 * Returns another HFConnectionHandle without declaring any exception, the same result type as
	 * copy.
	 */
	HFConnectionHandle duplicate();
	/**
	 * The only operation returning a WDChaine; the item names are passed as a String array.
	 */
	WDChaine hConstruitValCle(long hRecordIDDest, long hEnreg, String[] nomsRubs) throws WDFrameworkException, WDMessageException;
	RowResult hModifieAndRead(RowResult hValues, int num, long hQueryID, int opt) throws WDFrameworkException, WDMessageException;
	RowResult hLitSuivantPrecedent(boolean suivant, long hQueryID, int f, int iOpt) throws WDFrameworkException, WDMessageException;
	RowResult hLitRecherchePremierDernier(boolean premier, long hQueryID, int f, String sTmp, int iOpt) throws WDFrameworkException, WDMessageException;
	RowResult hLitRecherchePremierDernierBin(boolean premier, long hQueryID, int f, byte[] bTmp, int iOpt) throws WDFrameworkException, WDMessageException;
	/**
	 * Remote form of the error text, an int in and a String out, the same shape as getErrorMessage
	 * in the first group.
	 */
	String hErreurInfo(int fId) throws WDFrameworkException, WDMessageException;
	String hFiltreCommenceParBin(long hFF0, long hFF1, byte[] adresse) throws WDFrameworkException, WDMessageException;
	String hFiltre(long hQueryID, String sOrdreQuery) throws WDFrameworkException, WDMessageException;
	void sqlPremier(String string, int iF) throws WDFrameworkException, WDMessageException;
	/**
	 * Declares no exception, unlike its neighbours; setValeurNull further down has the same
	 * two-long parameter list and likewise declares none.
	 */
	boolean isNull(long hQueryID, long hRecordIDSrc);
	boolean hSupprime(long hQueryID, long hRecordIDSrc, int f) throws WDFrameworkException, WDMessageException;
	/**
	 * Same parameter list as hCreation above.
	 */
	boolean hCreationSiInexistant(long hSQLID, String sFile, String user, String pwd, int flag) throws WDFrameworkException, WDMessageException;
	boolean hAjoute(RowResult hValues, long hQueryID, int hF) throws WDFrameworkException, WDMessageException;
	boolean hChangeRepTous(String nom) throws WDFrameworkException, WDMessageException;
	boolean hTransactionDebut(String login, String pwd) throws WDFrameworkException, WDMessageException;
	int hErreur(int fId) throws WDFrameworkException, WDMessageException;
	int sqlAvance(String string) throws WDFrameworkException, WDMessageException;
	RowResult hRaz(long hQueryID, int hF) throws WDFrameworkException, WDMessageException;
	RowResult hSuivantPrecedent(boolean suivant, long hQueryID, int f, int iOpt) throws WDFrameworkException, WDMessageException;
	String hFiltreCommencePar(long hFF0, long hFF1, String[] motifs) throws WDFrameworkException, WDMessageException;
	String sqlCol(String string, int iF) throws WDFrameworkException, WDMessageException;
	/**
	 * One of several no-argument boolean error tests; hErreurIntegrite, hErreurDoublon and
	 * hErreurMotDePasse follow the same shape.
	 */
	boolean hErreurBlocage() throws WDFrameworkException, WDMessageException;
	boolean hFerme(long hQueryID) throws WDFrameworkException, WDMessageException;
	boolean hDebloqueNumEnr(long hQueryID, long hRecordIDSrc) throws WDFrameworkException, WDMessageException;
	boolean hChangeCle(long hQueryID, long hRecordIDSrc, int iFlag) throws WDFrameworkException, WDMessageException;
	boolean hAlias(long hRecordIDSrc, String cleRec) throws WDFrameworkException, WDMessageException;
	boolean hPasseSQL(String sBase1, String sBase2) throws WDFrameworkException, WDMessageException;
	int hVersion(long nomFic) throws WDFrameworkException, WDMessageException;
	/**
	 * Returns an int position like locate, but takes a second long handle besides the query one.
	 */
	int hSauvePosition(long hQueryID, long hEnreg) throws WDFrameworkException, WDMessageException;
	/**
	 * Returns a long count, while count in the first group returns an int.
	 */
	long hNbEnr(long hHF, int iFlag) throws WDFrameworkException, WDMessageException;
	long declareFile(String descr) throws WDFrameworkException, WDMessageException;
	RowResult hPremierDernier(boolean premier, long hQueryID, int f, int iOpt) throws WDFrameworkException, WDMessageException;
	String getPropRubriqueString(long hQueryID, long hRecordIDSrc, int code) throws WDFrameworkException, WDMessageException;
	String sqlLitCol(String string, int ic) throws WDFrameworkException, WDMessageException;
	boolean hErreurIntegrite() throws WDFrameworkException, WDMessageException;
	boolean sqlTransaction(int fId) throws WDFrameworkException, WDMessageException;
	boolean hPasse(long hQueryID, String login) throws WDFrameworkException, WDMessageException;
	boolean hSubstRep(String port, String serveur) throws WDFrameworkException, WDMessageException;
	long getPropFichierLong(long hQueryID, int code) throws WDFrameworkException, WDMessageException;
	RowResult hLit(long hReel, long hPhi, int hF) throws WDFrameworkException, WDMessageException;
	void sqlDernier(String string) throws WDFrameworkException, WDMessageException;
	boolean hDesactiveFiltre(long hQueryID) throws WDFrameworkException, WDMessageException;
	/**
	 * Along with getNbEnrWhileFilling and isCanGiveNbEnrWhileFilling, part of the record-count
	 * queries on a handle that is still filling.
	 */
	boolean isNbEnrNeedParse(long hQueryID, long hHF) throws WDFrameworkException, WDMessageException;
	boolean hChangeNom(long hQueryID, String nom) throws WDFrameworkException, WDMessageException;
	boolean hChangeRepSQL(String string, String chaine) throws WDFrameworkException, WDMessageException;
	byte[] sqlLitMemo(String string, int hF) throws WDFrameworkException, WDMessageException;
	String[] sqlTitreCol() throws WDFrameworkException, WDMessageException;
	int hPositionCourante(long hQueryID, long hHF, int iOpt) throws WDFrameworkException, WDMessageException;
	long getIdConnexionHF(String descrFic) throws WDFrameworkException, WDMessageException;
	Object getRemoteValue(String title, String mot) throws WDFrameworkException, WDMessageException;
	void sqlPositionne(String string, int iF) throws WDFrameworkException, WDMessageException;
	boolean hTransactionLibereEnreg(long hQueryID, long hHF) throws WDFrameworkException, WDMessageException;
	boolean hChangeRep(long hQueryID, String nPht) throws WDFrameworkException, WDMessageException;
	/**
	 * Returns item descriptions as RemoteColumn, the type that open and declareFileWithFields
	 * take; listing its two exceptions in reverse order changes nothing for callers.
	 */
	RemoteColumn[] loadKeys(long hQueryID) throws WDMessageException, WDFrameworkException;
	int sqlExec(String string, String string1) throws WDFrameworkException, WDMessageException;
	long getPropRubriqueLong(long hQueryID, long hRecordIDSrc, int code) throws WDFrameworkException, WDMessageException;
	void setValeurNull(long hReel, long hPhi);
	void sqlInfoGene(String string) throws WDFrameworkException, WDMessageException;
	boolean sqlRecupEnCours() throws WDFrameworkException, WDMessageException;
	boolean hOuvreConnexion(long hHF) throws WDFrameworkException, WDMessageException;
	/**
	 * Declares WDException instead of WDMessageException, as do release() and libererIdConnexion;
	 * it returns nothing, so failure shows only as an exception.
	 */
	void closeQuery(long hRecordID) throws WDFrameworkException, WDException;
	boolean sqlEnDehors() throws WDFrameworkException, WDMessageException;
	boolean hAnnuleRecherche(long hQueryID, long hHF) throws WDFrameworkException, WDMessageException;
	boolean hAnnuleAlias(String alias) throws WDFrameworkException, WDMessageException;
	RowResult hRazTous(long hQueryID) throws WDFrameworkException, WDMessageException;
	boolean hErreurDoublon() throws WDFrameworkException, WDMessageException;
	boolean hPasseSQLSimple(String sBase2) throws WDFrameworkException, WDMessageException;
	long hNumEnr(long hQueryID) throws WDFrameworkException, WDMessageException;
	/**
	 * The no-argument overload, distinct from release(int position) in the first group; the two
	 * differ by parameter list, so both can exist.
	 */
	void release() throws WDFrameworkException, WDException;
	boolean hPasseTous(String sBase2) throws WDFrameworkException, WDMessageException;
	int sqlNbCol() throws WDFrameworkException, WDMessageException;
	void libererIdConnexion(long hHF) throws WDFrameworkException, WDException;
	void sqlFerme(String string) throws WDFrameworkException, WDMessageException;
	String sqlErreur() throws WDFrameworkException, WDMessageException;
	String getNomPhysique(long hHF) throws WDFrameworkException, WDMessageException;
	void sqlPrecedent(String string) throws WDFrameworkException, WDMessageException;
	void sqlSuivant(String string) throws WDFrameworkException, WDMessageException;
	boolean isErreurFatale() throws WDFrameworkException, WDMessageException;
	boolean hTransactionLibere(long hHF) throws WDFrameworkException, WDMessageException;
	String sqlMesErreur() throws WDFrameworkException, WDMessageException;
	boolean hFermeConnexion(long hHF) throws WDFrameworkException, WDMessageException;
	String sqlBase() throws WDFrameworkException, WDMessageException;
	boolean hSupprimeTout(long hReel) throws WDFrameworkException, WDMessageException;
	int sqlRequete() throws WDFrameworkException, WDMessageException;
	boolean hActiveFiltre(long qry) throws WDFrameworkException, WDMessageException;
	int sqlEnCours() throws WDFrameworkException, WDMessageException;
	/**
	 * Returns nothing, so only an exception can report a failure.
	 */
	void hForceEcriture(long hQueryID) throws WDFrameworkException, WDMessageException;
	boolean hErreurMotDePasse() throws WDFrameworkException, WDMessageException;
	boolean isCanGiveNbEnrWhileFilling(long hf) throws WDFrameworkException, WDMessageException;
	int sqlNbLig() throws WDFrameworkException, WDMessageException;
	int hSauvePositionCourante(long hReel) throws WDFrameworkException, WDMessageException;
	String hTransactionListe(long fId) throws WDFrameworkException, WDMessageException;
	boolean hTransactionFin() throws WDFrameworkException, WDMessageException;
	void sqlDeconnecte() throws WDFrameworkException, WDMessageException;
	boolean getNouvelEnregistrement(long hHF) throws WDFrameworkException, WDMessageException;
	boolean hAliasTous() throws WDFrameworkException, WDMessageException;
	/**
	 * Takes a long for the connection, while hChangeConnexion above takes two.
	 */
	boolean hChangeConnexionTous(long fId) throws WDFrameworkException, WDMessageException;
}
