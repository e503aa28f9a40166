package fr.pcsoft.wdjava.framework.exception;

/**
 * Erreur du framework (accès aux données distant, requêtes).
 */
public class WDFrameworkException extends WDException
{
    public WDFrameworkException(String message)
    {
        super(message);
    }

    public WDFrameworkException(String message, String messageDetail)
    {
        super(message, messageDetail, true);
    }
}
