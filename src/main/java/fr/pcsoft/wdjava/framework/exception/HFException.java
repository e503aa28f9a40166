/*
 * Reports an HyperFileSQL engine error as a WDException, with either a message alone or a message
 * plus a detail.
 */
package fr.pcsoft.wdjava.framework.exception;

/**
 * Erreur du moteur HyperFileSQL.
 */
public class HFException extends WDException
{
    public HFException(String message)
    {
        super(message);
    }

    public HFException(String message, String messageDetail)
    {
        super(message, messageDetail, true);
    }
}
