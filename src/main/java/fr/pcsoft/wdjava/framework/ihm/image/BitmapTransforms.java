package fr.pcsoft.wdjava.framework.ihm.image;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import fr.pcsoft.wdjava.framework.ihm.rotation.WDHelperRotation;

import java.io.InputStream;

/**
 * Conversions d'unités et transformations d'images (une seule classe pour ihm.graphics, ihm.image, ihm.util, ihm.utils et
 * ihm.widget, dont les imports pointent ici).
 */
public class BitmapTransforms
{
	public static int ms_nScaledTouchSlop = dp(8);

	/** Convertit une taille en dp (unité des fenêtres) en pixels. */
	public static int dp(int taille)
	{
		return Math.round(taille * Resources.getSystem().getDisplayMetrics().density);
	}

	public static int dpToPx(int taille)
	{
		return dp(taille);
	}

	public static int toPixels(int taille)
	{
		return dp(taille);
	}

	/** Rotation de l'affichage en degrés. */
	public static int getDisplayRotation(Activity activite)
	{
		return WDHelperRotation.getRotation(activite);
	}

	public static Bitmap copyMutable(Bitmap bmp)
	{
		return bmp.copy(bmp.getConfig() != null ? bmp.getConfig() : Bitmap.Config.ARGB_8888, true);
	}

	/** Opacité en pourcentage (1 : image inchangée). */
	public static Bitmap applyTransparency(Bitmap bmp, int opacite)
	{
		if (opacite == 1 || opacite >= 100)
			return bmp;
		Bitmap res = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setAlpha(Math.max(0, opacite) * 255 / 100);
		new Canvas(res).drawBitmap(bmp, 0, 0, paint);
		return res;
	}

	/** Symétrie : 1 horizontale, 2 verticale, 3 les deux. */
	public static Bitmap applySymmetry(Bitmap bmp, int symetrie)
	{
		if ((symetrie & 3) == 0)
			return bmp;
		Matrix m = new Matrix();
		m.setScale((symetrie & 1) != 0 ? -1 : 1, (symetrie & 2) != 0 ? -1 : 1);
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, false);
	}

	/** Extension de l'image lue dans le flux (vide si ce n'est pas une image). */
	public static String detectExtension(InputStream in, int mode)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		return options.outMimeType == null ? "" : options.outMimeType.substring(options.outMimeType.indexOf('/') + 1);
	}
}
