/*
 * Checks that applying fit mode 5 a second time to the same 50×50 image in a 100×100 view leaves
 * maxScale unchanged, so the zoom limits do not build up from one fit to the next.
 */
package fr.pcsoft.wdjava.framework.ihm.multitouch;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The zoom limits of an image view. */
@RunWith(RobolectricTestRunner.class)
public class ZoomableImageViewTest {

	@Test
	public void theZoomLimitsStayTheSameFromOneImageToTheNext() {
		MultiTouchImageView vue = new MultiTouchImageView(RuntimeEnvironment.getApplication());
		// The scale is set before the layout and the image, so the fit starts from a scale of 2
		// rather than from the default.
		vue.setScale(2f);
		vue.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
		vue.setImageBitmap(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
		vue.setFitMode(5);
		// The limit computed by the first fit is the reference for the second.
		float max = vue.maxScale;
		vue.setFitMode(5);
		assertEquals(max, vue.maxScale, 0f);
	}
}
