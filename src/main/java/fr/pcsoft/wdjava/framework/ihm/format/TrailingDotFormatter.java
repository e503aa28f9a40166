package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.framework.ihm.InputField;

class TrailingDotFormatter implements TextFilter
{
	final MaskFormatter maskFormatter;
	
	TrailingDotFormatter(MaskFormatter maskFormatter)
	{
		this.maskFormatter = maskFormatter;
	}
	
	@Override
	public String filter(String text, int offset, InputField element)
	{
		// permet d'ajouter automatiquement le . dans les rubriques numeriques
		if (text.length() == 1)
		{
			String currentText = element.getTexteAffiche();
			if (element.getDebutSelection() == element.getFinSelection() && offset >= 1 && offset == currentText.length()
					&& Character.isDigit(currentText.charAt(offset - 1)))
			{

				// on regarde s'il s'agit d'un chiffre
				if (Character.isDigit(text.charAt(0)))
				{
					// pour ajouter automatiquement le . il faut que la
					// longueur de la chaîne courante + le nouveau caractere
					// reste inférieure à 14.
					if (((currentText.length() + 1) < 14))
					{
						text += ".";
						// placement du curseur
						maskFormatter.matchPositions[0] = element.getDebutSelection() + 2;
						maskFormatter.matchPositions[1] = element.getDebutSelection() + 2;
					}
				}
			}
		}
		return text;
	}
}
