package sb.ent.contraception_chatte;

import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import fr.pcsoft.wdjava.api.WDOBJ.WDAPICamera;
import fr.pcsoft.wdjava.framework.exception.WDException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The photo button's capture request. Its action and the result's re-broadcast come from hidden string tables that are
 * empty (CaptureIntentTask.strings[3], ActivityDispatcher.encodedStrings[12]), so no picture can come back; what
 * the chain does on a device is refuse the request with the framework's error, without waiting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-w360dp-h640dp")
public class PhotoTest {

	@Test
	public void sansApplicationDeCaptureLAppelLeveUneErreurSansAttendre() {
		Hote.demarrer();
		// As on a device: no activity takes the capture request (whose action, CaptureIntentTask.strings[3], is empty).
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertThrows(WDException.class, () -> WDAPICamera.videoLanceAppli(2));
	}
}
