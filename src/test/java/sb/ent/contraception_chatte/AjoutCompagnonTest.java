/*
 * Drives the add-companion flow from the launcher through Hote. Each addition clicks BTN_Nouveau1,
 * types a name and a date, then confirms or cancels, and must return to FEN_SansNom1. The texts
 * shown are compared before and after a cancel. A fresh start after the back key shows that
 * validated records persist.
 */
package sb.ent.contraception_chatte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import fr.pcsoft.wdjava.framework.ihm.ChampBase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** From the launcher: FEN_ajout adds companions to the list, Annuler adds nothing, the records stay. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-w360dp-h640dp")
public class AjoutCompagnonTest {

	private static void clic(Hote h, String champ) throws Exception {
		// Looks the control up by name in the current window and clicks its main view; Hote then
		// follows any activities that start or finish.
		h.clic(((ChampBase) h.fenetre().getFils(champ)).getCompPrincipal());
	}

	private static void saisir(Hote h, String champ, String texte) throws Exception {
		EditText zone = (EditText) ((ChampBase) h.fenetre().getFils(champ)).getCompPrincipal();
		// Appending one character at a time mimics typing, so each change goes through the field's
		// text listeners.
		for (char c : texte.toCharArray())
			zone.getText().append(String.valueOf(c));
		h.suivre();
	}

	private static void ajouter(Hote h, String nom, String date, String bouton) throws Exception {
		clic(h, "BTN_Nouveau1");
		saisir(h, "SAI_Nom", nom);
		saisir(h, "SAI_Datepro", date);
		clic(h, bouton);
		// Both Valider and Annuler must close the form and come back to the list window.
		assertEquals("FEN_SansNom1", h.fenetre().getNom());
	}

	@Test
	public void ajouterDeuxCompagnonsPuisAnnuler() throws Exception {
		Hote h = Hote.demarrer();
		ajouter(h, "Minou", "15/03/2025", "BTN_Valider");
		ajouter(h, "Félix", "01/04/2025", "BTN_Valider");
		List<String> liste = h.textes();
		assertTrue(liste.toString(), liste.containsAll(List.of("Minou", "15/03/2025", "Félix", "01/04/2025")));
		assertTrue(liste.indexOf("Minou") < liste.indexOf("Félix"));

		ajouter(h, "Garfield", "02/05/2025", "BTN_Annuler");
		// Cancelling leaves the shown texts identical, in content and in order.
		assertEquals(liste, h.textes());
		assertFalse(h.textes().contains("Garfield"));

		h.retour();
		// A new launch after leaving with the back key still lists both companions.
		assertTrue(Hote.demarrer().textes().containsAll(List.of("Minou", "15/03/2025", "Félix", "01/04/2025")));
	}
}
