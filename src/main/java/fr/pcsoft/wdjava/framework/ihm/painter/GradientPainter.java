/*
 * Paints a top-to-bottom gradient from opaque white to the constructor's color over the target
 * rectangle. It adds that rectangle to a path when one is given, and draws no outline.
 */
package fr.pcsoft.wdjava.framework.ihm.painter;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;

public class GradientPainter extends  BasePainter {

	private GradientDrawable gradient ;
	
	public GradientPainter( int aColor )
	{
		super() ;
		// The gradient colors are fixed here; a later setColor only changes the inherited color
		// field, not the gradient.
		gradient = new GradientDrawable( GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
			0xFFFFFFFF, aColor });
	}

	@Override
	public void clear()
	{
		gradient = null ;
	}
	
	@Override
	public void drawOutline( Canvas aCanvas, int aX, int aY, int aWidth, int aHeight )
	{
	}

	
	@Override
	public int getStrokeWidth()
	{
		return 0;
	}
	

	@Override
	public void fillShape( Canvas aCanvas, int aX, int aY, int aWidth, int aHeight, Path aPath )
	{
		gradient.setBounds( aX, aY, aX+aWidth, aY+aHeight );
		gradient.draw( aCanvas );
		if ( aPath!=null ) {
			aPath.addRect( aX, aY, aX + aWidth, aY + aHeight, Path.Direction.CW );
		}
	}

	
	/**
	 * Returns the same instance, and so does getWrappedPainter.
	 */
	public Painter asPainter()
	{
		return this ;
	}

	public Painter getWrappedPainter()
	{
		return asPainter();
	}

}
