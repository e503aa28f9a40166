/*
 * A stroke painter with fill color 0 and the given border color that draws no outline and reports
 * zero stroke width.
 */
package fr.pcsoft.wdjava.framework.ihm.painter;

import android.graphics.Canvas;

public class SpacerPainter extends StrokePainter {

   public SpacerPainter(int aColor) {
      super(0, aColor);
   }

   @Override
   public void drawOutline(Canvas aCanvas, int x, int y, int offsetX, int offsetY) {

   }

   @Override
   public int getStrokeWidth() {
      return 0;
   }
}
