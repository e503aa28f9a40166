package fr.pcsoft.wdjava.framework.exception;

/**
 * Erreur HyperFileSQL remontée au programme (mode client/serveur).
 */
public class WDHFException extends WDException
{
    public WDHFException(String message)
    {
        super(message);
    }

    public WDHFException(String message, String messageDetail)
    {
        super(message, messageDetail, true);
    }
}
