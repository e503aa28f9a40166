package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.hf.link.BaseLink;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHelper;
import fr.pcsoft.wdjava.framework.ihm.color.ColorUtils;
import fr.pcsoft.wdjava.framework.ihm.focus.FocusHelper;
import fr.pcsoft.wdjava.framework.ihm.image.BitmapTransforms;
import fr.pcsoft.wdjava.framework.ihm.laf.font.ThemeFont;
import fr.pcsoft.wdjava.framework.ihm.painter.Painter;
import fr.pcsoft.wdjava.framework.ihm.painter.PainterFactory;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

/**
 * Classe de base des champs : propriétés données par le code généré, vues Android (construites dans l'activité de la
 * fenêtre), appel des traitements (PCode) et liaison avec une rubrique de fichier.
 */
public abstract class ChampBase extends WDObjet implements Control, ChampIHM, ChampUI, ElementIHM, UiElement, FieldControl,
		PersistentElement, WDObjetAPCodeExtended, Cloneable
{
	/** PCode d'initialisation du champ. */
	public static final int PCODE_INIT = 31;

	ConteneurIHM conteneurParent = null;
	private WDFenetre fenetre = null;
	private String nom = "";
	protected String libelle = "";
	private String checksum = "";
	private String nomNoeudPersistance = "";
	private int typeSupportPersistance = 0;
	private boolean persistant = false;
	private long quid = 0;
	private int type = 0;
	private int plan = 0;
	private int x = 0, y = 0, largeur = 0, hauteur = 0;
	protected int etat = 0;
	private boolean visible = true;
	private String fichierLie = null, rubriqueLiee = null;
	protected WDObjet valeur = new WDChaineU("");
	private Painter cadre = null;
	protected boolean presenceLibelle = true;
	private int[] rectLibelle = null, rectCompPrincipal = null;
	protected int couleurLibelle = 0;
	protected ThemeFont policeLibelle = null;
	protected WDLayout conteneurVue = null;
	private TextView vueLibelle = null;

	/**
	 * Crée le composant principal du champ (texte, zone de saisie, bouton, image).
	 */
	protected View creerCompPrincipal(Context contexte)
	{
		return new View(contexte);
	}

	/**
	 * Reporte la valeur et l'état du champ sur ses vues.
	 */
	protected void majAffichage()
	{
	}

	public View getCompPrincipal()
	{
		return null;
	}

	/**
	 * Vue que la fenêtre place à la position et à la taille du champ. Les vues sont créées dans l'activité courante
	 * à la première demande.
	 */
	public View getCompConteneur()
	{
		return getCompConteneur(ActivityHelper.getActivity());
	}

	/**
	 * Vue du champ, créée dans le contexte donné à la première demande (ligne de zone répétée).
	 */
	public View getCompConteneur(Context contexte)
	{
		if (conteneurVue == null)
		{
			conteneurVue = new WDLayout(contexte);
			if (cadre != null)
				conteneurVue.setBackground(new CadreDrawable(cadre));
			if (presenceLibelle && rectLibelle != null)
			{
				vueLibelle = new TextView(contexte);
				appliquerStyle(vueLibelle, couleurLibelle, policeLibelle);
				vueLibelle.setText(libelle);
				placer(vueLibelle, rectLibelle);
			}
			placer(vuePrincipale = creerCompPrincipal(contexte), rectCompPrincipal != null ? rectCompPrincipal : new int[] {0, 0, largeur, hauteur});
			appliquerVisibilite(visible);
			majAffichage();
		}
		return conteneurVue;
	}

	private void placer(View vue, int[] r)
	{
		conteneurVue.addView(vue, new WDLayout.LayoutParams(BitmapTransforms.dp(r[0]), BitmapTransforms.dp(r[1]),
				BitmapTransforms.dp(r[2]), BitmapTransforms.dp(r[3])));
	}

	/**
	 * Oublie les vues (l'activité qui les affichait est détruite) : la prochaine demande en crée de nouvelles.
	 */
	public void libererVues()
	{
		conteneurVue = null;
		vueLibelle = null;
	}

	@Override
	public Object getUIComp()
	{
		return getCompConteneur();
	}

	public void appliquerVisibilite(boolean visible)
	{
		if (conteneurVue != null)
			conteneurVue.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** Couleur Android d'une couleur du code généré (BGR, -1 : aucune). */
	protected static int couleur(int couleurBGR)
	{
		return couleurBGR == -1 ? 0 : ColorUtils.toAndroidColor(couleurBGR);
	}

	protected static void appliquerStyle(TextView vue, int couleurBGR, ThemeFont police)
	{
		vue.setTextColor(couleur(couleurBGR));
		if (police != null)
			police.appliquer(vue);
	}

	// *******************
	// Traitements
	// *******************

	/**
	 * Exécute le traitement du champ : le champ est l'objet en cours du contexte WL (MoiMême) pendant son exécution.
	 */
	@Override
	public WDObjet appelPCode(int code)
	{
		WDContexte contexte = WDAppelContexte.getContexte();
		contexte.initPCode(code, this);
		try
		{
			executerPCode(code);
		}
		catch (Throwable t)
		{
			WDErreurManager.handleThrowable(t);
		}
		finally
		{
			contexte.finPCode();
		}
		return null;
	}

	/**
	 * Appelle la méthode du code généré qui correspond au PCode.
	 */
	protected void executerPCode(int code)
	{
		if (code == PCODE_INIT)
			init();
	}

	public void initialiserObjet()
	{
	}

	public void initialiserSousObjets()
	{
	}

	public void activerEcoute()
	{
	}

	public void terminerInitialisation()
	{
	}

	public void init()
	{
	}

	// *******************
	// Valeur et liaison fichier
	// *******************

	@Override
	public WDObjet getValeur()
	{
		return valeur;
	}

	@Override
	public void setValeur(WDObjet v)
	{
		valeur = new WDChaineU(v.getString());
		majAffichage();
	}

	@Override
	public boolean isChamp()
	{
		return true;
	}

	public void setLiaisonFichier(String fichier, String rubrique)
	{
		fichierLie = fichier;
		rubriqueLiee = rubrique;
	}

	public String getFichierLie()
	{
		return fichierLie;
	}

	public String getRubriqueLiee()
	{
		return rubriqueLiee;
	}

	/** Rubrique liée au champ, si le champ est lié au fichier donné ("" : tout fichier). */
	private WDObjet getRubrique(String fichier)
	{
		if (fichierLie == null || (fichier != null && !fichier.equals("") && !fichier.equalsIgnoreCase(fichierLie)))
			return null;
		return (WDObjet) new BaseLink(fichierLie, rubriqueLiee).getField();
	}

	public void ecranVersFichier()
	{
		ecranVersFichier("");
	}

	public void fichierVersEcran()
	{
		fichierVersEcran("");
	}

	@Override
	public void ecranVersFichier(String fichier)
	{
		WDObjet rubrique = getRubrique(fichier);
		if (rubrique != null)
			rubrique.setValeur(getValeur());
	}

	@Override
	public void fichierVersEcran(String fichier)
	{
		WDObjet rubrique = getRubrique(fichier);
		if (rubrique != null)
			setValeur(rubrique.getValeur());
	}

	// *******************
	// Identité, fenêtre, zone répétée
	// *******************

	public void setFenetre(WDFenetre fenetre)
	{
		this.fenetre = fenetre;
	}

	@Override
	public WDFenetre getFenetreMere()
	{
		return fenetre;
	}

	public void setNom(String nom)
	{
		this.nom = nom;
	}

	public String getNom()
	{
		return nom;
	}

	@Override
	public String _getNom()
	{
		return nom;
	}

	@Override
	public WDObjet getNomComplet()
	{
		return new WDChaineU(fenetre != null && fenetre != this ? fenetre.getNomFenetre() + "." + nom : nom);
	}

	@Override
	public boolean isFenetre()
	{
		return false;
	}

	@Override
	public Control getMonParent()
	{
		return conteneurParent;
	}

	@Override
	public WDObjet getMaSource()
	{
		return null;
	}

	@Override
	public boolean isReleased()
	{
		return conteneurVue == null;
	}

	@Override
	public void prendreFocus()
	{
		if (getCompPrincipal() != null)
			FocusHelper.demanderFocus(getCompPrincipal());
	}

	@Override
	public boolean isZoneRepetee()
	{
		return false;
	}

	/**
	 * Copie du champ avec les mêmes propriétés et sans vues, pour une ligne de zone répétée.
	 */
	public ChampBase clonerChampPourZR()
	{
		try
		{
			ChampBase copie = (ChampBase) clone();
			copie.libererVues();
			return copie;
		}
		catch (CloneNotSupportedException e)
		{
			return null;
		}
	}

	public boolean isChampEditableDansZR()
	{
		return false;
	}

	public int _getEtat()
	{
		return etat;
	}

	@Override
	public String getChecksum()
	{
		return checksum;
	}

	@Override
	public long getQUID()
	{
		return quid;
	}

	@Override
	public String getNomNoeudPersistance()
	{
		return nomNoeudPersistance;
	}

	@Override
	public void setNomNoeudPersistance(String nom)
	{
		nomNoeudPersistance = nom;
	}

	@Override
	public void setNomNoeudPersistance(String nom, int type)
	{
		nomNoeudPersistance = nom;
		typeSupportPersistance = type;
	}

	@Override
	public int getTypeSupportPersistance()
	{
		return typeSupportPersistance;
	}

	public boolean isColonne()
	{
		return false;
	}

	/** The container (getMonParent), as the persistence names it. */
	public Object getPere()
	{
		return getMonParent();
	}

	// *******************
	// Propriétés du code généré
	// *******************

	public ThemeFont creerPolice(String nom, double taille, int style)
	{
		return new ThemeFont(nom, taille, style);
	}

	public void setQuid(long quid)
	{
		this.quid = quid;
	}

	public void setChecksum(String checksum)
	{
		this.checksum = checksum;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setLibelle(String libelle)
	{
		this.libelle = libelle;
		if (vueLibelle != null)
			vueLibelle.setText(libelle);
	}

	public void setEtatInitial(int etat)
	{
		this.etat = etat;
	}

	public void setPositionInitiale(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public void setTailleInitiale(int largeur, int hauteur)
	{
		this.largeur = largeur;
		this.hauteur = hauteur;
	}

	public int getXInitial()
	{
		return x;
	}

	public int getYInitial()
	{
		return y;
	}

	public int getLargeurInitiale()
	{
		return largeur;
	}

	public int getHauteurInitiale()
	{
		return hauteur;
	}

	public void setVisibleInitial(boolean visible)
	{
		this.visible = visible;
	}

	public void setRectLibelle(int x, int y, int largeur, int hauteur)
	{
		rectLibelle = new int[] {x, y, largeur, hauteur};
	}

	public void setRectCompPrincipal(int x, int y, int largeur, int hauteur)
	{
		rectCompPrincipal = new int[] {x, y, largeur, hauteur};
	}

	public void setPresenceLibelle(boolean presence)
	{
		presenceLibelle = presence;
	}

	public void setStyleLibelle(int couleur, ThemeFont police, int cadrage)
	{
		couleurLibelle = couleur;
		policeLibelle = police;
	}

	/**
	 * Cadre extérieur du champ : type de peintre, couleurs de fond et de bordure (BGR), arrondis.
	 */
	public void setCadreExterieur(int type, int couleurFond, int couleurBordure, int couleurOmbre, int arrondiX, int arrondiY)
	{
		cadre = PainterFactory.create(type, couleur(couleurFond), couleur(couleurBordure), BitmapTransforms.dp(arrondiX),
				BitmapTransforms.dp(arrondiY));
	}

	public void setValeurInitiale(String valeur)
	{
		this.valeur = new WDChaineU(valeur);
	}

	// Propriétés sans effet sur l'affichage des champs de l'application.
	public void setMenuContextuelSysteme()
	{
	}

	public void setNote(String note)
	{
	}

	public void setTailleMin(int largeur, int hauteur)
	{
	}

	public void setTailleMax(int largeur, int hauteur)
	{
	}

	public void setPlan(int plan)
	{
		this.plan = plan;
	}

	/** Plan affiché par le conteneur : le champ n'est visible que dans le sien (0 : tous). */
	void majPlan(int nPlan)
	{
		appliquerVisibilite(visible && (plan == 0 || plan == nPlan));
	}

	/** Vide le contenu du champ. */
	void raz(boolean bViderListe)
	{
		setValeur(new WDChaineU(""));
	}

	// Ancrage : 1 vers le bas, 2 en hauteur, 4 vers la droite, 8 en largeur ; taux en pour mille.
	private int ancrage = 0;
	private int[] tauxAncrage = {1000, 1000, 1000, 1000};
	private View vuePrincipale = null;

	public void setAncrage(int ancrage)
	{
		this.ancrage = ancrage;
	}

	public void setTauxAncrage(int gauche, int haut, int largeur, int hauteur)
	{
		tauxAncrage = new int[] {gauche, haut, largeur, hauteur};
	}

	/**
	 * Place le champ pour une fenêtre plus large de modifLargeur et plus haute de modifHauteur que sa conception
	 * (décalée de modifX, modifY) : sa position et sa taille initiales suivent son ancrage, son composant principal
	 * suit sa taille.
	 */
	public void appliquerAncrage(int modifLargeur, int modifHauteur, int modifX, int modifY)
	{
		if (conteneurVue == null || !(conteneurVue.getLayoutParams() instanceof WDLayout.LayoutParams))
			return;
		int nx = x + modifX + ((ancrage & 4) != 0 ? modifLargeur * tauxAncrage[0] / 1000 : 0);
		int dl = (ancrage & 8) != 0 ? modifLargeur * tauxAncrage[2] / 1000 : 0, dh = (ancrage & 2) != 0 ? modifHauteur * tauxAncrage[3] / 1000 : 0;
		// Une fenêtre ne défile pas en largeur : le champ ne dépasse pas le bord droit de son conteneur.
		if (conteneurParent != null)
			dl = Math.max(-largeur, Math.min(dl, conteneurParent.getLargeurInitiale() + modifLargeur - nx - largeur));
		conteneurVue.setLayoutParams(new WDLayout.LayoutParams(BitmapTransforms.dp(nx),
				BitmapTransforms.dp(y + modifY + ((ancrage & 1) != 0 ? modifHauteur * tauxAncrage[1] / 1000 : 0)), BitmapTransforms.dp(largeur + dl),
				BitmapTransforms.dp(hauteur + dh)));
		int[] r = rectCompPrincipal != null ? rectCompPrincipal : new int[] {0, 0, largeur, hauteur};
		vuePrincipale.setLayoutParams(new WDLayout.LayoutParams(BitmapTransforms.dp(r[0]), BitmapTransforms.dp(r[1]), BitmapTransforms.dp(r[2] + dl),
				BitmapTransforms.dp(r[3] + dh)));
	}

	// Traitements tactiles (PCodeActionRunnable) : déplacement, plusieurs doigts.
	boolean pcodeDeplacementActif = false;
	private boolean pcodeMultitouch = false;

	public void setPCodeMultitouch(boolean multitouch)
	{
		pcodeMultitouch = multitouch;
	}

	public boolean isPCodeMultitouch()
	{
		return pcodeMultitouch;
	}

	public void setAltitude(int altitude)
	{
	}

	public void setNavigable(boolean navigable)
	{
	}

	public void setNumTab(int numTab)
	{
	}

	public void setLettreAppel(int lettre)
	{
	}

	public void setPersistant(boolean persistant)
	{
		this.persistant = persistant;
	}

	public boolean isPersistant()
	{
		return persistant;
	}

	/**
	 * Dessine le cadre extérieur d'un champ avec son peintre.
	 */
	static class CadreDrawable extends Drawable
	{
		final Painter painter;

		CadreDrawable(Painter painter)
		{
			this.painter = painter;
		}

		@Override
		public void draw(Canvas canvas)
		{
			Rect r = getBounds();
			painter.drawShape(canvas, r.left, r.top, r.width(), r.height(), null);
		}

		@Override
		public void setAlpha(int alpha)
		{
		}

		@Override
		public void setColorFilter(ColorFilter filter)
		{
		}

		@Override
		public int getOpacity()
		{
			return PixelFormat.TRANSLUCENT;
		}
	}
}
