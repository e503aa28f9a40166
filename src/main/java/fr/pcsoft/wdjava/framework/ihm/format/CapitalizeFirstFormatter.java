/*
 * Text filter that upper-cases the first character of text placed at the start of the field.
 */
package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.framework.ihm.InputField;

/**
 * Met en majuscule la première lettre du texte saisi.
 */
class CapitalizeFirstFormatter implements TextFilter
{
	final MaskFormatter maskFormatter;

	CapitalizeFirstFormatter(MaskFormatter maskFormatter)
	{
		this.maskFormatter = maskFormatter;
	}

	@Override
	public String filter(String text, int offset, InputField element)
	{
		// Null, empty or mid-field text passes unchanged: "paris" at offset 0 becomes "Paris", at
		// offset 3 stays "paris".
		if (text != null && offset == 0 && text.length() > 0)
		{
			return Character.toUpperCase(text.charAt(0)) + text.substring(1);
		}
		return text;
	}
}
