package fr.pcsoft.wdjava.framework.poo;

/**
 * Objet qui porte une instance de classe (l'allocateur le rend, WDObjectFactory l'enveloppe dans un WDInstance).
 */
public interface WDInstanceHolder
{
}
