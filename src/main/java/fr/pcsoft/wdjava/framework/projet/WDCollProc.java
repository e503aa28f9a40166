package fr.pcsoft.wdjava.framework.projet;

/**
 * Collection de procédures du projet : ses procédures sont les méthodes statiques de la classe générée.
 */
public class WDCollProc
{
}
