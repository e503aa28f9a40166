package fr.pcsoft.wdjava.framework.ihm;

/**
 * Interface qui sert à repérer les WDObjets qui sont des conteneurs de contrôles.
 */
public interface WDContainerMarker extends ComposantIHM {
}
