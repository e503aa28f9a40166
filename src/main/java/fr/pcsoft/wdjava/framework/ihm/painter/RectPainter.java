/*
 * Outlines a rectangle with a one-unit stroke converted to pixels by BitmapTransforms.toPixels,
 * inset so the stroke stays within the given bounds. Fill and the stroke color come from the
 * StrokePainter superclass.
 */
package fr.pcsoft.wdjava.framework.ihm.painter;

import android.graphics.Canvas;
import android.graphics.Paint;
import fr.pcsoft.wdjava.framework.ihm.image.BitmapTransforms;

public class RectPainter extends StrokePainter {

	private static final int	strokeWidth	= BitmapTransforms.toPixels( 1 );

	public RectPainter( int aColor, int aBorderColor )
	{
		super( aColor, aBorderColor );
		// The width is set once; drawOutline resets only style and color.
		paint.setStrokeWidth( strokeWidth );
	}

	
	// /////////////////////////////////////////////////////////////////////
	// PUBLIC METHODS
	// /////////////////////////////////////////////////////////////////////
	
	@Override
	public void drawOutline( Canvas aCanvas, int aX, int aY, int aWidth, int aHeight )
	{
		// A stroke color of 0 draws no outline.
		if (strokeColor != 0) {
			paint.setStyle( Paint.Style.STROKE );
			paint.setColor( strokeColor );
			// Android centres a stroke on the shape edge, so the edges move in by floor(w/2) at
			// left and top and ceil(w/2) at right and bottom. Example: w = 3 moves them in by 1
			// and by 2.
			aCanvas.drawRect( aX + (int) Math.floor( strokeWidth / 2.0 ),
			      aY + (int) Math.floor( strokeWidth / 2.0 ), aX + aWidth - (int) Math.ceil( strokeWidth / 2.0 ),
			      aY + aHeight - (int) Math.ceil( strokeWidth / 2.0 ), paint );
		}
	}

	
	@Override
	public int getStrokeWidth()
	{
		return strokeWidth;
	}

}
