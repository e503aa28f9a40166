package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.view.View;

/**
 * Champ caméra : affiche l'aperçu de la caméra ({@link CameraPreviewView}).
 */
public class WDChampCamera extends ChampBase
{
	@Override
	protected View creerCompPrincipal(Context contexte)
	{
		return new CameraPreviewView(this, contexte);
	}
}
