package fr.pcsoft.wdjava.framework.ihm.laf.style.degrade;

import fr.pcsoft.wdjava.framework.ihm.color.ColorUtils;

public class WDDegradeFactory {
	
	/**
	 * Pour créer un {@link GradientDegrade} simple<br>
	 * @param colors les couleurs du dégradé
	 * @param angle l'angle du dégradé
	 * @param nuances les positions des couleurs
	 */
	public final static IWDDegrade createGradient(final int[] colors,final int angle,final float []nuances) {
		return new GradientDegrade(colors,angle,nuances);
	}
	
	/**
	 * Convertit les couleurs puis crée le dégradé ; nuances n'est pas utilisé
	 * @see #createGradient(int[], int, float[])
	 * @param colors
	 * @param angle
	 */
	public final static IWDDegrade creerDegradeFromGen(final int[] colors,final int angle,final int[] nuances) {
		int size = colors.length;
		int[] icolor = new int[size];
		for (int i = 0; i < size; i++) {
			icolor[i] = ColorUtils.toAndroidColor(colors[i]);
		}
		return createGradient(icolor,angle,null);
	}
	
}
