/*
 * Guides the typing of a four-block hyphenated number, one keystroke at a time, when a single
 * digit or hyphen is typed. It splits the displayed text on hyphens to find which block is being
 * filled. It rejects a digit once that block is full and appends a hyphen when a digit completes a
 * block. When the third block closes, it also appends a computed check value. In each case it
 * moves the shared MaskFormatter.matchPositions pair past the added characters.
 */
package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.framework.ihm.InputField;

class IsbnFormatter implements TextFilter
{
	final MaskFormatter maskFormatter;
	
	IsbnFormatter(MaskFormatter maskFormatter)
	{
		this.maskFormatter = maskFormatter;
	}
	
	@Override
	public String filter(String text, int offset, InputField element)
	{
		if (text.length() == 1)
		{
			char typedChar = text.charAt(0);
			if (Character.isDigit(typedChar) || typedChar == '-')
			{
				String currentText = element.getTexteAffiche();
				// The -1 limit keeps trailing empty parts, so text that ends in a hyphen gives an
				// empty last block and indexSaisie points at the new block.
				String[] tablPartISBN = currentText.split("-", -1);
				int indexSaisie = tablPartISBN.length - 1;
				int increment = tablPartISBN[indexSaisie].length();

				// Detection de la partie de l'ISBN concernée
				switch (indexSaisie)
				{
					// Detection du BlocAlpha de l'ISBN
					case 0:
						// Returning empty text drops the keystroke. The first block therefore
						// stops at 5 digits, and typing a digit when 4 are present adds the digit
						// plus a hyphen.
						if (increment == 5 && typedChar != '-')
						{
							text = "";
						}
						else if (Character.isDigit(typedChar) && increment == 4)
						{
							// ajout du separateur "-"
							text += "-";

							// placement du curseur
							maskFormatter.matchPositions[1] = maskFormatter.matchPositions[0] = currentText.length() + 2;
						}
						break;
					// Detection du BlocBeta de l'ISBN
					case 1:
						// The limits here depend on the earlier blocks. With a first block of 2
						// digits, this block is full at 6, and its 5th typed digit closes it with
						// a hyphen.
						if (increment == 8 - tablPartISBN[indexSaisie - 1].length() && typedChar != '-')
						{
							text = "";
						}
						else if (Character.isDigit(typedChar) && increment == 7 - tablPartISBN[indexSaisie - 1].length())
						{
							// ajout du separateur "-"
							text += "-";

							// placement du curseur
							maskFormatter.matchPositions[1] = maskFormatter.matchPositions[0] = currentText.length() + 2;
						}
						break;
					// Detection du BlocGamma de l'ISBN
					case 2:
						if (increment == 9 - (tablPartISBN[indexSaisie - 1].length() + tablPartISBN[indexSaisie - 2].length())
								&& typedChar != '-')
						{
							text = "";
						}
						else if (Character.isDigit(typedChar)
								&& increment == 8 - (tablPartISBN[indexSaisie - 1].length() + tablPartISBN[indexSaisie - 2].length()))
						{
							// ajout du separateur "-"
							text += "-";

							// calcul de la clé de contrôle
							String blocISBN = fr.pcsoft.wdjava.framework.file.StringUtils.replace(
									currentText.substring(0, offset) + text + currentText.substring(offset), "-", "");
							int longueurBloc = blocISBN.length();
							int checkISBN = 0;
							for (int i = 0; i < longueurBloc; i++)
							{
								// The blocks always total 9 digits at this point, so the weights
								// run from 10 down to 2. The appended hyphen is already removed by
								// the replace above.
								checkISBN += Character.digit(blocISBN.charAt(i), 10) * (10 - i);
							}

							// For example, a weighted sum of 100 leaves 1, giving 10, and nothing
							// is appended. A sum of 99 leaves 0, giving 11, which becomes 0.
							checkISBN = 11 - (checkISBN % 11);
							if (checkISBN == 11)
							{
								checkISBN = 0;
							}
							if (checkISBN != 10)
							{
								text += checkISBN;
							}
							else
							{
								text += "";
							}

							// placement du curseur
							maskFormatter.matchPositions[1] = maskFormatter.matchPositions[0] = currentText.length() + text.length();
						}
						break;
					// Detection du BlocCheckSum de l'ISBN
					case 3:
						// Only a digit or a hyphen can reach this point, so a hyphen is dropped
						// and a digit passes through. A fifth or later block falls outside the
						// switch unchanged.
						if (!Character.isDigit(typedChar) && typedChar != 'X')
						{
							text = "";
						}
						break;
				}
			}
		}
		return text;
	}
}
