/*
 * Uppercases all incoming text. When one digit or space is typed and the displayed text, with its
 * spaces removed, holds 4, 9 or 20 characters, it appends a space after the keystroke. It then
 * moves the shared MaskFormatter.matchPositions pair two places past the displayed length.
 */
package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.framework.ihm.InputField;

class SpacedUppercaseFormatter implements TextFilter
{
	final MaskFormatter maskFormatter;
	
	SpacedUppercaseFormatter(MaskFormatter maskFormatter)
	{
		this.maskFormatter = maskFormatter;
	}
	
	@Override
	public String filter(String text, int offset, InputField element)
	{
	
		// text must not be null, because it is uppercased before any other check.
		text = text.toUpperCase();
		
		if (text.length() == 1)	{
		
			char typedChar = text.charAt(0);
			if (Character.isDigit(typedChar) || typedChar == ' ')			{
				String currentText = element.getTexteAffiche();
	
				// suppression des espaces dans la chaîne de caractere courante
				String currentTextNoSpace = fr.pcsoft.wdjava.framework.file.StringUtils.replace(currentText, " ", "");
	
				// For example, with "1234" displayed, typing 5 returns "5 " and sets both
				// positions to 6.
				if (currentTextNoSpace.length() == 4 || currentTextNoSpace.length() == 9 || currentTextNoSpace.length() == 20){					 
	
					text += " ";
					
					// placement du curseur
					maskFormatter.matchPositions[1] = maskFormatter.matchPositions[0] = currentText.length() + 2;
				}
			}
		}

		return text;
	}
}
