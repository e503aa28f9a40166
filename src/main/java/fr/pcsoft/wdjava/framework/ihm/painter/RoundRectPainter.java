/*
 * Draws rounded rectangles with the given corner radii. The outline is a hairline inset like
 * RectPainter's. In fill mode fillShape paints the rounded shape itself and adds it to a path;
 * otherwise filling is left to StrokePainter. A reusable RectF holds the fill bounds between
 * calls.
 */
package fr.pcsoft.wdjava.framework.ihm.painter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import fr.pcsoft.wdjava.framework.ihm.image.BitmapTransforms;

public class RoundRectPainter extends StrokePainter {

	private static final int	strokeWidth	= BitmapTransforms.toPixels( 1 );
	private int					radiusX		= 0;
	private int					radiusY		= 0;
	private RectF				bounds		= null;
	/**
	 * Chosen by the five-argument constructor; the four-argument one leaves it false.
	 */
	private boolean				fillMode	= false;

	public RoundRectPainter( int aColor, int aBorderColor, int aRadiusX, int aRadiusY )
	{
		super( aColor, aBorderColor );
		radiusX = aRadiusX;
		radiusY = aRadiusY;
		// Antialiasing is enabled only in this constructor.
		paint.setAntiAlias( true );
	}

	
	public RoundRectPainter( int aFillColor, int aBorderColor, int aRadiusX, int aRadiusY, boolean aFillMode )
	{
		super( aFillColor, aBorderColor );
		radiusX = aRadiusX;
		radiusY = aRadiusY;
		fillMode = aFillMode;
	}


	// /////////////////////////////////////////////////////////////////////
	// PUBLIC METHODS
	// /////////////////////////////////////////////////////////////////////
	
	@Override
	public void clear()
	{
		super.clear();
		// Drops the reusable RectF; the next fill in fill mode creates a new one.
		bounds=null;
	}
	
	@Override
	public void drawOutline( Canvas aCanvas, int aX, int aY, int aWidth, int aHeight )
	{
		if (strokeColor != 0) {
			paint.setStyle( Paint.Style.STROKE );
			// Width 0 gives Android's one-pixel hairline, while the inset below still uses
			// strokeWidth.
			paint.setStrokeWidth( 0 );
			paint.setColor( strokeColor );
			aCanvas.drawRoundRect( new RectF( aX + (int) Math.floor( strokeWidth / 2.0 ),
			      aY + (int) Math.floor( strokeWidth / 2.0 ), aX + aWidth - (int) Math.ceil( strokeWidth / 2.0 ),
			      aY + aHeight - (int) Math.ceil( strokeWidth / 2.0 ) ), radiusX, radiusY, paint );
		}
	}


	@Override
	public int getStrokeWidth()
	{
		return strokeWidth;
	}

	
	@Override
	public void fillShape( Canvas aCanvas, int aX, int aY, int aWidth, int aHeight, Path aPath )
	{
		// Without fill mode the superclass fill runs and the radii are ignored when filling.
		if ( !fillMode ) {
			super.fillShape( aCanvas, aX, aY, aWidth, aHeight, aPath );
		}
		else {
			if (bounds == null) {
				bounds = new RectF();
			}
			// The single RectF is reused across calls instead of allocating one per paint.
			bounds.set( aX, aY, aX + aWidth, aY + aHeight );
			// Color 0 skips painting but still adds the shape to the path.
			if (color != 0) {
				paint.setStyle( Paint.Style.FILL );
				paint.setColor( color );
				aCanvas.drawRoundRect( bounds, radiusX, radiusY, paint );
			}
			if ( aPath!=null ) {
				aPath.addRoundRect( bounds, radiusX, radiusY, Path.Direction.CW );
			}
		}
	}
	
}
