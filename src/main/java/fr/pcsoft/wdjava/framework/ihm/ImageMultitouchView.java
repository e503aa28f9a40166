/*
 * Multitouch image view whose bitmap and view rectangles come from the owning image field, read
 * again on every call.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import fr.pcsoft.wdjava.framework.ihm.multitouch.MultiTouchImageView;

/**
 * Une vue multitouch pour les images.<br/>
 */
class ImageMultitouchView extends MultiTouchImageView
{
	final WDChampImage champImage ;

	ImageMultitouchView(WDChampImage champImage, Context context)
	{
		super(context);
		this.champImage = champImage ;
	}

	@Override
	protected RectF getBitmapBounds()
	{
		return new RectF(0.0f, 0.0f, champImage.largeurBitmap, champImage.hauteurBitmap);
	}

	@Override
	protected RectF getViewRect()
	{
		// The rectangle runs from (xVue, yVue) to that origin plus width and height, so 10,20 with
		// 100x50 gives right 110 and bottom 70.
		return new RectF(champImage.xVue, champImage.yVue, champImage.xVue + champImage.largeurVue, champImage.yVue + champImage.hauteurVue);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Si une liste d'images est définie, on dessine directement l'image courante.
		if (champImage.listeImages != null)
			canvas.drawBitmap(champImage.listeImages.getImageCourante().getBitmap(), 0, 0, null);
		else
			super.onDraw(canvas);
	}
}
