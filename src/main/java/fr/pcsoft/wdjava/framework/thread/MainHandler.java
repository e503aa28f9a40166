package fr.pcsoft.wdjava.framework.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Classe représentant une liaison vers le fils principal permettant d'exécuter
 * des taches dans ce contexte.
 */
public class MainHandler extends Handler
{
	public MainHandler()
	{
		super( Looper.getMainLooper() );
	}
}
