package fr.pcsoft.wdjava.framework.ihm.dessin;

/**
 * Elément sur lequel on peut dessiner (étendu par ihm.ImageSource).
 */
public interface Dessinable
{
}
