/*
 * Tests controls of FEN_ajout, opened through the launcher button. It checks that a numeric mask
 * rejects letters, that a single percent sign gives decimals, that a letter mask uppercases, and
 * that a typed date is stored in the file and shown back. It also checks that a click handler runs
 * with its button as MoiMeme and leaves the call stack empty, even when the handler throws.
 */
package fr.pcsoft.wdjava.framework.ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.framework.ihm.format.InputMask;
import fr.pcsoft.wdjava.framework.ihm.format.NumericEditFormatter;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sb.ent.contraception_chatte.Hote;

/** Rules of the app's controls, in FEN_ajout opened from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-w360dp-h640dp")
public class ChampsTest {

	private static WDFenetre ouvrirAjout(Hote h) throws Exception {
		// After the click, h.fenetre() is expected to return the window that the button opened.
		h.clic(((ChampBase) h.fenetre().getFils("BTN_Nouveau1")).getCompPrincipal());
		return h.fenetre();
	}

	private static EditText saisie(WDFenetre f, String nom, String texte) {
		EditText zone = (EditText) ((ChampBase) f.getFils(nom)).getCompPrincipal();
		// The text is appended one character at a time, as typing would be, so the control's input
		// rules see each character.
		for (char c : texte.toCharArray())
			zone.getText().append(String.valueOf(c));
		return zone;
	}

	@Test
	public void leMasqueNumeriqueRefuseLesLettres() throws Exception {
		WDFenetre f = ouvrirAjout(Hote.demarrer());
		assertEquals("", saisie(f, "SAI_Nbjour", "ab").getText().toString());
		// The control's value must be empty too, not only the text on screen.
		assertEquals("", ((ChampBase) f.getFils("SAI_Nbjour")).getString());
	}

	@Test
	public void unSeulPourcentDansLeMasqueEnFaitUnPourcentage() throws Exception {
		Hote.demarrer();
		NumericEditFormatter masque = new NumericEditFormatter(null, false);
		masque.setText("%99");
		assertTrue(masque.hasDecimals());
	}

	@Test
	public void uneLettreSaisieDansUnMasqueDeLettresPasseEnMajuscule() {
		InputMask masque = new InputMask();
		masque.setMask("UU-##");
		masque.fill("ab12");
		// U positions uppercase letters, # positions take digits, and the hyphen is inserted from
		// the mask.
		assertEquals("AB-12", masque.getFormattedText());
	}

	@Test
	public void uneDateTapeeEstMemoriseeAAAAMMJJEtRevientTelleQuelle() throws Exception {
		WDFenetre f = ouvrirAjout(Hote.demarrer());
		EditText zone = saisie(f, "SAI_Datepro", "15/03/2025");
		// Copies the screen value into the file's item, where the date typed in day/month/year
		// order is stored as eight digits, year first.
		f.ecranVersFichier();
		assertEquals("20250315", WDAPIHF.getFichierSansCasseNiAccent("chatte").getRubriqueSansCasseNiAccent("datepro").getString());
		// The field is cleared so that the next assertion proves the text came back from the file.
		zone.setText("");
		f.fichierVersEcran();
		assertEquals("15/03/2025", zone.getText().toString());
	}

	@Test
	public void unClicExecuteSonTraitementAvecMoiMeme() throws Exception {
		Hote h = Hote.demarrer();
		// A one-slot array lets the anonymous class record a value that the test can read
		// afterwards.
		final Control[] moiMeme = new Control[1];
		WDBouton bouton = new WDBouton() {
			@Override
			public void clicSurBoutonGauche() {
				moiMeme[0] = WDContexte.getMoiMeme();
			}
		};
		// The listener is turned on and the views are built for the activity before the click is
		// performed.
		bouton.activerEcouteurClic();
		bouton.getCompConteneur(h.activite());
		bouton.getCompPrincipal().performClick();
		assertSame(bouton, moiMeme[0]);
		// The call stack must be back to 0 once the handler returns.
		assertEquals(0, WDAppelContexte.getContexte().getTaillePileAppel());
	}

	@Test
	public void uneErreurDansUnTraitementPasseParLeGestionnaireDErreurs() throws Exception {
		Hote h = Hote.demarrer();
		WDBouton bouton = new WDBouton() {
			@Override
			public void clicSurBoutonGauche() {
				throw new IllegalStateException("erreur du traitement");
			}
		};
		bouton.activerEcouteurClic();
		bouton.getCompConteneur(h.activite());
		bouton.getCompPrincipal().performClick();
		assertEquals(0, WDAppelContexte.getContexte().getTaillePileAppel());
		// The error from the handler is expected to end the activity, which is then finishing.
		assertTrue(h.activite().isFinishing());
	}
}
