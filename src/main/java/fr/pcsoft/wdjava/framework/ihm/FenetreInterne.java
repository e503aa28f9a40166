package fr.pcsoft.wdjava.framework.ihm;

/**
 * Fenêtre interne : fenêtre chargée dans un champ ({@link InnerWindowContainer}).
 */
public abstract class FenetreInterne extends WDFenetre
{
}
