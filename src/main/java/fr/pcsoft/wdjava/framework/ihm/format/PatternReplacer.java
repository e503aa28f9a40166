/*
 * Runs typed text through StringUtils.substitute with two constant strings. Each constant is
 * prepared at class load by toChars and then decode, which XOR each character with one of five
 * keys picked by its position. The MaskFormatter field is assigned but unused.
 */
package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.framework.ihm.InputField;

class PatternReplacer implements TextFilter
{
	final MaskFormatter maskFormatter;
	
	PatternReplacer(MaskFormatter maskFormatter)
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
			// The index modulo five selects the key, so positions 0, 5 and 10 all use the first
			// key.
			switch (i % 5)
			{
				case 0:
					key = 67;
					break;
				case 1:
					key = 14;
					break;
				case 2:
					key = 66;
					break;
				case 3:
					key = 125;
					break;
				default:
					key = 108;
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
			chars[0] ^= 0x6c;
		}
		return chars;
	}

	@Override
	public String filter(String text, int offset, InputField element)
	{
		// The constants go in reverse order, the second before the first.
		return fr.pcsoft.wdjava.framework.file.StringUtils.substitute(text, search_v[1], search_v[0]);
	}
}
