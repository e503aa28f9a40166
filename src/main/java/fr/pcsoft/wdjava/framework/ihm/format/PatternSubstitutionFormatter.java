/*
 * Transforms new text with StringUtils.substitute, using two static constants built when the class
 * is loaded. toChars yields the characters and decode XORs each one with a key chosen by its
 * position modulo five, then interns the result. The stored MaskFormatter is not used by filter.
 */
package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.framework.ihm.InputField;

class PatternSubstitutionFormatter implements TextFilter
{
	final MaskFormatter maskFormatter;
	
	PatternSubstitutionFormatter(MaskFormatter maskFormatter)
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
			// With a period of five, position 7 takes the third key because 7 % 5 is 2.
			switch (i % 5)
			{
				case 0:
					key = 8;
					break;
				case 1:
					key = 118;
					break;
				case 2:
					key = 27;
					break;
				case 3:
					key = 118;
					break;
				default:
					key = 106;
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
			chars[0] ^= 0x6a;
		}
		return chars;
	}
	
	@Override
	public String filter(String newString, int offset, InputField element)
	{
		// Unlike some sibling filters, this one passes the first constant before the second.
		return fr.pcsoft.wdjava.framework.file.StringUtils.substitute(newString, search_v[0], search_v[1]);
	}
}
