/*
 * Applies StringUtils.substitute to the typed text with two constants. The constants are decoded
 * once at class initialisation by toChars and by decode's XOR against five position-based keys.
 * The MaskFormatter kept in the field is never read.
 */
package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.framework.ihm.InputField;

class ReplacementFormatter implements TextFilter
{
	final MaskFormatter maskFormatter;
	
	ReplacementFormatter(MaskFormatter maskFormatter)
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
					key = 65;
					break;
				case 1:
					key = 79;
					break;
				case 2:
					key = 68;
					break;
				case 3:
					key = 39;
					break;
				default:
					key = 115;
					break;
			}
			chars[i] = (char) (key ^ chars[i]);
		}
		// intern returns the pooled String instance, so equal decoded constants share one object.
		return new String(chars).intern();
	}

	private static char[] toChars(String value)
	{
		char[] chars = value.toCharArray();
		if (chars.length == 1)
		{
			chars[0] ^= 0x73;
		}
		return chars;
	}

	@Override
	public String filter( String text, int offset, InputField element )
	{
		// The constants are passed in index order, 0 then 1.
		return fr.pcsoft.wdjava.framework.file.StringUtils.substitute(text, search_v[0], search_v[1]);
	}
	
}
