package fr.pcsoft.wdjava.framework.exception;

/**
 * Traitement des erreurs non fatales d'un traitement (mode choisi par ErreurChangeParamètre).
 */
public interface WDGestionnaireErreur
{
    int getMode();

    void handleError(WDErreurNonFatale erreur);

    default void traiterErreur(WDErreurNonFatale erreur)
    {
        handleError(erreur);
    }
}
