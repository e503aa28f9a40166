package fr.pcsoft.wdjava.framework.exception;

/**
 * Échec de la liaison au service local de l'application.
 */
public class ServiceError extends WDException
{
    public ServiceError(String message)
    {
        super(message);
    }
}
