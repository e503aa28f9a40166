/*
 * Checks three lookups the start and the controls rely on. An image path registered in one case is
 * found in any case. Build properties are read from a raw resource. A loaded image stays in the
 * bitmap cache under its path.
 */
package fr.pcsoft.wdjava.framework.ressource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import fr.pcsoft.wdjava.framework.ihm.bitmap.BitmapLoader;
import fr.pcsoft.wdjava.framework.projet.WDPropManager;
import java.io.File;
import java.io.FileOutputStream;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import sb.ent.contraception_chatte.R;

/** The project's resources as the start declares them and the controls look them up. */
@RunWith(RobolectricTestRunner.class)
public class RessourcesTest {

	@Test
	public void imagesAreFoundByTheirPathWhateverTheCase() {
		// Registered in upper case, then looked up in mixed case; both give the same drawable id.
		ResourceLoader.registerResource("C:\\MES PROJETS MOBILE\\CONTRACEPTION CHATTE\\ISTYLE_PICT_NEW_16_5.GIF?E5",
				R.drawable.istyle_pict_new_16_5_10_selector, "");
		assertEquals(R.drawable.istyle_pict_new_16_5_10_selector,
				ResourceLoader.getResourceId("C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Pict_New_16_5.gif?E5"));
		// A path that was never registered gives -1 rather than an exception.
		assertEquals(-1, ResourceLoader.getResourceId("C:\\Mes Projets Mobile\\contraception chatte\\autre.gif"));
	}

	@Test
	public void buildPropertiesComeFromTheRawResource() {
		assertEquals("0.0.8.0", WDPropManager.getValeurString(WDPropManager.PropType.BUILD, "version"));
		// A key that the build properties lack reads as null.
		assertNull(WDPropManager.getValeurString(WDPropManager.PropType.BUILD, "absente"));
	}

	@Test
	public void aLoadedImageIsKeptInTheCache() throws Exception {
		// A real 4×4 PNG is written into the app's files directory so the loader reads an actual
		// file.
		File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "chat.png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertNotNull(BitmapLoader.loadDrawable(image.getPath()));
		// After the load, the cache answers for the same path.
		assertNotNull(BitmapLoader.getCache().get(image.getPath(), 1, 0));
	}
}
