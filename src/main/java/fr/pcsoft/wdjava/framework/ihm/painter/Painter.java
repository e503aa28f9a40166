/*
 * Contract for objects that fill and outline rectangular areas on a Canvas, either at given
 * coordinates or across a whole scrolled View. When a Path is given, a fill adds the painted shape
 * to it.
 */
package fr.pcsoft.wdjava.framework.ihm.painter;

import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;

public interface Painter {

   void fillOnView(  Canvas aCanvas, View aView, Path aPath ) ;
   void outlineOnView( Canvas aCanvas, View aView, Path aPath ) ;
   void drawOutlineOnView( Canvas aCanvas, View aView ) ;
   void fillShape( Canvas aCanvas, int aX, int aY, int aWidth, int aHeight, Path aPath ) ;
   void drawShape( Canvas aCanvas, int aX, int aY, int aWidth, int aHeight, Path aPath ) ;
   void drawOutline( Canvas aCanvas, int aX, int aY, int aWidth, int aHeight ) ;
   int getColor() ;
   void setColor(int aColor) ;
   int getStrokeWidth() ;
   void clear() ;
}
