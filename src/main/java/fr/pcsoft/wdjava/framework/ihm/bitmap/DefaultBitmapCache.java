/*
 * Adapts LruCache's single string key to BitmapCache's three-part lookup: every method folds path,
 * opacity and symmetry into one key first.
 */
package fr.pcsoft.wdjava.framework.ihm.bitmap;

import android.graphics.Bitmap;

import fr.pcsoft.wdjava.framework.file.cache.LruCache;

/**
 * Cache des images chargées (les 32 plus récentes).
 */
public class DefaultBitmapCache extends LruCache<String, Bitmap> implements BitmapCache<Bitmap>
{
	public DefaultBitmapCache()
	{
		super(32);
	}

	private static String cle(String chemin, int opacite, int symetrie)
	{
		// The path is lower-cased, so ("Img.PNG", 1, 0) and ("img.png", 1, 0) both map to
		// "img.png|1|0"; other opacities or symmetries get their own entries.
		return chemin.toLowerCase() + '|' + opacite + '|' + symetrie;
	}

	@Override
	public Bitmap get(String chemin, int opacite, int symetrie)
	{
		return get2(cle(chemin, opacite, symetrie));
	}

	@Override
	public Bitmap remove(String chemin, int opacite, int symetrie)
	{
		return remove(cle(chemin, opacite, symetrie));
	}

	@Override
	public void put(String chemin, Bitmap image, int opacite, int symetrie)
	{
		put(cle(chemin, opacite, symetrie), image);
	}

	@Override
	public void update(String chemin, int opacite, int symetrie)
	{
		// Both update and refresh only drop the entry, so the next get for that key finds nothing.
		remove(chemin, opacite, symetrie);
	}

	@Override
	public void refresh(String chemin, int opacite, int symetrie)
	{
		remove(chemin, opacite, symetrie);
	}
}
