package fr.pcsoft.wdjava.framework.exception;

/**
 * Erreur d'accès à une source de données.
 */
public class WDDataAccessException extends WDFrameworkException
{
    public WDDataAccessException(String message)
    {
        super(message);
    }

    public WDDataAccessException(String message, String messageDetail)
    {
        super(message, messageDetail);
    }
}
