package fr.pcsoft.wdjava.framework.ihm.laf.color;

/**
 * Couleur d'un thème (menus au thème XP).
 */
public interface ThemeColor {
}
