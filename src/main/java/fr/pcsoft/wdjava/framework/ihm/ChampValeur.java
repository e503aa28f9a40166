package fr.pcsoft.wdjava.framework.ihm;

/**
 * Contrôle qui a une valeur (étendu par {@link BoundedValue}).
 */
public interface ChampValeur extends ElementIHM
{
}
