package fr.pcsoft.wdandroid;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHelper;
import fr.pcsoft.wdjava.framework.ihm.color.ColorUtils;
import fr.pcsoft.wdjava.framework.ihm.laf.style.degrade.IWDDegrade;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

/**
 * Activité de lancement (MAIN/LAUNCHER) : affiche l'écran de démarrage du projet (classe générée
 * <package>.wdgen.WDSplashScreenGen), puis exécute son lanceur (<classe de projet>$WDLanceur) : init() construit le
 * projet, run() ouvre sa première fenêtre, et l'activité se termine.
 */
public class WDActiviteLanceur extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ActivityHelper.setActivity(this);
		try
		{
			setContentView(creerEcranDemarrage((IWDSplashScreen) Class.forName(getPackageName() + ".wdgen.WDSplashScreenGen").newInstance()));
		}
		catch (ClassNotFoundException e)
		{
			// Projet sans écran de démarrage
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
		// Le projet est lancé une fois l'écran de démarrage affiché.
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				lancer();
			}
		});
	}

	private void lancer()
	{
		WDAbstractLanceur lanceur;
		try
		{
			lanceur = (WDAbstractLanceur) Class.forName(WDProjet.getNomClasseProjet(getPackageName()) + "$WDLanceur").newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
		lanceur.init();
		lanceur.run();
		finish();
	}

	/** Logo, nom et version de l'application, animation d'attente et son message, sur le fond (dégradé ou couleur). */
	private LinearLayout creerEcranDemarrage(IWDSplashScreen ecran)
	{
		LinearLayout vue = new LinearLayout(this);
		vue.setOrientation(LinearLayout.VERTICAL);
		vue.setGravity(Gravity.CENTER);
		IWDDegrade degrade = ecran.getFondDegrade();
		if (degrade != null)
			vue.setBackground(degrade.toDrawable());
		else
			vue.setBackgroundColor(ColorUtils.toAndroidColor(ecran.getCouleurFond()));
		if (ecran.getIdImageFond() != 0)
			vue.setBackgroundResource(ecran.getIdImageFond());
		ImageView logo = new ImageView(this);
		logo.setImageResource(ecran.getIdLogo());
		vue.addView(logo);
		int couleur = ColorUtils.toAndroidColor(ecran.getCouleurLibelle());
		ajouterTexte(vue, ecran.getIdNomApplication(), couleur, 24);
		ajouterTexte(vue, ecran.getIdInfoVersion(), couleur, 14);
		if (ecran.isAvecAnimationChargement())
		{
			vue.addView(new ProgressBar(this));
			ajouterTexte(vue, ecran.getIdMessageChargement(), couleur, 14);
		}
		return vue;
	}

	private void ajouterTexte(LinearLayout vue, int idTexte, int couleur, int taille)
	{
		TextView texte = new TextView(this);
		texte.setText(idTexte);
		texte.setTextColor(couleur);
		texte.setTextSize(taille);
		texte.setGravity(Gravity.CENTER);
		vue.addView(texte);
	}
}
