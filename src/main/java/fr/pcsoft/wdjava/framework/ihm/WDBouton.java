/*
 * Button field that builds an Android Button from stored settings (label, alignment, colours,
 * images, state) and sends the click PCode to clicSurBoutonGauche. Most setters only store values,
 * which creerCompPrincipal reads when it builds the view. Setters called after that reach the view
 * only where they also touch boutonView, which is the case for the label and the click listener.
 * libererVues drops the view reference, so every later view access checks it for null first. The
 * button type is stored here and exposed through ChampBouton.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.bitmap.BitmapLoader;
import fr.pcsoft.wdjava.framework.ihm.laf.font.ThemeFont;

/**
 * Champ bouton : un clic exécute son traitement de clic (PCode 18, clicSurBoutonGauche) par {@link ButtonClickListener}.
 * Le bouton de type 3 est le bouton d'abandon de sa fenêtre.
 */
public class WDBouton extends ChampBase implements ChampBouton
{
	/** PCode du clic. */
	public static final int PCODE_CLIC = 18;

	/**
	 * Stays null until creerCompPrincipal runs and goes back to null after libererVues.
	 */
	Button boutonView = null;
	boolean bPrendreFocus = false;
	boolean bGarderFocus = false;
	boolean bInterrupteur = false;
	boolean bEnfonce = false;
	int modeImage = 0;
	/**
	 * Remembers an activerEcouteurClic call, so a view built later still gets the click listener.
	 */
	private boolean ecouteClic = false;
	private int typeBouton = 0;
	private String image = null;
	private String imageFond = null;
	/**
	 * Holds Gravity flags for both axes. setLibelleHAlign and setLibelleVAlign each replace one
	 * axis and keep the other.
	 */
	private int alignement = Gravity.CENTER;

	@Override
	protected View creerCompPrincipal(Context contexte)
	{
		boutonView = new Button(contexte);
		boutonView.setText(libelle);
		// Keeps the label's letter case as given instead of the platform's capitalised button
		// text.
		boutonView.setAllCaps(false);
		boutonView.setGravity(alignement);
		appliquerStyle(boutonView, couleurLibelle, policeLibelle);
		// A null image name skips loading. A null drawable from the loader leaves the default
		// background in place.
		Drawable fond = imageFond != null ? BitmapLoader.loadDrawable(imageFond) : null;
		if (fond != null)
			boutonView.setBackground(fond);
		Drawable icone = image != null ? BitmapLoader.loadDrawable(image) : null;
		if (icone != null)
			boutonView.setCompoundDrawablesWithIntrinsicBounds(icone, null, null, null);
		// The button is enabled only when etat is 0. Any other state disables it, the same rule
		// isBloqueTouchEvent applies.
		boutonView.setEnabled(etat == 0);
		if (ecouteClic)
			boutonView.setOnClickListener(new ButtonClickListener(this));
		return boutonView;
	}

	@Override
	public View getCompPrincipal()
	{
		return boutonView;
	}

	@Override
	public void libererVues()
	{
		super.libererVues();
		boutonView = null;
	}

	@Override
	protected void executerPCode(int code)
	{
		// PCode 18 runs the click handling; every other code goes to the base class.
		if (code == PCODE_CLIC)
			clicSurBoutonGauche();
		else
			super.executerPCode(code);
	}

	/** Traitement de clic (surchargé par le bouton généré). */
	public void clicSurBoutonGauche()
	{
	}

	/** Le clic du bouton exécute son traitement. */
	public void activerEcouteurClic()
	{
		ecouteClic = true;
		// If the view already exists the listener is attached now; otherwise creerCompPrincipal
		// attaches it.
		if (boutonView != null)
			boutonView.setOnClickListener(new ButtonClickListener(this));
	}

	/** Les clics sont ignorés quand le bouton n'est pas actif. */
	boolean isBloqueTouchEvent()
	{
		return etat != 0;
	}

	@Override
	public WDObjet getValeur()
	{
		return new WDChaineU(libelle);
	}

	@Override
	public void setLibelle(String libelle)
	{
		super.setLibelle(libelle);
		// The stored label is updated first, then the live view if there is one.
		if (boutonView != null)
			boutonView.setText(libelle);
	}

	@Override
	public int getTypeBouton()
	{
		return typeBouton;
	}

	public void setTypeBouton(int type)
	{
		typeBouton = type;
	}

	public void setBoutonOnOff(boolean interrupteur)
	{
		bInterrupteur = interrupteur;
	}

	/** Image du bouton (à gauche du libellé). */
	public void setImage(String image, int modeImage, int position)
	{
		// An empty name is stored as null, so creerCompPrincipal does not load anything.
		this.image = image.equals("") ? null : image;
		this.modeImage = modeImage;
	}

	/** Image de fond du bouton (drawable à états de l'application). */
	public void setImageFond(String image, int mode, int a, int b, int c)
	{
		imageFond = image.equals("") ? null : image;
	}

	public void setLibelleHAlign(int alignement)
	{
		// Example: from CENTER, passing 0 keeps the CENTER_VERTICAL bits and adds LEFT. A value of
		// 2 gives RIGHT, and any other value centres horizontally.
		this.alignement = (this.alignement & Gravity.VERTICAL_GRAVITY_MASK)
				| (alignement == 0 ? Gravity.LEFT : alignement == 2 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
	}

	public void setLibelleVAlign(int alignement)
	{
		// Passing 0 gives TOP and 2 gives BOTTOM; any other value centres vertically. The
		// horizontal bits are kept.
		this.alignement = (this.alignement & Gravity.HORIZONTAL_GRAVITY_MASK)
				| (alignement == 0 ? Gravity.TOP : alignement == 2 ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL);
	}

	public void setStyleLibelleRepos(int couleur, ThemeFont police)
	{
		// The resting label style is applied as state 0.
		setStyleLibelle(couleur, police, 0);
	}

	// Survol, enfoncement et cadres : l'image de fond à états les dessine.
	public void setStyleLibelleSurvol(int couleur, ThemeFont police)
	{
	}

	public void setStyleLibelleEnfonce(int couleur, ThemeFont police)
	{
	}

	public void setStyleCadreRepos(int type, int couleurFond, int couleurBordure, int couleurOmbre, int arrondiX, int arrondiY)
	{
		// The resting frame becomes the field's outer frame.
		setCadreExterieur(type, couleurFond, couleurBordure, couleurOmbre, arrondiX, arrondiY);
	}

	public void setStyleCadreSurvol(int type, int couleurFond, int couleurBordure, int couleurOmbre, int arrondiX, int arrondiY)
	{
	}

	public void setStyleCadreEnfonce(int type, int couleurFond, int couleurBordure, int couleurOmbre, int arrondiX, int arrondiY)
	{
	}

	public void setImageFond9Images(int[] modes, int a, int b, int c, int d)
	{
	}

	public void setImageEtat(int etat)
	{
	}

	public void setImageFondEtat(int etat)
	{
	}

	public void setTypeActionPredefinie(int action)
	{
	}
}
