/*
 * Checks a looper's row selection in two ways. Through its list view, each tap updates the
 * selection model and raises selectionLigne(). On a bare SelectionModel, a change of mode trims a
 * selection that is already made.
 */
package fr.pcsoft.wdjava.framework.ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHelper;
import fr.pcsoft.wdjava.framework.ihm.dragdrop.SelectionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Row selection of a looper: a tap selects the row through the selection model and runs selectionLigne(), every time. */
@RunWith(RobolectricTestRunner.class)
public class WDZoneRepeteeTest
{
	@Test
	public void aTapSelectsTheRowAndEveryTapRunsTheSelectionEvent()
	{
		// A Robolectric activity is made current before the looper is created or asked for its
		// views.
		ActivityHelper.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		// A one-element array lets the anonymous subclass count calls through a final local.
		final int[] selections = {0};
		WDZoneRepetee zr = new WDZoneRepetee() {
			@Override
			public void selectionLigne()
			{
				selections[0]++;
			}
		};
		// The listener is switched on before getCompConteneur() builds the views.
		zr.activerEcouteurSelection();
		zr.getCompConteneur();
		zr.ajouterEnreg(new WDObjet[0], null, -1, 1);
		zr.ajouterEnreg(new WDObjet[0], null, -1, 2);

		zr.listView.performItemClick(null, 1, 1);
		assertTrue(zr.getModeleSelection().isSelected(1));
		assertFalse(zr.getModeleSelection().isSelected(0));
		// Tapping the row that is already selected still raises the event, so the count reaches 2.
		zr.listView.performItemClick(null, 1, 1);
		assertEquals(2, selections[0]);
		zr.listView.performItemClick(null, 0, 0);
		assertEquals(3, selections[0]);
		assertTrue(zr.getModeleSelection().isSelected(0));
		assertFalse(zr.getModeleSelection().isSelected(1));
	}

	@Test
	public void aSingleSelectionModeKeepsOnlyTheFirstSelectedRow()
	{
		SelectionModel modele = new SelectionModel();
		modele.setSelectionMode(4);
		// In mode 4 the range selects rows 0 and 1; switching to mode 3 then leaves only row 0, a
		// count of 1.
		modele.selectRange(0, 1);
		modele.setSelectionMode(3);
		assertEquals(1, modele.getSelectionCount());
		assertTrue(modele.isSelected(0));
	}
}
