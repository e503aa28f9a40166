package fr.pcsoft.wdjava.framework.query.requete;

/**
 * Options of an element of a query description (their values are texts).
 */
public enum EWDOptionRequete
{
	TYPE_SOUS_REQUETE, OPERATEUR_SOUS_REQUETE, NOT_IN, NOT_BETWEEN, NOT_LIKE, LIKE_COMMENCE_PAR, LIKE_FINI_PAR,
	LIKE_CONTIENT, LIKE_CASE_SENSITIVE, MATCH_AGAINST_ALL, TRI, INDEX_RUB, SELECT
}
