package fr.pcsoft.wdjava.framework.hyperfile;

/**
 * Elément d'une source de données (rubrique) : la même chose que Source.
 */
public interface Entity extends Source
{
}
