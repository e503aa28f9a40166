package fr.pcsoft.wdjava.framework.exception;

/**
 * Erreur d'une fonction WL avec son détail (fichiers, ressources, partage, URL).
 */
public class WDException2 extends WDException
{
    public WDException2(String message)
    {
        super(message);
    }

    public WDException2(String message, String messageDetail)
    {
        super(message, messageDetail, true);
    }
}
