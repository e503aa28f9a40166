/*
 * List view backing a repeated zone. Touch events go to the zone first, and only those it does not
 * consume reach the list. Before each draw of a zone with breaks outside touch mode, a break-aware
 * selector is told which row is selected.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import fr.pcsoft.wdjava.framework.ihm.widget.BaseListView;

/**
 * Classe du composant cote Android de la zone répétée
 *
 */
	class RepeatedZoneListView extends BaseListView {
		final WDZoneRepetee zoneRepetee; 
		
		RepeatedZoneListView(WDZoneRepetee zone,Context context) {
			super(context);
			this.zoneRepetee=zone;
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			boolean ret=false;
			if (zoneRepetee.traiterTouchEvent(ev)) {
				ret=true;
			} else {
				ret = super.dispatchTouchEvent(ev);
			}
			return ret;
		}
		@Override
		public void draw(Canvas currentCanvas) {
			// hors mode tactile, le sélecteur est positionné sur la ligne sélectionnée
			if(zoneRepetee.isAvecRupture()&&!isInTouchMode()) {
				// Converts the adapter position to a child index. For example, selection 12 with
				// first visible row 10 gives child 2. A selection that is off screen, or none at
				// all (negative), is skipped.
				int selectedIndex=getSelectedItemPosition()-getFirstVisiblePosition();
				if(selectedIndex>=0&&selectedIndex<getChildCount()) {
					LigneZoneRepetee currentView=(LigneZoneRepetee)getChildAt(selectedIndex);
					if(currentView!=null) {
						// The selector is read through the zone's listView field, and only a
						// SelecteurRupture is updated.
						Drawable selector=zoneRepetee.listView.getSelector();
						if(selector!=null&&selector instanceof SelecteurRupture) {
							((SelecteurRupture)selector).setLigneCourante(currentView);
						}
					}
				}
			}
			// The list is drawn whether or not the selector was updated.
			super.draw(currentCanvas);
		}
		@Override
		public int getMaxScrollAmount() {
			// An unbounded value removes the per-keypress scroll limit that ListView applies
			// during arrow-key navigation, so one arrow step can scroll as far as needed.
			return Integer.MAX_VALUE;
		}
	}
