package fr.pcsoft.wdjava.framework.ihm.laf.font;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Police d'un champ ou d'un thème (menus au thème XP) : nom, taille en points (négative dans le code généré), style.
 */
public class ThemeFont
{
	private final String nom;
	private final double taille;
	private final int style;

	public ThemeFont(String nom, double taille, int style)
	{
		this.nom = nom;
		this.taille = taille;
		this.style = style;
	}

	/**
	 * Applique la police au texte d'une vue (1 point = 4/3 dp).
	 */
	public void appliquer(TextView vue)
	{
		vue.setTypeface(Typeface.create(nom, style & (Typeface.BOLD | Typeface.ITALIC)));
		vue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) (Math.abs(taille) * 4 / 3));
	}
}
