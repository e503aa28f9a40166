/*
 * Checks three rules the start depends on. The project resolves a window by its name in any case
 * and refuses an unknown name without starting an activity. A device language missing from the
 * project falls back to index 0, French. ModalLoop.waitModal processes main-thread messages only
 * until the message carrying its key arrives.
 */
package sb.ent.contraception_chatte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;
import static sb.ent.contraception_chatte.wdgen.GWDPcontraception_chatte.ms_Project;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import fr.pcsoft.wdandroid.modal.ModalLoop;
import fr.pcsoft.wdjava.framework.WDChaineMultilangue;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.thread.MainHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules the start rests on: the window registry, the language fallback, the modal wait. */
@RunWith(RobolectricTestRunner.class)
public class ProjetTest {

	@Test
	public void registreDesFenetresEtNomInconnu() {
		WDProjet projet = WDProjet.getInstance();
		// The lookup ignores case and returns the same window instance the generated project
		// holds.
		assertSame(ms_Project.mWD_FEN_contra, projet.getFenetre("fen_CONTRA"));
		assertThrows(WDException.class, () -> projet.lancerProjet("FEN_Inconnue"));
		// The refused launch must not have queued any activity.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "de")
	public void langueAbsenteDuProjetDonneLeFrancais() {
		assertEquals(0, WDProjet.getInstance().getIndiceLangue());
		// With German unavailable, the first string of the list is returned.
		assertEquals("fr", WDChaineMultilangue.getString("fr", "en", "es"));
	}

	@Test
	public void attenteModaleJusquAuMessageDeFin() {
		int cle = ModalLoop.newKey();
		StringBuilder trace = new StringBuilder();
		Handler h = new Handler(Looper.getMainLooper());
		h.post(() -> trace.append("a"));
		// This message carries the modal key, so the wait ends once it is handled.
		h.post(() -> Message.obtain(MainHandler.getHandler(), cle).sendToTarget());
		h.post(() -> trace.append("c"));
		ModalLoop.waitModal(0L, cle, 3, null);
		// "a" runs before the end message, but "c", posted after it, has not run by the time
		// waitModal returns.
		assertEquals("ac", trace.toString());
	}
}
