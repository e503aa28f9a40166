package fr.pcsoft.wdjava.framework.ihm;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler du fil principal lié à une fenêtre : les traitements qu'on lui poste s'exécutent dans ce fil.
 */
class FenetreHandler extends Handler
{
	final WDFenetre fenetre;

	FenetreHandler(WDFenetre fenetre)
	{
		super(Looper.getMainLooper());
		this.fenetre = fenetre;
	}
}
