package fr.pcsoft.wdjava.framework.ihm.laf.border;

/**
 * Bordure d'un style.
 */
public interface Border
{
}
