/*
 * Fills file chatte before the launch, so the main window's looper loads both records at start.
 * The test checks one row per record with Minou above Caline. A tap on the second row, once Hote
 * has created the new activity, opens FEN_prise on Caline's record.
 */
package sb.ent.contraception_chatte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static sb.ent.contraception_chatte.wdgen.GWDPcontraception_chatte.ms_Project;

import android.widget.ListView;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDHF.WDAPIHFTest;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.ChampBase;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The looper of FEN_SansNom1 from the launcher: one row per record in idchatte order; a tapped row opens FEN_prise on it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListeCompagnonsTest {

	/** A new start of the app: the records of an earlier test are not in its file. */
	@Before
	public void demarre() throws Exception {
		new WDAPIHFTest().demarre();
	}

	/**
	 * Dates are stored as AAAAMMJJ text and shown as JJ/MM/AAAA.
	 */
	private static void ajoute(String nom, String datepro) {
		WDObjet chatte = WDAPIHF.getFichierSansCasseNiAccent("chatte");
		chatte.getRubriqueSansCasseNiAccent("nom").setValeur(nom);
		chatte.getRubriqueSansCasseNiAccent("datepro").setValeur(datepro);
		WDAPIHF.hAjoute(chatte);
	}

	private static ListView liste(Hote h) throws Exception {
		// The looper is found by its name ZR_Chatte, and its main view is the ListView.
		return (ListView) ((ChampBase) h.fenetre().getFils("ZR_Chatte")).getCompPrincipal();
	}

	@Test
	public void deuxEnregistrementsDeuxLignesEtLaSecondeOuvreFenPrise() throws Exception {
		// Records are added before Hote.demarrer(), since the looper reads the file when its
		// window opens.
		ajoute("Minou", "20250315");
		ajoute("Caline", "20250401");
		Hote h = Hote.demarrer();
		assertEquals(2, liste(h).getCount());
		List<String> textes = h.textes();
		assertTrue(textes.toString(), textes.indexOf("Minou") >= 0 && textes.indexOf("Minou") < textes.indexOf("Caline"));
		h.capture("FEN_SansNom1_lignes");

		// The click alone only requests the activity; suivre() creates it.
		liste(h).performItemClick(null, 1, 1);
		h.suivre();
		assertSame(ms_Project.mWD_FEN_prise, h.fenetre());
		// The stored AAAAMMJJ datepro shows as JJ/MM/AAAA in FEN_prise.
		assertTrue(h.textes().toString(), h.textes().containsAll(List.of("Caline", "01/04/2025")));
		h.capture("FEN_prise_ligne");
	}
}
