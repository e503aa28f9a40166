package fr.pcsoft.wdjava.api.WDHF;

import fr.pcsoft.wdjava.framework.hf.rmi.RemoteColumn;

/**
 * An HF session: the analysis opened by the engine (local, WDHF) or by a remote server. The files
 * are opened in it as contexts (long handles); a record position is an int.
 */
public interface HFConnectionHandle
{
	boolean isOpen();

	/** Sets an engine option (1030/1031 mono/multi-user access, 1020). */
	void configure(int option, int valeur);

	void close();

	/** The session a new thread uses. */
	HFConnectionHandle copy();

	/** HErreurInfo of the last engine error. */
	String getErrorMessage(int code);

	boolean isRemote();

	boolean isTransactional();

	/** Files of the analysis, then the items of one: {name, type, size} plus "auto" for an automatic id. */
	String[] getFileNames();

	String[][] getItems(String fichier);

	long open(String fichier, RemoteColumn[] rubriques);

	long openContext(String fichier);

	/** HNbEnr. */
	int count(long handle);

	/** HSauvePosition: the current record's position, -1 when none. */
	int locate(long handle);

	int locateByKey(long handle, long rubrique);

	/** HLibèrePosition. */
	boolean release(int position);

	/** The engine's handle of the item at that rank of the file; IllegalArgumentException if none. */
	long findKey(long handle, long rang);
}
