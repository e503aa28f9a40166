package fr.pcsoft.wdjava.framework.ihm;

/**
 * Composant d'IHM.
 */
public interface ComposantIHM
{
}
