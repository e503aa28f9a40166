package fr.pcsoft.wdjava.framework.ihm.color;

import android.graphics.Color;

/** Conversion des couleurs WD (0x00BBGGRR, -1 : transparent) en couleurs Android (ARGB). */
public class ColorUtils
{
	public static int toAndroidColor(int couleur)
	{
		if (couleur == -1)
			return Color.TRANSPARENT;
		return Color.rgb(couleur & 0xFF, (couleur >> 8) & 0xFF, (couleur >> 16) & 0xFF);
	}
}
