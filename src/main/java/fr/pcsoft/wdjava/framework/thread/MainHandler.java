package fr.pcsoft.wdjava.framework.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import fr.pcsoft.wdandroid.modal.ModalLoop;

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

	private static MainHandler instance = null;

	public static MainHandler getHandler()
	{
		if( instance == null )
			instance = new MainHandler();
		return instance;
	}

	/** Un message sans action est le message de fin d'une attente modale (what = sa clé). */
	@Override
	public void handleMessage( Message msg )
	{
		ModalLoop.liberer( msg.what );
	}
}
