package fr.pcsoft.wdjava.framework.hyperfile;

/**
 * Elément d'une source de données (rubrique), sous le nom que lui donne DataSourceElement.
 */
public interface Source
{
}
