package fr.pcsoft.wdjava.framework.ihm;

/**
 * Base des champs de saisie.
 * @see WDChampSaisieSimple
 */
public abstract class ChampSaisieBase extends ChampBase
{
}
