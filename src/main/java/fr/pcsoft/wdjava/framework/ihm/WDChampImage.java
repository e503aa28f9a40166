/*
 * Image field whose value is always stored as a string path. Each setValeur calls majAffichage,
 * which cancels any pending background load. It then either starts an ImageLoadTask or loads the
 * image at once through ImageLoaderTask.load. Loading caps the bitmap at the field's initial size
 * converted by BitmapTransforms.dp, and applies transparence and symetrie. Without a view,
 * majAffichage does nothing and the path simply waits in valeur.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.bitmap.BitmapLoader;
import fr.pcsoft.wdjava.framework.ihm.bitmap.BitmapOptions;
import fr.pcsoft.wdjava.framework.ihm.image.BitmapTransforms;

/**
 * Champ image : sa valeur est le chemin de l'image (fichier ou ressource de l'application), chargée en tâche de fond
 * par {@link ImageLoadTask} si le champ le demande.
 */
public class WDChampImage extends ChampBase
{
	ImageView vueImage = null;
	/**
	 * The current background load, kept so that it can be cancelled when a new path arrives.
	 */
	ImageLoadTask tacheChargement = null;
	private int transparence = 1;
	private int symetrie = 0;
	private boolean chargementEnTacheDeFond = false;

	@Override
	protected View creerCompPrincipal(Context contexte)
	{
		vueImage = new ImageView(contexte);
		vueImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return vueImage;
	}

	@Override
	public View getCompPrincipal()
	{
		return vueImage;
	}

	@Override
	public void libererVues()
	{
		super.libererVues();
		vueImage = null;
		tacheChargement = null;
	}

	@Override
	public void setValeur(WDObjet v)
	{
		// Whatever type the incoming value has, only its string form is kept.
		valeur = new WDChaineU(v.getString());
		majAffichage();
	}

	/** Charge l'image du chemin en cours (en tâche de fond si demandé). */
	@Override
	protected void majAffichage()
	{
		if (vueImage == null)
			return;
		// Cancels the previous background load before another one starts for the new path.
		if (tacheChargement != null)
			tacheChargement.cancelLoading();
		ImageLoaderTask chargeur = new ImageLoaderTask(valeur.getString());
		// An empty path is always handled synchronously, even when background loading is enabled.
		if (chargementEnTacheDeFond && !chargeur.getCheminImage().equals(""))
		{
			tacheChargement = new ImageLoadTask(this, chargeur);
			tacheChargement.execute();
		}
		else
			afficherImage(chargeur.load(), true);
	}

	void afficherImage(Drawable image, boolean cheminValide)
	{
		// The view may have been released in the meantime; the image is then dropped.
		if (vueImage != null)
			vueImage.setImageDrawable(image);
	}

	public void setTransparence(int transparence)
	{
		this.transparence = transparence;
	}

	public void setSymetrie(int symetrie)
	{
		this.symetrie = symetrie;
	}

	public void setChargementEnTacheDeFond(boolean tacheDeFond)
	{
		chargementEnTacheDeFond = tacheDeFond;
	}

	// L'image est affichée entière, centrée dans le champ.
	public void setParamImage(int mode, int position, boolean lissage, int zoom)
	{
	}

	public void setZoneClicage(boolean clicage)
	{
	}

	public void setOrientationExif(boolean exif)
	{
	}

	/**
	 * Chargement de l'image d'un chemin, à la taille du champ.
	 */
	class ImageLoaderTask implements Runnable
	{
		private final String chemin;

		ImageLoaderTask(String chemin)
		{
			this.chemin = chemin;
		}

		@Override
		public void run()
		{
		}

		Drawable load()
		{
			BitmapOptions options = new BitmapOptions();
			options.m_bComputeOptions = true;
			// The maximum size is the design width and height passed through BitmapTransforms.dp,
			// the same conversion used when the view sizes the field.
			options.m_nLargeurMax = BitmapTransforms.dp(getLargeurInitiale());
			options.m_nHauteurMax = BitmapTransforms.dp(getHauteurInitiale());
			options.m_nTransparence = transparence;
			options.m_nSymetrie = symetrie;
			return BitmapLoader.loadDrawableWithOptions(chemin, options);
		}

		String getCheminImage()
		{
			return chemin;
		}
	}
}
