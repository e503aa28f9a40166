/*
 * Returns the text with a space before every third character and no upper limit, so "1234567"
 * becomes "123 456 7". The offset, element and stored MaskFormatter are not used.
 */
package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.framework.ihm.InputField;

class ThreeCharSpacer implements TextFilter
{
	final MaskFormatter maskFormatter;
	
	ThreeCharSpacer(MaskFormatter maskFormatter)
	{
		this.maskFormatter = maskFormatter;
	}
	
	@Override
	public String filter(String text, int offset, InputField element)
	{
		int longueur = text.length();
		StringBuffer sbResult = new StringBuffer(longueur + 2);
		int nombreCaractereInseres = 0;
		for (int indCaractere = 0; indCaractere < longueur; indCaractere++)
		{
			char c = text.charAt(indCaractere);
			if (nombreCaractereInseres > 0 && nombreCaractereInseres % 3 == 0)
			{
				sbResult.append(' ');
			}
			sbResult.append(c);
			nombreCaractereInseres++;
		}
		return sbResult.toString();
	}
}
