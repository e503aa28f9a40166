package fr.pcsoft.wdjava.framework.hyperfile;

/**
 * Propriétés communes des sources de données.
 */
public interface DataSourceProperties
{
}
