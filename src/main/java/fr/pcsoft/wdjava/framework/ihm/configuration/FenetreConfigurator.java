package fr.pcsoft.wdjava.framework.ihm.configuration;

import android.app.Activity;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;

/** Réglages de l'activité propres à la fenêtre, avant la création de ses vues. */
public class FenetreConfigurator
{
	public static void configure(Activity activite, WDFenetre fenetre)
	{
		// Les fenêtres du projet n'imposent ni orientation ni thème : l'activité garde ceux du manifeste.
	}
}
