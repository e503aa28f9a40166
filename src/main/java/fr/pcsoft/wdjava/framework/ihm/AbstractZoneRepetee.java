package fr.pcsoft.wdjava.framework.ihm;

/**
 * Zone répétée vue comme conteneur de ses champs (voir {@link WDZoneRepetee}).
 */
public abstract class AbstractZoneRepetee extends ConteneurIHM
{
}
