/*
 * Runs typed text through StringUtils.substitute with two constants and then trims leading and
 * trailing whitespace. The constants are built once at class load by toChars and decode, which XOR
 * each character with one of five keys picked by position. The MaskFormatter field is stored but
 * not read.
 */
package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.framework.ihm.InputField;

class TrimmedPatternFormatter implements TextFilter
{
	final MaskFormatter maskFormatter;
	
	TrimmedPatternFormatter(MaskFormatter maskFormatter)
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
					key = 36;
					break;
				case 1:
					key = 46;
					break;
				case 2:
					key = 28;
					break;
				case 3:
					key = 105;
					break;
				default:
					key = 94;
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
			// A one-character input is XORed here before decode applies its own position-0 key.
			chars[0] ^= 0x5e;
		}
		return chars;
	}

	@Override
	public String filter( String text, int offset, InputField element )
	{
		// The trim that follows needs a non-null result from substitute. Because of the trim,
		// spaces typed at either end of a keystroke's text are removed as well.
		text = fr.pcsoft.wdjava.framework.file.StringUtils.substitute(text, search_v[0], search_v[1]);

		// on enleve les espaces en début et en fin de chaîne de caractère
		return text.trim();
	}
}
