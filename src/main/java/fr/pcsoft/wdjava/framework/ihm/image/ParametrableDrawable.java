package fr.pcsoft.wdjava.framework.ihm.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import fr.pcsoft.wdjava.framework.projet.WDAppManager;

/**
 * Image chargée dont l'affichage peut être paramétré (mode d'affichage du champ image).
 */
public class ParametrableDrawable extends BitmapDrawable
{
	public ParametrableDrawable(Bitmap bmp)
	{
		super(WDAppManager.getRessources(), bmp);
	}
}
