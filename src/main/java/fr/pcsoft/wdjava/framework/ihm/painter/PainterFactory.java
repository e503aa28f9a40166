/*
 * Maps numeric painter type codes to painter instances and builds a drawable-backed painter from
 * bitmap data. Unknown codes are logged and yield a plain rectangle painter.
 */
package fr.pcsoft.wdjava.framework.ihm.painter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import fr.pcsoft.wdjava.framework.ihm.bitmap.BitmapLoader;
import fr.pcsoft.wdjava.framework.logging.DebugLog;

public class PainterFactory {
	private final static String errorMessage = decodeText( prepareKey("")) ;

	/**
	 * Delegates with zero radii, which only the rounded types 23 and 27 use.
	 */
	public final static Painter create(int aType, int aFillColor, int aBorderColor) {
		return create( aType, aFillColor, aBorderColor, 0, 0 );
	}
	
	public final static Painter create( int aType, int aFillColor, int aBorderColor, int aWidth, int aHeight ) {
		Painter p = null;
		switch (aType) {
			// The default case is placed before case 2 and falls into it, so an unknown type is
			// logged with its value and still gets a RectPainter.
			default :
				DebugLog.log( errorMessage + aType );
				// Unknown types fall back to a plain rectangle
			case 2 :
				p = new RectPainter( aFillColor, aBorderColor );
				break;
			case 17 :
			case 18 :
				// Types 17 and 18 build the same gradient, which ends in the border color; the
				// fill color is unused.
				p = new GradientPainter( aBorderColor );
				break;
			case 1 :
				// The spacer gets only the border color.
				p = new SpacerPainter( aBorderColor );
				break;
			case 23 :
				p = new RoundRectPainter( aFillColor, aBorderColor, aWidth, aHeight );
				break;
			case 27 :
				// The extra true turns on fill mode, so the rounded shape itself is filled.
				p = new RoundRectPainter( aFillColor, aBorderColor, aWidth, aHeight, true );
				break;
		}
		return p;
	}
	
	
	/**
	 * Returns null when the loader yields no drawable.
	 */
	public final static DrawablePainter createDrawable( String aBitmapData, int aState )
	{
		DrawablePainter	painter = null ;
		
		Drawable dr = BitmapLoader.loadDrawable( aBitmapData ) ;
		if ( dr!=null ) {
			// For a state above 1 on a StateListDrawable, child aState - 1 is selected, capped at
			// 3. Example: aState 2 selects child 1, and aState 7 selects child 3.
			if ((aState>1) && (dr instanceof StateListDrawable)) {
				((StateListDrawable)dr).selectDrawable( Math.min( 3, aState-1 ) ) ;
			}
			painter = new DrawablePainter( dr ) ;
		}

		return painter ;
	}

	
	/**
	 * XORs each character with a key picked by position modulo 5 and returns the interned string.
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
					key = 25;
					break;
				case 1 :
					key = 101;
					break;
				case 2 :
					key = 61;
					break;
				case 3 :
					key = 88;
					break;
				default :
					key = 75;
			}
			chars[i] = (char) ( c ^ key );
		}
		return new String(chars).intern();
	}
	

	private static char[] prepareKey( String aKey ) {
		char [] k = aKey.toCharArray();
		if (k.length == 1) {
			k[0] ^= 'K';
		}
		return k;
	}

	
}
