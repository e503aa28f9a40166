package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.widget.AbsListView;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.image.BitmapTransforms;
import fr.pcsoft.wdjava.framework.ihm.zr.WDAttributZR;

/**
 * Ligne d'une zone répétée : la valeur de chaque attribut, montrée par une copie du champ de l'attribut placée comme
 * lui dans la cellule ; la valeur mémorisée et la position dans le fichier de l'enregistrement affiché.
 */
public class LigneZoneRepetee extends AbstractZoneLayout
{
	private final WDObjet[] valeurs;
	private WDObjet valeurMemorisee;
	private final int position;

	LigneZoneRepetee(WDZoneRepetee zoneRepetee, Context context, WDObjet[] valeurs, WDObjet valeurMemorisee, int position)
	{
		super(zoneRepetee, context);
		this.valeurs = valeurs;
		this.valeurMemorisee = valeurMemorisee;
		this.position = position;
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, BitmapTransforms.dp(zoneRepetee.hauteurElement)));
		for (WDAttributZR attribut : zoneRepetee.attributs)
		{
			ChampBase champ = attribut.getChamp();
			ChampBase copie = champ.clonerChampPourZR();
			copie.setValeur(valeurs[attribut.getIndiceAttribut()]);
			addView(copie.getCompConteneur(context), new WDLayout.LayoutParams(BitmapTransforms.dp(champ.getXInitial()),
				BitmapTransforms.dp(champ.getYInitial()), BitmapTransforms.dp(champ.getLargeurInitiale()),
				BitmapTransforms.dp(champ.getHauteurInitiale())));
		}
	}

	public WDObjet getValeurAttribut(int indice)
	{
		return valeurs[indice];
	}

	public WDObjet getValeurMemorisee()
	{
		return valeurMemorisee;
	}

	void setValeurMemorisee(WDObjet valeur)
	{
		valeurMemorisee = valeur;
	}

	/** Position dans le fichier de l'enregistrement de la ligne, -1 sans position. */
	public int getPosition()
	{
		return position;
	}
}
