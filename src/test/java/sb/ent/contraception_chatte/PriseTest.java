/*
 * Tests the intake form. Records are put into chatte directly, the app is started, and a row of
 * ZR_Chatte is tapped to open FEN_prise. The form's buttons must then return to FEN_SansNom1.
 * fiche() reads a record back by idchatte as one string, so each assertion checks every stored
 * item. jour() computes today-relative dates in both the stored and the shown format.
 */
package sb.ent.contraception_chatte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static sb.ent.contraception_chatte.wdgen.GWDPcontraception_chatte.ms_Project;

import android.widget.EditText;
import android.widget.ListView;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDHF.WDAPIHFTest;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hyperfile.HyperFileQuery;
import fr.pcsoft.wdjava.framework.ihm.ChampBase;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An intake from the launcher: a tapped row opens FEN_prise on its record; Valider stores the intake, Annuler nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-w360dp-h640dp")
public class PriseTest {

	@Before
	public void demarre() throws Exception {
		new WDAPIHFTest().demarre();
	}

	private static WDObjet rubrique(String nom) {
		return WDAPIHF.getFichierSansCasseNiAccent("chatte").getRubriqueSansCasseNiAccent(nom);
	}

	/**
	 * A null nbjour leaves that item as it is in the buffer, so the record takes whatever value
	 * the buffer holds.
	 */
	private static void ajoute(String nom, String nbjour, String datepro) {
		rubrique("nom").setValeur(nom);
		if (nbjour != null)
			rubrique("nbjour").setValeur(nbjour);
		rubrique("datepro").setValeur(datepro);
		WDAPIHF.hAjoute(WDAPIHF.getFichierSansCasseNiAccent("chatte"));
	}

	/** The stored record: "nom nbjour dateprise datepro photo". */
	private static String fiche(int id) {
		HyperFileQuery f = WDAPIHF.getFichierSansCasseNiAccent("chatte").checkType(HyperFileQuery.class);
		// Reads from the first record in idchatte order and keeps reading until a read fails,
		// returning the record whose idchatte matches; without a match the result is null.
		for (boolean lu = f.readRecords(f.getField("idchatte"), true, true, 0L); lu; lu = f.readRecordsRange(f.getField("idchatte"), true, true, 1L, 0L))
			if (rubrique("idchatte").getInt() == id)
				return rubrique("nom").getString() + " " + rubrique("nbjour").getString() + " " + rubrique("dateprise").getString() + " " + rubrique("datepro").getString() + " " + rubrique("photo").getString();
		return null;
	}

	/** Today + n days, stored (AAAAMMJJ) or shown (JJ/MM/AAAA). */
	private static String jour(int n, String format) {
		// Depends on the current day, so the expected values move with the date the test runs.
		return LocalDate.now().plusDays(n).format(DateTimeFormatter.ofPattern(format));
	}

	private static ChampBase champ(Hote h, String nom) throws Exception {
		return (ChampBase) h.fenetre().getFils(nom);
	}

	private static void ouvre(Hote h, int ligne) throws Exception {
		((ListView) champ(h, "ZR_Chatte").getCompPrincipal()).performItemClick(null, ligne, ligne);
		// The tap requests FEN_prise; suivre() creates it before the window is checked.
		h.suivre();
		assertSame(ms_Project.mWD_FEN_prise, h.fenetre());
	}

	private static void clic(Hote h, String bouton) throws Exception {
		h.clic(champ(h, bouton).getCompPrincipal());
		// Both buttons must close FEN_prise and come back to the list.
		assertEquals("FEN_SansNom1", h.fenetre().getNom());
	}

	@Test
	public void laSecondeLigneAnnulerValiderPuisLaPremiere() throws Exception {
		ajoute("Minou", "28", "20250315");
		String photo = "/sdcard/DCIM/caline.jpg";
		// Minou has already been added, so dateprise and photo set here go into the buffer and are
		// stored only with Caline.
		rubrique("dateprise").setValeur("20250311");
		rubrique("photo").setValeur(photo);
		ajoute("Caline", "21", "20250401");
		String caline = "Caline 21 20250311 20250401 " + photo;
		assertEquals(caline, fiche(2));
		Hote h = Hote.demarrer();
		ouvre(h, 1);
		// "2" is Caline's idchatte, and today's date is proposed as the intake day.
		assertTrue(h.textes().toString(), h.textes().containsAll(List.of("2", "Caline", "11/03/2025", "01/04/2025", jour(0, "dd/MM/yyyy"))));
		assertEquals(jour(0, "yyyyMMdd"), champ(h, "SAI_Datejour").getString());
		assertEquals(photo, champ(h, "IMG_Photo").getString());
		// Annuler leaves Caline's record exactly as it was stored.
		clic(h, "BTN_Annuler");
		assertEquals(caline, fiche(2));

		ouvre(h, 1);
		clic(h, "BTN_Valider");
		// Valider stores today as dateprise and today plus nbjour, 21 days, as datepro, and keeps
		// the photo.
		assertEquals("Caline 21 " + jour(0, "yyyyMMdd") + " " + jour(21, "yyyyMMdd") + " " + photo, fiche(2));
		// Minou has no dateprise or photo, which gives the double space and the trailing space.
		assertEquals("Minou 28  20250315 ", fiche(1));
		assertTrue(h.textes().toString(), h.textes().contains(jour(21, "dd/MM/yyyy")));

		ouvre(h, 0);
		assertTrue(h.textes().toString(), h.textes().contains("Minou") && !h.textes().contains("Caline"));
		// Leaving with the back key stores nothing for Minou.
		h.retour();
		assertEquals("FEN_SansNom1", h.fenetre().getNom());
		assertEquals("Minou 28  20250315 ", fiche(1));
	}

	@Test
	public void nbjourVideEtDateDuJourModifiee() throws Exception {
		ajoute("Zora", null, "20250315");
		ajoute("Caline", "21", "20250401");
		Hote h = Hote.demarrer();
		ouvre(h, 0);
		clic(h, "BTN_Valider");
		// An empty nbjour reads as 0, so datepro equals dateprise, which is today.
		assertEquals("Zora 0 " + jour(0, "yyyyMMdd") + " " + jour(0, "yyyyMMdd") + " ", fiche(1));

		ouvre(h, 1);
		EditText datejour = (EditText) champ(h, "SAI_Datejour").getCompPrincipal();
		// The proposed date is cleared before the new day is typed character by character.
		datejour.getText().clear();
		for (char c : "01/06/2025".toCharArray())
			datejour.getText().append(String.valueOf(c));
		h.suivre();
		// After typing, the file is still on record 2, so Valider writes to Caline.
		assertEquals(2, rubrique("idchatte").getInt());
		clic(h, "BTN_Valider");
		// datepro is the typed day plus 21 days, while dateprise is still written as today.
		assertEquals("Caline 21 " + jour(0, "yyyyMMdd") + " 20250622 ", fiche(2));
		assertFalse(fiche(1).contains("20250622"));
	}
}
