/*
 * Draws one rectangle of a bitmap, stretched to the drawable's bounds. The region starts as the
 * whole bitmap, setRegion changes it, and the region also sets the intrinsic size.
 */
package fr.pcsoft.wdjava.framework.ihm.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Dessine une région d'une image (toute l'image au départ) à la taille du drawable.
 */
public class BitmapRegionDrawable extends Drawable
{
	private final Bitmap bitmap;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	protected final Rect region;

	public BitmapRegionDrawable(Bitmap bitmap)
	{
		this.bitmap = bitmap;
		region = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	public Bitmap getBitmap()
	{
		return bitmap;
	}

	public void setRegion(int gauche, int haut, int droite, int bas)
	{
		region.set(gauche, haut, droite, bas);
	}

	@Override
	public void draw(Canvas canvas)
	{
		// The source region is scaled to the bounds: region 0,0,100,50 drawn into 200x100 bounds
		// is doubled, smoothed by the filtering flag.
		canvas.drawBitmap(bitmap, region, getBounds(), paint);
	}

	@Override
	public int getIntrinsicWidth()
	{
		return region.width();
	}

	@Override
	public int getIntrinsicHeight()
	{
		return region.height();
	}

	@Override
	public void setAlpha(int alpha)
	{
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter filtre)
	{
		paint.setColorFilter(filtre);
	}

	@Override
	public int getOpacity()
	{
		// Always translucent, because setAlpha and the bitmap's own pixels can let the background
		// show through.
		return PixelFormat.TRANSLUCENT;
	}
}
