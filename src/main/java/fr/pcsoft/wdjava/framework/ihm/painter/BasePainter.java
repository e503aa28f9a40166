/*
 * Shared drawing flow for painters. drawShape fills and then outlines. The three view methods
 * paint across a view's full width and height at its scrolled origin. Subclasses supply fillShape,
 * drawOutline, getStrokeWidth and clear, and read the protected color.
 */
package fr.pcsoft.wdjava.framework.ihm.painter;

import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;

public abstract class BasePainter implements Painter {

   /**
    * ARGB value; 0 is fully transparent, which subclasses treat as no fill.
    */
   protected int color = 0;

   public BasePainter() {
   }

   @Override
   public void setColor(int aColor) {
      this.color = aColor;
   }

   @Override
   public void drawShape(Canvas aCanvas, int aX, int aY, int aWidth, int aHeight, Path aPath) {
      fillShape(aCanvas, aX, aY, aWidth, aHeight, aPath);
      drawOutline(aCanvas, aX, aY, aWidth, aHeight);
   }

   @Override
   public void drawOutlineOnView(Canvas aCanvas, View aView) {
      int x = aView.getScrollX();
      int y = aView.getScrollY();
      // The OR is zero only when both offsets are zero, so the translate is skipped in the common
      // unscrolled case.
      if ((y | x) == 0) {
         drawOutline(aCanvas, 0, 0, aView.getWidth(), aView.getHeight());
      } else {
         // Moving the origin to the scroll offset keeps the outline on the visible area, and the
         // reverse translate restores the canvas for later drawing.
         aCanvas.translate(x, y);
         drawOutline(aCanvas, 0, 0, aView.getWidth(), aView.getHeight());
         aCanvas.translate(-x, -y);
      }
   }

   @Override
   public void fillOnView(Canvas aCanvas, View aView, Path aPath) {
      int x = aView.getScrollX();
      int y = aView.getScrollY();
      if ((y | x) == 0) {
         fillShape(aCanvas, 0, 0, aView.getWidth(), aView.getHeight(), aPath);
      } else {
         aCanvas.translate(x, y);
         fillShape(aCanvas, 0, 0, aView.getWidth(), aView.getHeight(), aPath);
         aCanvas.translate(-x, -y);
      }
   }

   @Override
   public void outlineOnView(Canvas aCanvas, View aView, Path aPath) {
      int x = aView.getScrollX();
      int y = aView.getScrollY();
      if ((y | x) == 0) {
         drawShape(aCanvas, 0, 0, aView.getWidth(), aView.getHeight(), aPath);
      } else {
         aCanvas.translate(x, y);
         drawShape(aCanvas, 0, 0, aView.getWidth(), aView.getHeight(), aPath);
         aCanvas.translate(-x, -y);
      }
   }

   @Override
   public final int getColor() {
      return this.color;
   }
}
