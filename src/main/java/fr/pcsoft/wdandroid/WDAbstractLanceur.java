package fr.pcsoft.wdandroid;

/**
 * Point d'entrée du projet généré : init() construit le projet, run() ouvre sa première fenêtre.
 */
public abstract class WDAbstractLanceur
{
	public abstract void init();

	public abstract void run();
}
