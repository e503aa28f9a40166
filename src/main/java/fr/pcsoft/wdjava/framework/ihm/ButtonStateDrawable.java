/*
 * Draws a button image laid out as a horizontal strip of equal-width frames, one per state, and
 * shows only the frame that matches the view's state. The frame count is read from the button's
 * image mode. With one frame the drawable is not stateful and never changes its region.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.graphics.Bitmap;
import android.graphics.Rect;

import fr.pcsoft.wdjava.framework.ihm.bitmap.BitmapFormat;
import fr.pcsoft.wdjava.framework.ihm.widget.BitmapRegionDrawable;

	/**
	 * Image de bouton découpée en plusieurs états (normal, enfoncé, grisé, focus).
	 */
	class ButtonStateDrawable extends BitmapRegionDrawable {
		final WDBouton context; 
		ButtonStateDrawable(WDBouton bouton,Bitmap bm) {
			super(bm);
			this.context=bouton;
		}
		@Override
		public boolean isStateful() {
			return BitmapFormat.extraireValeur(context.modeImage,32)>1;		
		}
		@Override
		protected boolean onStateChange(int[] states) {
			byte nbEtatImage = BitmapFormat.extraireValeur(context.modeImage, 32);
			boolean bOnStateChange=false;
			if(nbEtatImage > 1) {
				// Each frame is width/count wide. For example, a 200-px strip with 4 frames gives
				// dx=50: normal at 0–50, pressed at 50–100, disabled at 100–150 and focused at
				// 150–200.
				int dx=getBitmap().getWidth()/nbEtatImage;
				int dy=getBitmap().getHeight();
				Rect origin=new Rect(0,0,dx,dy);
				// Disabled overrides every other state when a third frame exists. In the scan,
				// pressed stops the loop, while focused only sets the region, so a later pressed
				// entry can still replace it.
				if(!context.boutonView.isEnabled() && nbEtatImage >= 3) {
					origin.set(2*dx, 0, 3*dx, dy);				
				} else {
					for(int i=0;i<states.length;i++) {
						if(states[i] == android.R.attr.state_pressed && nbEtatImage>=2) { // pressed
							origin.set(dx, 0, 2*dx, dy);
							break;
						} else if(states[i] == android.R.attr.state_focused && nbEtatImage>=4) {
							origin.set(3*dx, 0, 4*dx, dy);
						}
					}
				}

				// si la zone affichée change on flag onStateChange à true.
				if (!region.equals(origin)) {
					bOnStateChange=true;
					setRegion(origin.left,origin.top,origin.right,origin.bottom);
					invalidateSelf();									
				}
			}
			return bOnStateChange;
		}
	}
