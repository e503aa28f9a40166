package fr.pcsoft.wdjava.framework.exception;

/**
 * Erreur d'accès à un fichier de données HyperFileSQL.
 */
public class HFAccessException extends WDException
{
    public HFAccessException(String message)
    {
        super(message);
    }

    public HFAccessException(String message, String messageDetail)
    {
        super(message, messageDetail, true);
    }
}
