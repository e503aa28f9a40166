/*
 * Fills a rectangle with an optional solid color and then an optional Drawable stretched to the
 * same bounds, and adds that rectangle to a given path. It draws no outline and reports zero
 * stroke width.
 */
package fr.pcsoft.wdjava.framework.ihm.painter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import fr.pcsoft.wdjava.framework.logging.DebugLog;

public class DrawablePainter extends  BasePainter {

   /**
    * Message passed with the null-drawable check in the constructor.
    */
   private final static String errorMessage = decodeText( prepareKey("")) ;

   private Drawable            drawable    = null;
   private Paint               paint       = null;


	// /////////////////////////////////////////////////////////////////////
	//	CONSTRUCTOR
	// /////////////////////////////////////////////////////////////////////

	public DrawablePainter( Drawable aDrawable )
	{
		super();
		// The check's result goes to DebugLog with errorMessage; a null drawable is still stored
		// and skipped later in fillShape.
		DebugLog.log(aDrawable != null, errorMessage);
		drawable = aDrawable;
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
	}
	
	
	/**
	 * XORs each character in place with a key picked by position modulo 5 and returns the interned
	 * string.
	 */
	private static String decodeText(char[] chars)
	{
		int arrayLenth = chars.length;
		for (int i = 0 ; arrayLenth > i ; i++ )
		{
			final char c = chars[i];
			int key = 0;
			switch( i % 5 ) {
				case 0 :
					key = 111;
					break;
				case 1 :
					key = 51;
					break;
				case 2 :
					key = 127;
					break;
				case 3 :
					key = 21;
					break;
				default :
					key = 66;
			}
			chars[i] = (char) ( c ^ key );
		}
		return new String(chars).intern();
	}
	

	private static char[] prepareKey( String aKey ) {
		char [] k = aKey.toCharArray();
		if (k.length == 1) {
			// Only a one-character input is altered.
			k[0] ^= 'B';
		}
		return k;
	}

	
	// /////////////////////////////////////////////////////////////////////
	// 	PUBLIC METHODS
	// /////////////////////////////////////////////////////////////////////
	
	@Override
	public void clear()
	{
		// After clearing, fillShape paints only the solid color.
		drawable = null;
	}
	
	
	@Override
	public void setColor( int aColor )
	{
		super.setColor( aColor );
		// fillShape draws the background with paint, so the color has to be copied into it here.
		paint.setColor( color );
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
		int maxx = aX + aWidth;
		int maxy = aY + aHeight;
		// Color 0 skips the background rectangle, leaving only the drawable.
		if (color != 0) {
			aCanvas.drawRect( aX, aY, maxx, maxy, paint );
		}
		if (drawable != null) {
			drawable.setBounds( aX, aY, maxx, maxy );
			drawable.draw( aCanvas );
		}
		if ( aPath!=null )
			aPath.addRect( aX, aY, maxx, maxy, Path.Direction.CW );
	}

}
