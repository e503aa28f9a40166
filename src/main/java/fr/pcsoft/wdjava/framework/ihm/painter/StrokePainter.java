/*
 * Fills a rectangle with the colour in the inherited color field through one reused Paint, which
 * clear resets, and can also add that rectangle to a caller's path.
 */
package fr.pcsoft.wdjava.framework.ihm.painter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Peintre à fond uni et contour d'une couleur (0 : rien n'est dessiné).
 */
public abstract class StrokePainter extends BasePainter {

	protected Paint paint = new Paint();
	protected int strokeColor = 0;

	public StrokePainter(int aColor, int aStrokeColor)
	{
		color = aColor;
		strokeColor = aStrokeColor;
	}

	@Override
	public void clear()
	{
		paint.reset();
	}

	@Override
	public void fillShape(Canvas aCanvas, int aX, int aY, int aWidth, int aHeight, Path aPath)
	{
		// A color of 0 skips the fill, but the rectangle is still added to the path. For aX=10 and
		// aWidth=20, it spans x 10 to 30.
		if (color != 0) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(color);
			aCanvas.drawRect(aX, aY, aX + aWidth, aY + aHeight, paint);
		}
		if (aPath != null) {
			aPath.addRect(aX, aY, aX + aWidth, aY + aHeight, Path.Direction.CW);
		}
	}
}
