package fr.pcsoft.wdjava.framework.ihm;

/**
 * Classe de base abstraite des éléments.
 * @see ChampBase
 */
public abstract class AbstractElement extends ChampBase
{
}
