/*
 * Marker interface that adds no members to ElementIHM.
 */
package fr.pcsoft.wdjava.framework.ihm;

public interface ElementHolder extends ElementIHM {

}
