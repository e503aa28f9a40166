/*
 * Builds a file-bound looper on chatte and checks two things. A tap on a row positions the file on
 * that row's record before selectionLigne() runs, and the rows reflect the file's content at load
 * time and again after a redisplay. The helpers write records through the file's nom item and
 * hAjoute, and the looper reads them back in idchatte order.
 */
package fr.pcsoft.wdjava.framework.ihm.binding.fichier;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDHF.WDAPIHFTest;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIZoneRepetee;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.LigneZoneRepetee;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple;
import fr.pcsoft.wdjava.framework.ihm.zr.ModeleZR;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sb.ent.contraception_chatte.Hote;

/** A looper filled from file chatte, built in the app's first window: the rules its rows and its selection rest on. */
@RunWith(RobolectricTestRunner.class)
public class WDZoneRepeteeFichierAccesDirectTest {

	/**
	 * Names read in selectionLigne(), in tap order; each test gets a fresh instance, so the list
	 * starts empty.
	 */
	private final List<String> nomsCourants = new ArrayList<>();

	/** A new start of the app: the records of an earlier test are not in its file. */
	@Before
	public void demarre() throws Exception {
		new WDAPIHFTest().demarre();
	}

	private static WDObjet nom() {
		return WDAPIHF.getFichierSansCasseNiAccent("chatte").getRubriqueSansCasseNiAccent("nom");
	}

	/**
	 * Sets nom in the file's current buffer, then adds that buffer as a new record.
	 */
	private static void ajoute(String nom) {
		nom().setValeur(nom);
		WDAPIHF.hAjoute(WDAPIHF.getFichierSansCasseNiAccent("chatte"));
	}

	/** A looper on chatte whose selection event notes the file's current nom. */
	private WDZoneRepeteeFichierAccesDirect zoneRepetee() {
		WDZoneRepeteeFichierAccesDirect zr = new WDZoneRepeteeFichierAccesDirect() {
			@Override
			public void selectionLigne() {
				nomsCourants.add(nom().getString());
			}
		};
		// Fills from file chatte with idchatte as the key item.
		zr.setSourceRemplissage("chatte", "idchatte", "", true, "", false);
		WDChampSaisieSimple champ = new WDChampSaisieSimple();
		// Binding the column to chatte.nom lets the looper put each record's nom into the rows.
		champ.setLiaisonFichier("chatte", "nom");
		zr.ajouterChamp("nom", champ);
		// The looper's attributes are created from its columns before the views are built.
		zr.creerAttributAuto();
		zr.activerEcouteurSelection();
		zr.getCompConteneur();
		return zr;
	}

	private static ListView liste(WDZoneRepeteeFichierAccesDirect zr) {
		return (ListView) zr.getCompPrincipal();
	}

	@Test
	public void theFileIsOnTheTappedRecordWhenTheEventRunsAtEveryTap() {
		Hote.demarrer();
		// Minou is added first and lands on row 0; Caline lands on row 1.
		ajoute("Minou");
		ajoute("Caline");
		WDZoneRepeteeFichierAccesDirect zr = zoneRepetee();
		// Row 1 gives Caline, then each tap on row 0 gives Minou, including the repeated one,
		// which shows the event runs on every tap.
		liste(zr).performItemClick(null, 1, 1);
		liste(zr).performItemClick(null, 0, 0);
		liste(zr).performItemClick(null, 0, 0);
		assertEquals(List.of("Caline", "Minou", "Minou"), nomsCourants);
	}

	@Test
	public void anEmptyFileShowsNoRowsAndARedisplayShowsTheAddedRecord() {
		Hote.demarrer();
		// Built on an empty file, the looper holds no rows.
		WDZoneRepeteeFichierAccesDirect zr = zoneRepetee();
		assertEquals(0, zr.getNbElement());
		ajoute("Minou");
		// The record added afterwards appears only once the looper is redisplayed; attribute 0 of
		// row 0 then reads Minou.
		WDAPIZoneRepetee.zoneRepeteeAffiche(zr);
		assertEquals(1, zr.getNbElement());
		assertEquals("Minou", ((LigneZoneRepetee) ((ModeleZR) zr.getModeleDonnees()).getElement(0)).getValeurAttribut(0).getString());
	}
}
