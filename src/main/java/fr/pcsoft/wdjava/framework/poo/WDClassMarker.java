package fr.pcsoft.wdjava.framework.poo;

/**
 * Marque les classes générées pour les classes WL.
 */
public interface WDClassMarker
{
}
