package fr.pcsoft.wdjava.framework;

/**
 * Tableau WL ; la classe concrète est chargée par WDObjectFactory.newArray.
 */
public abstract class WDArray extends WDObjet
{
}
