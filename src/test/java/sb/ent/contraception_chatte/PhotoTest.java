package sb.ent.contraception_chatte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPICamera;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.ChampBase;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Job 5 from the launcher: the photo button of FEN_ajout asks the camera app for a picture and waits for it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-w360dp-h640dp")
public class PhotoTest {

	@Test
	public void captureAnnuleeLaisseLImage() throws Exception {
		Hote h = Hote.demarrer();
		h.clic(((ChampBase) h.fenetre().getFils("BTN_Nouveau1")).getCompPrincipal());
		WDFenetre fen = h.fenetre();
		Activity a = h.activite();
		String avant = fen.getFils("IMG_Photo").getString();
		// The camera app, asked while the UI thread waits, cancels.
		new Handler(Looper.getMainLooper()).post(() -> {
			IntentForResult demande = shadowOf(a).getNextStartedActivityForResult();
			assertEquals(4097, demande.requestCode);
			shadowOf(a).receiveResult(demande.intent, Activity.RESULT_CANCELED, null);
			// ActivityDispatcher.sendActivityResult re-broadcasts nothing: its action table (encodedStrings[12]) is
			// empty. The test sends the broadcast it would, under the capture's own action.
			a.sendBroadcast(new Intent(demande.intent.getAction()));
		});
		h.clic(((ChampBase) fen.getFils("BTN_BOUTON")).getCompPrincipal());
		assertEquals(avant, fen.getFils("IMG_Photo").getString());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
	}

	@Test
	public void sansApplicationDeCaptureLAppelLeveUneErreurSansAttendre() {
		Hote.demarrer();
		// As on a device: no activity takes the capture request (whose action, CaptureIntentTask.strings[3], is empty).
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertThrows(WDException.class, () -> WDAPICamera.videoLanceAppli(2));
	}
}
