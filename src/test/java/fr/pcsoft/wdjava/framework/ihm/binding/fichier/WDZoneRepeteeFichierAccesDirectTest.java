package fr.pcsoft.wdjava.framework.ihm.binding.fichier;

import static org.junit.Assert.assertEquals;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIZoneRepetee;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sb.ent.contraception_chatte.Hote;

/** A looper filled from file chatte, built in the app's first window: the rules its rows and its selection rest on. */
@RunWith(RobolectricTestRunner.class)
public class WDZoneRepeteeFichierAccesDirectTest {

	private final List<String> nomsCourants = new ArrayList<>();

	private static WDObjet nom() {
		return WDAPIHF.getFichierSansCasseNiAccent("chatte").getRubriqueSansCasseNiAccent("nom");
	}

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
		zr.setSourceRemplissage("chatte", "idchatte", "", true, "", false);
		WDChampSaisieSimple champ = new WDChampSaisieSimple();
		champ.setLiaisonFichier("chatte", "nom");
		zr.ajouterChamp("nom", champ);
		zr.creerAttributAuto();
		zr.activerEcouteurSelection();
		zr.getCompConteneur();
		return zr;
	}

	@Test
	public void theFileIsOnTheTappedRecordWhenTheEventRunsAtEveryTap() {
		Hote.demarrer();
		ajoute("Minou");
		ajoute("Caline");
		WDZoneRepeteeFichierAccesDirect zr = zoneRepetee();
		zr.listView().performItemClick(null, 1, 1);
		zr.listView().performItemClick(null, 0, 0);
		zr.listView().performItemClick(null, 0, 0);
		assertEquals(List.of("Caline", "Minou", "Minou"), nomsCourants);
	}

	@Test
	public void anEmptyFileShowsNoRowsAndARedisplayShowsTheAddedRecord() {
		Hote.demarrer();
		WDZoneRepeteeFichierAccesDirect zr = zoneRepetee();
		assertEquals(0, zr.getNbElement());
		ajoute("Minou");
		WDAPIZoneRepetee.zoneRepeteeAffiche(zr);
		assertEquals(1, zr.getNbElement());
		assertEquals("Minou", ((fr.pcsoft.wdjava.framework.ihm.LigneZoneRepetee) zr.getModeleDonnees().getElement(0)).getValeurAttribut(0).getString());
	}
}
