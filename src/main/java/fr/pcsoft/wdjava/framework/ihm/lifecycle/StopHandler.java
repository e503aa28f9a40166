package fr.pcsoft.wdjava.framework.ihm.lifecycle;

import android.app.Activity;

/** Traitement de l'arrêt d'une activité, avant sa notification à la fenêtre. */
public class StopHandler
{
	public static void handleStop(Activity activite)
	{
		// Rien à libérer à l'arrêt : la fenêtre garde ses vues jusqu'à la destruction de l'activité.
	}
}
