/*
 * Orders resolution strings of the form "width<tab>height" by their pixel count, smallest first.
 */
package fr.pcsoft.wdjava.framework.media;

import fr.pcsoft.wdjava.framework.file.ValueConverter;
import fr.pcsoft.wdjava.framework.logging.DebugLog;

import java.util.Comparator;

class PixelCountComparator implements Comparator<String> {
	final CameraController	controller;

	PixelCountComparator(CameraController controller) {
		this.controller = controller;
	}

	/**
	 * Splits at the first tab and multiplies the two numbers: "640\t480" gives 307200. A missing
	 * tab, a tab at index 0 or a tab as the last character logs a message and returns 0, so such
	 * entries sort first.
	 */
	private int parseProductPair(String str) {
		int result = 0;
		int i      = str.indexOf("\t");
		if( i > 0 && i < str.length() - 1 ) {
			result = ValueConverter.parseInt(str.substring(0, i)) * ValueConverter.parseInt(str.substring(i + 1));
		}
		else {
			DebugLog.log(strings);
		}
		return result;
	}

	@Override
	public int compare(String a,String b) {
		return parseProductPair(a) - parseProductPair(b);
	}

	/**
	 * Message logged for a malformed entry, built once at class load.
	 */
	private static final String	strings	= decodeString(toKeyedChars(""));

	private static String decodeString(char[] chars) {
		for( int i = 0, imax = chars.length; i < imax; i++ ) {
			char c = chars[i];
			switch( i % 5 ) {
				default:
					c ^= '!';
					break;
				case 0:
					c ^= 20;
					break;
				case 1:
					c ^= 84;
					break;
				case 2:
					c ^= 125;
					break;
				case 3:
					c ^= 24;
					break;
			}
			chars[i] = c;
		}
		return new String(chars).intern();
	}

	private static char[] toKeyedChars(String str) {
		char[] chars = str.toCharArray();
		if( chars.length == 1 ) {
			chars[0] ^= '!';
		}
		return chars;
	}
}
