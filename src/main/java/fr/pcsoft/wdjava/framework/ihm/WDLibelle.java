/*
 * Shows a text control whose value is its label. Setting the value goes through setLibelle, which
 * stores the text and pushes it to the TextView once that view exists. Alignment, background and
 * ellipsis are stored first and read only when the view is built, so they must be set before it is
 * created.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.laf.font.ThemeFont;

/**
 * Champ libellé : sa valeur est le texte affiché.
 */
public class WDLibelle extends ChampBase
{
	private TextView vueTexte = null;
	private int cadrageHorizontal = 0, cadrageVertical = 0;
	private int couleurFond = -1;
	private boolean ellipse = false;

	@Override
	protected View creerCompPrincipal(Context contexte)
	{
		vueTexte = new TextView(contexte);
		// Horizontal 1 centres and 2 right-aligns; any other value is left. Vertical 1 centres and
		// 2 is bottom; any other value is top.
		vueTexte.setGravity((cadrageHorizontal == 1 ? Gravity.CENTER_HORIZONTAL : cadrageHorizontal == 2 ? Gravity.RIGHT : Gravity.LEFT)
				| (cadrageVertical == 1 ? Gravity.CENTER_VERTICAL : cadrageVertical == 2 ? Gravity.BOTTOM : Gravity.TOP));
		appliquerStyle(vueTexte, couleurLibelle, policeLibelle);
		vueTexte.setBackgroundColor(couleur(couleurFond));
		if (ellipse)
			vueTexte.setEllipsize(TextUtils.TruncateAt.END);
		return vueTexte;
	}

	@Override
	protected void majAffichage()
	{
		// Before the view is built or after it is released, only the stored label changes.
		if (vueTexte != null)
			vueTexte.setText(libelle);
	}

	@Override
	public View getCompPrincipal()
	{
		return vueTexte;
	}

	@Override
	public void libererVues()
	{
		super.libererVues();
		vueTexte = null;
	}

	@Override
	public WDObjet getValeur()
	{
		return new WDChaineU(libelle);
	}

	@Override
	public void setValeur(WDObjet v)
	{
		setLibelle(v.getString());
	}

	@Override
	public void setLibelle(String libelle)
	{
		this.libelle = libelle;
		majAffichage();
	}

	/** Un libellé affiche la rubrique liée mais ne la modifie pas. */
	@Override
	public void ecranVersFichier(String fichier)
	{
	}

	public void setCadrageHorizontal(int cadrage)
	{
		cadrageHorizontal = cadrage;
	}

	public void setCadrageVertical(int cadrage)
	{
		cadrageVertical = cadrage;
	}

	public void setEllipse(int ellipse)
	{
		// Any non-zero mode truncates the text with an ellipsis at the end.
		this.ellipse = ellipse != 0;
	}

	public void setStyleLibelle(int couleur, int couleurFond, ThemeFont police, int cadrage)
	{
		// Only the background colour is kept here; colour, font and alignment go to the
		// three-argument overload.
		setStyleLibelle(couleur, police, cadrage);
		this.couleurFond = couleurFond;
	}

	// Le type et le masque de saisie d'un libellé n'ont pas d'effet sur son texte.
	public void setTypeSaisie(int type)
	{
	}

	public void setMasqueSaisie(WDChaineU masque)
	{
	}
}
