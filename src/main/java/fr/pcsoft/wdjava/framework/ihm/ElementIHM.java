package fr.pcsoft.wdjava.framework.ihm;

/**
 * Elément d'IHM visité par un ElementVisitor.
 */
public interface ElementIHM
{
}
