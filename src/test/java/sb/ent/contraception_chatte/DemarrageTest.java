/*
 * Walks the app's start from the launcher. The splash screen shows the app name and version, then
 * FEN_SansNom1 opens with its title and labels in the device's language. The BTN_SansNom1 button
 * opens FEN_contra, which must fit a 360 dp width, and the back key returns to the main window.
 * The qualifiers fix French and a 360×640 dp screen, and native graphics mode lets the captures
 * hold real pixels.
 */
package sb.ent.contraception_chatte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static sb.ent.contraception_chatte.wdgen.GWDPcontraception_chatte.ms_Project;

import android.view.ViewGroup;
import fr.pcsoft.wdjava.framework.ihm.ChampBase;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** From the launcher: the start screen, FEN_SansNom1 in the device's language, FEN_contra and back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemarrageTest {

	@Test
	public void ecranDeDemarragePuisFenetrePrincipale() throws Exception {
		// lancer() stops at the splash screen; suivre() then moves on to the activity it starts.
		Hote h = Hote.lancer();
		assertTrue(h.textes().containsAll(List.of("contraception chatte", "0.0.8.0")));
		h.capture("demarrage");
		h.suivre();
		assertSame(ms_Project.mWD_FEN_SansNom1, h.fenetre());
		// Under the French qualifier the activity title is "contraception".
		assertEquals("contraception", h.activite().getTitle().toString());
		assertTrue(h.textes().toString(), h.textes().containsAll(List.of("Liste de vos compagnons", "sélectionnez pour prise",
				"Ajouter compagnon", "quelle contraception ?")));
		h.capture("FEN_SansNom1");
	}

	@Test
	@Config(qualifiers = "en-w360dp-h640dp")
	public void surUnAppareilAnglais() throws Exception {
		Hote h = Hote.demarrer();
		assertEquals("cat", h.activite().getTitle().toString());
		assertTrue(h.textes().toString(), h.textes().containsAll(List.of("List your companions", "taken to select",
				"add companion", "what contraception?")));
	}

	@Test
	public void quelleContraceptionOuvreFenContraQueRetourFerme() throws Exception {
		Hote h = Hote.demarrer();
		h.clic(((ChampBase) h.fenetre().getFils("BTN_SansNom1")).getCompPrincipal());
		assertSame(ms_Project.mWD_FEN_contra, h.fenetre());
		assertTrue(h.textes().contains("Le cycle sexuel de la chatte et sa contraception"));
		// 427 units wide on a 360 dp screen: each label fits the width, the 1629 units scroll vertically.
		for (ChampBase libelle : h.fenetre().getChamps())
			assertTrue(libelle.getNom(), libelle.getCompConteneur().getRight() <= 360);
		// The first child of the window's container carries the whole text height.
		assertEquals(1629, ((ViewGroup) h.fenetre().getCompConteneur()).getChildAt(0).getHeight());
		// The long second text ends where the third begins: no text drawn over another.
		assertTrue(((ChampBase) h.fenetre().getFils("LIB_SansNom2")).getCompConteneur().getBottom()
				<= ((ChampBase) h.fenetre().getFils("LIB_SansNom3")).getCompConteneur().getTop());
		h.capture("FEN_contra");
		// Back sends key down then key up and follows; the window must then be closed, not merely
		// hidden.
		h.retour();
		assertSame(ms_Project.mWD_FEN_SansNom1, h.fenetre());
		assertFalse(ms_Project.mWD_FEN_contra.isOuverte());
	}
}
