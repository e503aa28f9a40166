/*
 * Carries a technical failure as a WDException; the two-argument form adds a detail message and
 * passes true to the parent.
 */
package fr.pcsoft.wdjava.framework.exception;

/**
 * Erreur technique (moteur de données, connexion).
 */
public class WDTechnicalException extends WDException
{
    public WDTechnicalException(String message)
    {
        super(message);
    }

    public WDTechnicalException(String message, String messageDetail)
    {
        super(message, messageDetail, true);
    }
}
