/*
 * Marks a themed menu container; adds nothing beyond ThemedMenu.
 */
package fr.pcsoft.wdjava.framework.ihm.menu;

public interface MenuHolder extends ThemedMenu {
}
