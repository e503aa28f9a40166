/*
 * Appends a check digit to one typed ASCII digit when exactly 7 characters are already displayed.
 * The digit comes from StringUtils.computeCheckDigit on the displayed text plus the typed digit,
 * and the MaskFormatter.matchPositions pair is then set to 8 and 9.
 */
package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.framework.ihm.InputField;

class SevenDigitSuffixFormatter implements TextFilter
{
	final MaskFormatter maskFormatter;
	
	SevenDigitSuffixFormatter(MaskFormatter maskFormatter)
	{
		this.maskFormatter = maskFormatter;
	}
	
	@Override
	public String filter(String text, int offset, InputField element)
	{
		// ajout du chiffre de contrôle
		if (text.length() == 1)
		{
			char typedChar = text.charAt(0);
			if (Character.isDigit(typedChar))
			{
				String currentText = element.getTexteAffiche();

				// The '/' and ':' bounds exclude non-ASCII digits that Character.isDigit accepts.
				// At any length other than 7 the keystroke is returned as typed.
				if (currentText.length() == 7 && typedChar > '/' && typedChar < ':')
				{
					currentText += text;

					text += fr.pcsoft.wdjava.framework.file.StringUtils.computeCheckDigit(currentText);

					maskFormatter.matchPositions[0] = 8;

					maskFormatter.matchPositions[1] = 9;
				}
			}
		}
		return text;
	}
}
