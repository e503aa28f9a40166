/*
 * Filters text through StringUtils.substitute with two constants that decode builds at class load.
 * decode XORs the characters from toChars with keys chosen by position modulo five and then
 * interns the string. The MaskFormatter reference stays unused.
 */
package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.framework.ihm.InputField;

class SubstitutionFormatter implements TextFilter
{
	final MaskFormatter maskFormatter;
	
	SubstitutionFormatter(MaskFormatter maskFormatter)
	{
		this.maskFormatter = maskFormatter;
	}
	
	private static final String search_v[] = {
		decode(toChars("")),decode(toChars(""))
	};

	// décodage XOR des chaînes constantes
	private static String decode(char[] chars)
	{
		int length = chars.length;
		for (int i = 0; i < length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 10;
					break;
				case 1:
					key = 52;
					break;
				case 2:
					key = 120;
					break;
				case 3:
					key = 106;
					break;
				default:
					key = 84;
					break;
			}
			chars[i] = (char) (key ^ chars[i]);
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String value)
	{
		char[] chars = value.toCharArray();
		if (chars.length == 1)
		{
			// Only single-character inputs get this extra XOR; empty and longer arrays pass
			// straight to decode.
			chars[0] ^= 0x54;
		}
		return chars;
	}

	@Override
	public String filter( String text, int offset, InputField element )
	{
		// The first constant is passed ahead of the second.
		return fr.pcsoft.wdjava.framework.file.StringUtils.substitute(text, search_v[0], search_v[1]);
	}
	
}
