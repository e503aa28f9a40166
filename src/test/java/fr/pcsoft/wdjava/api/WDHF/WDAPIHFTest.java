/*
 * Exercises the chatte file end to end. Tests add records, read them back in identifier order,
 * modify the positioned record, and check that records survive a restart. Before each test the
 * static main HF context is dropped, so the next file access builds a new one. Two further tests
 * check a link with no page and the limit SQL of the builder.
 */
package fr.pcsoft.wdjava.api.WDHF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hf.describe.SqliteConnection;
import fr.pcsoft.wdjava.framework.hf.link.BaseLink;
import fr.pcsoft.wdjava.framework.hyperfile.ColumnDef;
import fr.pcsoft.wdjava.framework.hyperfile.HFContext;
import fr.pcsoft.wdjava.framework.hyperfile.HyperFileQuery;
import fr.pcsoft.wdjava.framework.query.requete.RequeteSqlBuilder;
import fr.pcsoft.wdjava.framework.query.requete.WDDescRequeteWDR;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The file chatte through WDAPIHF and HyperFileQuery, on the engine's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WDAPIHFTest {

	/** Starts the data side anew, as a new start of the app does: a new HF context opens the analysis and the files. */
	@Before
	public void demarre() throws Exception {
		// mainContext is a private static field, so it is read and written by reflection, with
		// null as the target.
		Field f = HFContext.class.getDeclaredField("mainContext");
		f.setAccessible(true);
		HFContext ancien = (HFContext) f.get(null);
		// The old analysis is closed only when a context exists and its analysis is open. On the
		// first run the field is null and nothing is closed.
		if (ancien != null && ancien.isAnalysisOpen())
			ancien.getDefaultAnalysis().close();
		f.set(null, null);
	}

	private static WDObjet chatte() {
		return WDAPIHF.getFichierSansCasseNiAccent("chatte");
	}

	private static WDObjet rubrique(String nom) {
		return chatte().getRubriqueSansCasseNiAccent(nom);
	}

	private static void ajoute(String nom) {
		rubrique("nom").setValeur(nom);
		WDAPIHF.hAjoute(chatte());
	}

	private static boolean lit(boolean premier) {
		HyperFileQuery f = chatte().checkType(HyperFileQuery.class);
		ColumnDef cle = f.getField("idchatte");
		// With premier true, records are read from the start along the idchatte key. Otherwise the
		// range call, with these fixed arguments, gives the next record. Both return false when no
		// record is read, as the empty-file test and the last step of the ordering test show.
		return premier ? f.readRecords(cle, true, true, 0L) : f.readRecordsRange(cle, true, true, 1L, 0L);
	}

	@Test
	public void unLienSansPageEstDesactive() {
		BaseLink lien = new BaseLink();
		lien.setField("nom");
		assertFalse(lien.isEnabled());
	}

	@Test
	public void lAccesSQLiteSansBaseEtLaLimiteDepuisLaFin() throws Exception {
		assertTrue(new SqliteConnection().isValid());
		RequeteSqlBuilder sql = new RequeteSqlBuilder(null);
		// This builder must produce the same text for limit type 1 and type 2 when both use the
		// same count of 5.
		assertEquals(sql.visitLimit(new WDDescRequeteWDR.Limit(1, 0, 5)), sql.visitLimit(new WDDescRequeteWDR.Limit(2, 0, 5)));
	}

	@Test
	public void fichierVide() {
		assertFalse(lit(true));
		assertEquals(0, chatte().checkType(HyperFileQuery.class).countRecords());
	}

	@Test
	public void ajoutsSuccessifsEtParcoursDansLOrdreDesIdentifiants() {
		ajoute("Minou");
		// Identifiers are assigned as 1, then 2, in the order the records are added.
		assertEquals(1, rubrique("idchatte").getInt());
		ajoute("Caline");
		assertEquals(2, rubrique("idchatte").getInt());
		assertTrue(lit(true));
		assertEquals("Minou", rubrique("nom").getString());
		assertTrue(lit(false));
		assertEquals("Caline", rubrique("nom").getString());
		assertFalse(lit(false));
	}

	@Test
	public void modifieEcritLEnregistrementPositionne() {
		ajoute("Minou");
		ajoute("Caline");
		HyperFileQuery f = chatte().checkType(HyperFileQuery.class);
		// The position is taken right after the second add, so it is the second record's. Reading
		// from the start then moves away, and goToRecord returns to it so that hModifie writes the
		// second record and not the first.
		int position = f.locate(null);
		lit(true);
		assertTrue(f.goToRecord(position, 2));
		rubrique("nbjour").setValeur("21");
		rubrique("datepro").setValeur(new WDDate("20240321"));
		WDAPIHF.hModifie(chatte());
		assertTrue(lit(true));
		assertEquals(0, rubrique("nbjour").getInt());
		assertTrue(lit(false));
		assertEquals("Caline", rubrique("nom").getString());
		assertEquals(21, rubrique("nbjour").getInt());
		assertEquals("20240321", rubrique("datepro").getString());
	}

	@Test
	public void lesEnregistrementsRestentApresUnRedemarrage() throws Exception {
		ajoute("Minou");
		// Calling demarre in the middle of the test reproduces a restart with the data kept on
		// disk.
		demarre();
		assertEquals(1, chatte().checkType(HyperFileQuery.class).countRecords());
		assertTrue(lit(true));
		assertEquals("Minou", rubrique("nom").getString());
	}
}
