package fr.pcsoft.wdjava.framework.ihm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;
import fr.pcsoft.wdjava.framework.ihm.color.ColorUtils;
import fr.pcsoft.wdjava.framework.ihm.geometrie.Dimension;
import fr.pcsoft.wdjava.framework.ihm.image.BitmapTransforms;
import fr.pcsoft.wdjava.framework.persistence.PersistenceStore;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

import java.util.ArrayList;
import java.util.List;

/**
 * Fenêtre du projet. L'objet est unique et sert à chaque ouverture : à la création de son activité, ses champs sont
 * créés et initialisés, placés dans un conteneur à positionnement absolu (1 unité = 1 dp), puis leur code
 * d'initialisation (PCode 31) est exécuté, suivi de celui de la fenêtre.
 */
public class WDFenetre extends AbstractFenetre implements Window2, BaseWindow
{
	private Activity activite = null;
	private View vue = null;
	private boolean ouverte = false;
	private String titre = "";
	private int couleurFond = -1;
	private WDLayout layout = null;
	/** Barre d'action de la fenêtre (null sans barre d'action). */
	BaseActionBar barreAction = null;

	// Taille et ancrage : la vue de la fenêtre suit la taille de l'écran (FenetreResizeListener) ; les champs sont
	// ancrés selon l'écart entre cette taille et celle de la conception de la fenêtre.
	/** Marge autour d'une fenêtre affichée dans un dialogue. */
	static int margeBordure = 0;
	/** Première taille intérieure de la fenêtre. */
	Dimension tailleInitiale = null;
	/** Taille intérieure d'une fenêtre maximisée (en unités). */
	int largeurInterieure = 0, hauteurInterieure = 0;
	/** Dialogue d'une fenêtre non maximisée : toutes les fenêtres du projet sont maximisées (activité plein écran). */
	Dialog dialogue = null;
	boolean ancrageEnCours = false;
	List<IEcouteurAncrageFenetre> ecouteursAncrage = null;
	/** Le traitement de fin d'initialisation (PCode 1130) attend le premier ancrage. */
	boolean initialisationEnAttente = false;

	/** Ecouteur prévenu à la fin de chaque ancrage de la fenêtre. */
	public interface IEcouteurAncrageFenetre
	{
		void onAncrage(WDFenetre fenetre);
	}

	public WDFenetre getWDFenetreThis()
	{
		return this;
	}

	/** Crée les objets des champs (surchargée par la fenêtre générée). */
	protected void creerChamps()
	{
	}

	// Description de la fenêtre

	public void setTitre(String titre)
	{
		this.titre = titre;
	}

	public void setCouleur(int couleur)
	{
		// Couleur du texte de la fenêtre : chaque champ a la sienne.
	}

	public void setCouleurFond(int couleur)
	{
		this.couleurFond = couleur;
	}

	public void setGFI(boolean gfi)
	{
		// Grisage des fenêtres inaccessibles : sans objet, une seule fenêtre est visible à la fois.
	}

	public void setAnimationFenetre(int animation)
	{
		// Le projet n'anime pas ses fenêtres (animation 0).
	}

	public void setImageFond(String image, int mode, int x, int y)
	{
		// Les fenêtres du projet n'ont pas d'image de fond (chemin vide).
	}

	public boolean isMaximisee()
	{
		return true;
	}

	public boolean isAvecBarreDeTitre()
	{
		return true;
	}

	public boolean isAvecBarreSysteme()
	{
		return true;
	}

	public boolean isAvecAscenseurAuto()
	{
		return false;
	}

	public boolean isAvecActionBar()
	{
		return false;
	}

	public final boolean isAvecActionBarExt()
	{
		return isAvecActionBar();
	}

	public String getNomGabarit()
	{
		return "";
	}

	// Cycle de vie de l'activité

	/** Construit les vues de la fenêtre dans l'activité, puis exécute l'initialisation des champs et de la fenêtre. */
	public void activity_onCreate(Activity activite)
	{
		this.activite = activite;
		ouverte = true;
		getChamps().clear();
		creerChamps();
		initialiserObjet();
		// Une fenêtre persistante reprend la position et la taille mémorisées (les préférences d'Android n'en gardent pas).
		WDEntier[] geometrie = isPersistant() ? PersistenceStore.getInstance().readWindowValues(this) : null;
		if (geometrie != null && geometrie[3] != null)
		{
			setPositionInitiale(geometrie[0].getInt(), geometrie[1].getInt());
			setTailleInitiale(geometrie[2].getInt(), geometrie[3].getInt());
		}
		layout = new FenetreFocusLayout(this, activite);
		for (ChampBase champ : getChamps())
			layout.addView(champ.getCompConteneur(), new WDLayout.LayoutParams(BitmapTransforms.dp(champ.getXInitial()),
				BitmapTransforms.dp(champ.getYInitial()), BitmapTransforms.dp(champ.getLargeurInitiale()),
				BitmapTransforms.dp(champ.getHauteurInitiale())));
		if (isAvecAscenseurAuto())
		{
			ScrollView defilement = new FenetreScrollView(this, activite);
			defilement.addView(layout);
			vue = defilement;
		}
		else
			vue = layout;
		vue.setBackgroundColor(ColorUtils.toAndroidColor(couleurFond));
		activite.setTitle(titre);
		activite.setContentView(vue);
		barreAction = isAvecActionBar() ? new ActionBarHolder(this) : null;
		initialisationEnAttente = true;
		vue.addOnLayoutChangeListener(new FenetreResizeListener(this));
		for (ChampBase champ : new ArrayList<ChampBase>(getChamps()))
			champ.appelPCode(PCODE_INIT);
		appelPCode(PCODE_INIT);
	}

	public boolean isAncrageEnCours()
	{
		return ancrageEnCours;
	}

	public void ajouterEcouteurAncrageFenetre(IEcouteurAncrageFenetre ecouteur)
	{
		if (ecouteursAncrage == null)
			ecouteursAncrage = new ArrayList<IEcouteurAncrageFenetre>();
		ecouteursAncrage.add(ecouteur);
	}

	/** Le conteneur des champs d'une fenêtre qui défile prend la hauteur intérieure de la fenêtre. */
	void appliquerTaille()
	{
		if (layout != vue)
			layout.setMinimumHeight(BitmapTransforms.dp(hauteurInterieure));
	}

	/** Ancre chaque champ pour une fenêtre plus large de modifLargeur et plus haute de modifHauteur que sa conception. */
	@Override
	public void appliquerAncrage(int modifLargeur, int modifHauteur, int modifX, int modifY)
	{
		for (ChampBase champ : getChamps())
			champ.appliquerAncrage(modifLargeur, modifHauteur, modifX, modifY);
	}

	public void activity_onStart(Activity activite)
	{
	}

	public void activity_onResume(Activity activite)
	{
		inactive = false;
	}

	public void activity_onPause(Activity activite)
	{
		inactive = true;
	}

	public void activity_onStop(Activity activite)
	{
	}

	public void activity_onNewIntent(Activity activite, Intent intent)
	{
	}

	public void activity_OnConfigurationChanged()
	{
	}

	public void activity_onPrepareOptionsMenu(Activity activite, Menu menu)
	{
	}

	public void activity_onOptionsItemSelected(Activity activite, MenuItem item)
	{
	}

	/** Lettre d'appel : aucun champ du projet n'en a. */
	public boolean traiterLettreAppel(KeyEvent event)
	{
		return false;
	}

	/** @return le bouton d'abandon de la fenêtre (type 3), null si elle n'en a pas. */
	public ChampBouton getBoutonAbandon()
	{
		for (ChampBase champ : getChamps())
		{
			if (champ instanceof ChampBouton && ((ChampBouton) champ).getTypeBouton() == 3)
				return (ChampBouton) champ;
		}
		return null;
	}

	/** Donne le focus au premier champ qui le prend. */
	public void focusInitial()
	{
		for (ChampBase champ : getChamps())
		{
			if (champ.getCompConteneur().requestFocus())
				return;
		}
	}

	// Ouverture et fermeture

	/** Démarre l'activité de la fenêtre depuis l'activité donnée (ramenée au premier plan si elle existe déjà). */
	public void ouvrir(Activity depuis)
	{
		for (Class<?> classe : getClass().getDeclaredClasses())
		{
			if (WDActivite.class.isAssignableFrom(classe))
				depuis.startActivity(new Intent(depuis, classe).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
		}
	}

	/** Ferme la fenêtre : son activité se termine. */
	public void ferme(boolean a, boolean b, Object c)
	{
		if (activite != null)
			activite.finish();
	}

	/** L'activité de la fenêtre est détruite : ses vues et ses champs sont libérés. */
	public void notifFermeture()
	{
		if (isPersistant())
		{
			PersistenceStore magasin = PersistenceStore.getInstance();
			magasin.writeSettings(magasin.buildNodeName(this), getXInitial() + "," + getYInitial(), getLargeurInitiale() + "," + getHauteurInitiale(), "0",
				getChecksum());
		}
		ouverte = false;
		activite = null;
		vue = null;
		layout = null;
		getChamps().clear();
		if (WDProjet.getInstance().isPremiereFenetre(this))
			WDProjet.getInstance().terminerApplication();
	}

	public boolean isOuverte()
	{
		return ouverte;
	}

	/** Erreur si la fenêtre n'est pas ouverte. */
	public void verifierOuverte()
	{
		if (!ouverte)
			WDErreurManager.throwMessage(getNom());
	}

	public Activity getActivite()
	{
		return activite;
	}

	@Override
	public Object getUIComp()
	{
		return activite;
	}

	@Override
	public String getNomFenetre()
	{
		return getNom();
	}

	@Override
	public String getTitreFenetre()
	{
		return titre;
	}

	@Override
	public boolean isFenetreCree()
	{
		return vue != null;
	}

	@Override
	public boolean isFenetre()
	{
		return true;
	}

	@Override
	public WDFenetre getFenetreMere()
	{
		return this;
	}

	@Override
	public View getCompConteneur()
	{
		return vue;
	}
}
