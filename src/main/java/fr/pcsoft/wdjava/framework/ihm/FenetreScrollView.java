/*
 * Scroll view holding a window's content. When focus enters it moving forward, it lets the window
 * pick the initial focus instead of running the default descendant search.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.Rect;
import android.widget.ScrollView;

	class FenetreScrollView extends ScrollView {
		final WDFenetre context;
		
		FenetreScrollView(WDFenetre fenetre,Context context) {
			super(context);
			this.context=fenetre;
		}
		
		
		@Override
		protected boolean onRequestFocusInDescendants(int nDirection, Rect previouslyFocusedRect) {
			boolean resultat = false;
			// Any direction with the FOCUS_FORWARD bits set counts as forward. Handing focus to
			// the window is reported as success regardless of the outcome.
			if ((nDirection&FOCUS_FORWARD)!=0){
				context.focusInitial();
				resultat=true;
			} else {
				resultat=super.onRequestFocusInDescendants(nDirection, previouslyFocusedRect);
			}
			return resultat;
		}
	}
