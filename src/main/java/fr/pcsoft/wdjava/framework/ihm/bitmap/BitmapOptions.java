package fr.pcsoft.wdjava.framework.ihm.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import fr.pcsoft.wdjava.framework.ihm.image.BitmapTransforms;

/**
 * Options de chargement d'une image : taille cible (pour réduire l'échantillonnage), cache, opacité et symétrie.
 */
public class BitmapOptions extends BitmapFactory.Options
{
	public boolean m_bComputeOptions = false;
	public boolean m_bUseCache = true;
	public int m_nTransparence = 1;
	public int m_nSymetrie = 0;
	public boolean m_bImageParametrable = false;
	public int m_nLargeurMax = 0;
	public int m_nHauteurMax = 0;

	/**
	 * Calcule inSampleSize à partir des dimensions lues (inJustDecodeBounds) et de la taille cible.
	 */
	public void computeSampleSize()
	{
		inSampleSize = 1;
		while (m_nLargeurMax > 0 && m_nHauteurMax > 0 && outWidth / (inSampleSize * 2) >= m_nLargeurMax
				&& outHeight / (inSampleSize * 2) >= m_nHauteurMax)
			inSampleSize *= 2;
	}

	public boolean hasTransforms()
	{
		return m_nTransparence != 1 || m_nSymetrie != 0;
	}

	public Bitmap applyTransforms(Bitmap bmp)
	{
		if (bmp == null || !hasTransforms())
			return bmp;
		return BitmapTransforms.applySymmetry(BitmapTransforms.applyTransparency(bmp, m_nTransparence), m_nSymetrie);
	}
}
