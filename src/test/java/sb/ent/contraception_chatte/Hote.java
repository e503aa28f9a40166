package sb.ent.contraception_chatte;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Hôte de test : fait ce que fait Android, rien de plus. Démarre l'intention de lancement, crée chaque activité
 * que l'application démarre (celle du dessous passe en pause puis s'arrête), détruit celles qui se terminent (celle
 * du dessous reprend), presse des touches. Les activités démarrées pour une autre application (appareil photo...)
 * restent à la charge du test.
 */
public class Hote
{
	private final List<ActivityController<? extends Activity>> pile = new ArrayList<>();
	private final Application app = RuntimeEnvironment.getApplication();

	/** Démarre l'intention de lancement : l'activité courante est l'écran de démarrage (à suivre()). */
	public static Hote lancer()
	{
		Hote hote = new Hote();
		hote.creer(hote.app.getPackageManager().getLaunchIntentForPackage(hote.app.getPackageName()));
		return hote;
	}

	/** Démarre l'application et suit les activités qu'elle démarre. */
	public static Hote demarrer()
	{
		return lancer().suivre();
	}

	public Activity activite()
	{
		return pile.get(pile.size() - 1).get();
	}

	/** @return la fenêtre de l'activité courante. */
	public WDFenetre fenetre() throws Exception
	{
		Method m = WDActivite.class.getDeclaredMethod("getFenetre");
		m.setAccessible(true);
		return (WDFenetre) m.invoke(activite());
	}

	/** Crée les activités démarrées par l'application et détruit celles qui se sont terminées. */
	public Hote suivre()
	{
		for (boolean encore = true; encore;)
		{
			encore = false;
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(app).peekNextStartedActivity();
			if (intent != null && intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName()))
			{
				creer(shadowOf(app).getNextStartedActivity());
				encore = true;
				continue;
			}
			for (ActivityController<? extends Activity> c : new ArrayList<>(pile))
			{
				if (!c.get().isFinishing())
					continue;
				boolean dessus = c == pile.get(pile.size() - 1);
				pile.remove(c);
				if (dessus)
				{
					c.pause();
					if (!pile.isEmpty())
						pile.get(pile.size() - 1).restart().resume();
				}
				c.stop().destroy();
				encore = true;
			}
		}
		return this;
	}

	private void creer(Intent intent)
	{
		ActivityController<? extends Activity> dessous = pile.isEmpty() ? null : pile.get(pile.size() - 1);
		if (dessous != null)
			dessous.pause();
		try
		{
			pile.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
		if (dessous != null)
			dessous.stop();
	}

	public Hote clic(View vue)
	{
		vue.performClick();
		return suivre();
	}

	/** Touche retour. */
	public Hote retour()
	{
		activite().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activite().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return suivre();
	}

	/** @return les textes affichés par l'activité courante, blancs réduits à une espace. */
	public List<String> textes()
	{
		List<String> textes = new ArrayList<>();
		ajouterTextes(activite().getWindow().getDecorView(), textes);
		return textes;
	}

	private static void ajouterTextes(View vue, List<String> textes)
	{
		if (vue instanceof TextView && vue.isShown())
			textes.add(((TextView) vue).getText().toString().replaceAll("\\s+", " ").trim());
		if (vue instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++)
				ajouterTextes(((ViewGroup) vue).getChildAt(i), textes);
	}

	/** Écrit l'image de l'activité courante dans <répertoire de build>/<nom>.png. */
	public File capture(String nom) throws IOException
	{
		View vue = activite().getWindow().getDecorView();
		int largeur = app.getResources().getDisplayMetrics().widthPixels, hauteur = app.getResources().getDisplayMetrics().heightPixels;
		vue.measure(View.MeasureSpec.makeMeasureSpec(largeur, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(hauteur, View.MeasureSpec.EXACTLY));
		vue.layout(0, 0, largeur, hauteur);
		Bitmap image = Bitmap.createBitmap(largeur, hauteur, Bitmap.Config.ARGB_8888);
		vue.draw(new Canvas(image));
		File fichier = new File(new File(System.getProperty("main.classes")).getParentFile(), nom + ".png");
		try (FileOutputStream sortie = new FileOutputStream(fichier))
		{
			image.compress(Bitmap.CompressFormat.PNG, 100, sortie);
		}
		return fichier;
	}
}
