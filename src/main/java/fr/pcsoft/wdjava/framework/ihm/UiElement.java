package fr.pcsoft.wdjava.framework.ihm;

/**
 * Elément d'interface (champ, menu, widget).
 */
public interface UiElement
{
}
