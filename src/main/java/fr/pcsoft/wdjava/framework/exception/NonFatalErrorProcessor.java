package fr.pcsoft.wdjava.framework.exception;

/**
 * Autre nom de {@link WDGestionnaireErreur}.
 */
public interface NonFatalErrorProcessor extends WDGestionnaireErreur
{
}
