package zzwindow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import fr.pcsoft.wdjava.framework.ihm.ChampBase;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import sb.ent.contraception_chatte.Hote;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchTest {
	@Test
	public void contra() throws Exception {
		Hote h = Hote.demarrer();
		h.clic(((ChampBase) h.fenetre().getFils("BTN_SansNom1")).getCompPrincipal());
		h.capture("x");
		View v = ((ViewGroup) h.fenetre().getCompConteneur()).getChildAt(0);
		System.out.println("SIZE " + v.getWidth() + "x" + v.getHeight() + " root " + h.fenetre().getCompConteneur().getHeight());
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream(new File(new File(System.getProperty("main.classes")).getParentFile(), "contra_full.png"))) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		for (ChampBase c : h.fenetre().getChamps()) {
			View cv = c.getCompConteneur();
			android.widget.TextView t = (android.widget.TextView) c.getCompPrincipal();
			System.out.println("CH " + c.getNom() + " " + cv.getLeft() + "," + cv.getTop() + " " + cv.getWidth() + "x" + cv.getHeight() + " textH=" + t.getLayout().getHeight() + " lines=" + t.getLineCount());
		}
	}
}
