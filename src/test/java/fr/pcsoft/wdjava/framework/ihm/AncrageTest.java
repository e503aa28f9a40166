/*
 * Opens the first window on a 480 × 800 dp screen and checks that anchored controls grow or move
 * by the difference from the window's designed size.
 */
package fr.pcsoft.wdjava.framework.ihm;

import static org.junit.Assert.assertEquals;

import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import sb.ent.contraception_chatte.Hote;

/** FEN_SansNom1 (358 x 590) on a wider and taller screen: its controls follow their anchoring. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-w480dp-h800dp")
public class AncrageTest {

	@Test
	public void lesChampsAncresSuiventLaTailleDeLEcran() throws Exception {
		WDFenetre f = Hote.demarrer().fenetre();
		// The width gain is 480 − 358 = 122. The height gain is taken from the container's actual
		// height rather than from 800.
		int dl = 480 - 358, dh = f.getCompConteneur().getHeight() - 590;
		ChampBase zr = (ChampBase) f.getFils("ZR_Chatte"); // 10: width and height
		// The zone is anchored in width, so its width is 315 + 122 = 437.
		assertEquals(315 + dl, zr.getCompConteneur().getWidth());
		assertEquals(466 + dh, zr.getCompConteneur().getHeight());
		assertEquals(315 + dl, zr.getCompPrincipal().getWidth());
		View bouton = ((ChampBase) f.getFils("BTN_Nouveau1")).getCompConteneur(); // 4: moves right
		// The button is anchored to move right, so its left edge is 195 + 122 = 317 and its width
		// stays 124.
		assertEquals(195 + dl, bouton.getLeft());
		assertEquals(124, bouton.getWidth());
		View libelle = ((ChampBase) f.getFils("LIB_SansNom1")).getCompConteneur(); // 0: stays
		assertEquals(12, libelle.getLeft());
		// The label has no anchoring, so its position and width match the design.
		assertEquals(167, libelle.getWidth());
	}
}
