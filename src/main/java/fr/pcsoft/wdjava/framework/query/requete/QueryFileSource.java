package fr.pcsoft.wdjava.framework.query.requete;

/**
 * Source of a query: original SQL code, logical name and the files it uses.
 */
public interface QueryFileSource {
	void release();
	
	String getAliasFichier( int nIndex );

	String getNomFichier( int nIndex );
	
	String getNomLogique();
	
	String getCodeSQLOriginal();
}
