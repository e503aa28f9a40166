/*
 * Static lookup tables translate between several numeric schemes: a language index paired with a
 * sub-language selector, a second locale index, code page numbers, charset names, java.util.Locale
 * values and translated language labels. codePageOf, localeIndexOf, languageIndexOf,
 * internalIndexOf and localeFromId are switches over integers. codePageOfCharset, languageOf,
 * labelOf and charsetNameOf also read names or message keys from the positional stringTable. The
 * only mutable shared state is charsetName, which starts as the platform default, is changed
 * through setCharsetName after a support check, and is what charsetNameOf returns for code page
 * 255. No call order is required, except that a custom charset must be set before code page 255 is
 * resolved if the platform default is not wanted.
 */
package fr.pcsoft.wdjava.framework.file;

import fr.pcsoft.wdjava.framework.WDFrameworkConstants;
import fr.pcsoft.wdjava.framework.core.FrameworkException;
import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Every member is static, so the class holds no per-instance state, and the values here are shared
 * by all callers in the JVM.
 */
public class CodePage implements WDFrameworkConstants {

	/**
	 * Built once during class initialisation by passing each literal through toCharArray and then
	 * decodeChars. The methods below address entries only by position, for example 12 for the name
	 * paired with code page 0 and 144 for the prefix of the unknown-language log line, so
	 * inserting, removing or reordering an entry shifts every index used in this class.
	 */
	private static final String[] stringTable = {decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")),
			decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")),
			decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")),
			decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")),
			decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray(""))};
	/**
	 * Set to the platform default charset name when the class loads, replaced only by
	 * setCharsetName, and read by getCharsetName and by charsetNameOf for code page 255.
	 */
	private static String charsetName = Charset.defaultCharset().name();

	/**
	 * Retourne le code page associ&eacute; &agrave; un index de langue.
	 * 
	 * @param idx
	 *            Index de langue &agrave; convertir.
	 * @return Code page associ&eacute; &agrave; cet index de langue.
	 */
	public static int codePageOf(int idx) {
		// Starts at 0, which is also the result for any index not listed, such as 3, 6, 7 or 9.
		// Every value this method can return, 0 included, is a key of charsetNameOf's switch, so
		// charsetNameOf(codePageOf(idx)) always resolves through stringTable rather than through
		// the platform default.
		int codePage = 0;
		// Several language indices share one code page: 5, 14, 21 and the rest of that group all
		// yield 238, and 57, 69, 70 and 89 all yield 65001.
		switch (idx) {
		case 1:
			codePage = 178;
			break;
		case 2:
		case 25:
		case 34:
			codePage = 204;
			break;
		case 4:
			codePage = 134;
			break;
		case 5:
		case 14:
		case 21:
		case 24:
		case 26:
		case 27:
		case 28:
		case 35:
		case 36:
		case 43:
		case 47:
		case 55:
		case 67:
			codePage = 238;
			break;
		case 8:
			codePage = 161;
			break;
		case 13:
			codePage = 177;
			break;
		case 17:
			codePage = 128;
			break;
		case 18:
			codePage = 129;
			break;
		case 30:
			codePage = 222;
			break;
		case 31:
			codePage = 162;
			break;
		case 37:
		case 38:
		case 39:
			codePage = 186;
			break;
		case 42:
			codePage = 163;
			break;
		case 57:
		case 69:
		case 70:
		case 89:
			codePage = 65001;
			break;
		}
		return codePage;
	}

	/**
	 * Retourne l'index associ&eacute; &agrave; un index de langue et &agrave;
	 * sa sous-langue.
	 * 
	 * @param idx
	 *            Index de langue &agrave; convertir.
	 * @param subi
	 *            Exposant de la langue &agrave; convertir (suivant la langue).
	 * @return Index associ&eacute; &agrave; cette langue, 0 si elle est inconnue.
	 */
	public static int localeIndexOf(int idx, int subi) {
		// Zero means no mapping, and indices absent from the switch, such as 23, 28 or 32, return
		// it.
		int indice = 0;
		// The result is the value that languageIndexOf maps back to the language index. For
		// example, localeIndexOf(9, 1) gives 2 and languageIndexOf(2) gives 9, and
		// localeIndexOf(12, 3) gives 9 and languageIndexOf(9) gives 12.
		switch (idx) {
		case 1:
			indice = 19;
			break;
		case 2:
			indice = 21;
			break;
		case 3:
			indice = 45;
			break;
		case 4:
			// The sub-language selector changes the result only for languages 4, 9, 12, 22 and 26.
			// labelOf and localeFromId branch on the same subi values for these languages, so the
			// three methods must be kept in step when a sub-language is added.
			if (subi == 1) {
				indice = 22;
			} else {
				indice = 23;
			}
			break;
		case 5:
			indice = 18;
			break;
		case 6:
			indice = 6;
			break;
		case 7:
			indice = 1;
			break;
		case 8:
			indice = 27;
			break;
		case 9:
			// For language 9 there are four outcomes. Any subi other than 1, 3 or 6, including 0
			// or a negative value, falls to 3.
			if (subi == 1) {
				indice = 2;
			} else if (subi == 3) {
				indice = 4;
			} else if (subi == 6) {
				indice = 30;
			} else {
				indice = 3;
			}
			break;
		case 10:
			indice = 7;
			break;
		case 11:
			indice = 8;
			break;
		case 12:
			if (subi == 3) {
				indice = 9;
			} else {
				indice = 5;
			}
			break;
		case 13:
			indice = 28;
			break;
		case 14:
			indice = 29;
			break;
		case 15:
			indice = 10;
			break;
		case 16:
			indice = 11;
			break;
		case 17:
			indice = 31;
			break;
		case 18:
			indice = 24;
			break;
		case 19:
			indice = 12;
			break;
		case 20:
			indice = 13;
			break;
		case 21:
			indice = 34;
			break;
		case 22:
			if (subi == 1) {
				indice = 15;
			} else {
				indice = 14;
			}
			break;
		case 24:
			indice = 35;
			break;
		case 25:
			indice = 16;
			break;
		case 26:
			// Either 2 or 3 selects 36, and labelOf and localeFromId use the same pair test.
			if (subi == 2 || subi == 3) {
				indice = 36;
			} else {
				indice = 25;
			}
			break;
		case 27:
			indice = 37;
			break;
		case 29:
			indice = 17;
			break;
		case 30:
			indice = 39;
			break;
		case 31:
			indice = 40;
			break;
		case 33:
			indice = 46;
			break;
		case 35:
			indice = 44;
			break;
		case 36:
			indice = 38;
			break;
		case 37:
			indice = 26;
			break;
		case 38:
			indice = 32;
			break;
		case 39:
			indice = 33;
			break;
		case 42:
			indice = 41;
			break;
		case 47:
			indice = 47;
			break;
		case 54:
			indice = 42;
			break;
		case 57:
			indice = 50;
			break;
		case 69:
			indice = 43;
			break;
		case 70:
			indice = 48;
			break;
		case 89:
			indice = 49;
			break;
		default:
			break;
		}
		// Language 3, for example, gives 45, and languageIndexOf(45) returns 3.
		return indice;
	}

	/**
	 * Retourne le code page associ&eacute; &agrave; un nom de charset.
	 * 
	 * @param name
	 *            Nom du charset (sans distinction de casse).
	 * @return Code page associ&eacute; &agrave; ce charset, 127 s'il est inconnu.
	 */
	public static final int codePageOfCharset(String name) {
		// Comparison ignores case and runs top to bottom, so the first matching table entry
		// decides the result. A null name throws NullPointerException from the first
		// equalsIgnoreCase call. Each name/code pair here appears reversed in charsetNameOf's
		// switch. Code 255 is never returned, so the name held in charsetName maps to 127 unless
		// it also matches one of the listed entries.
		return name.equalsIgnoreCase(stringTable[12]) ? 0
				: name.equalsIgnoreCase(stringTable[9]) ? 178
				: name.equalsIgnoreCase(stringTable[10]) ? 186
				: name.equalsIgnoreCase(stringTable[11]) ? 134
				: name.equalsIgnoreCase(stringTable[15]) ? 136
				: name.equalsIgnoreCase(stringTable[3]) ? 129
				: name.equalsIgnoreCase(stringTable[2]) ? 238
				: name.equalsIgnoreCase(stringTable[13]) ? 161
				: name.equalsIgnoreCase(stringTable[7]) ? 177
				: name.equalsIgnoreCase(stringTable[1]) ? 128
				: name.equalsIgnoreCase(stringTable[5]) ? 65001
				: name.equalsIgnoreCase(stringTable[14]) ? 204
				: name.equalsIgnoreCase(stringTable[6]) ? 222
				: name.equalsIgnoreCase(stringTable[4]) ? 162
				: name.equalsIgnoreCase(stringTable[8]) ? 163 : 127;
	}

	/**
	 * Retourne l'index de langue correspondant &agrave; une <code>Locale</code>.
	 * 
	 * @param locale
	 *            <code>Locale</code> &agrave; convertir.
	 * @return Index de langue correspondant, -1 si la langue est inconnue.
	 */
	public static int languageOf(Locale locale) {
		// 69 survives only when the language equals stringTable[83], the same code localeFromId
		// uses for index 69. Any other language that matches none of the tests ends at -1 in the
		// final chain.
		int lng = 69;
		// Branches are tested in order and the first match wins. Any French-language locale,
		// whatever its country, gives 12 here, Locale.CANADA_FRENCH included.
		if (locale.getLanguage().equals(Locale.FRENCH.getLanguage())) {
			lng = 12;
		} else if (locale.equals(Locale.US) || locale.equals(Locale.UK) || locale.getVariant().equals(stringTable[66])) {
			lng = 9;
		} else if (locale.getLanguage().equals(stringTable[91])) {
			lng = 10;
		} else if (locale.getLanguage().equals(Locale.GERMAN.getLanguage())) {
			lng = 7;
		} else if (locale.getLanguage().equals(Locale.ITALIAN.getLanguage())) {
			lng = 16;
		} else if (locale.getLanguage().equals(Locale.JAPANESE.getLanguage())) {
			lng = 17;
		} else if (locale.getLanguage().equals(stringTable[69])) {
			lng = 22;
		} else if (locale.equals(Locale.TRADITIONAL_CHINESE) || locale.equals(Locale.SIMPLIFIED_CHINESE)) {
			lng = 4;
		} else if (locale.getLanguage().equals(stringTable[98])) {
			lng = 1;
		} else if (locale.getLanguage().equals(stringTable[82])) {
			lng = 2;
		} else if (locale.getLanguage().equals(Locale.KOREAN.getLanguage())) {
			lng = 18;
		} else if (locale.getLanguage().equals(stringTable[96]) || locale.getLanguage().equals(stringTable[73])) {
			lng = 26;
		} else if (locale.getLanguage().equals(stringTable[77])) {
			lng = 6;
		} else if (locale.getLanguage().equals(stringTable[78])) {
			lng = 37;
		} else if (locale.getLanguage().equals(stringTable[65])) {
			lng = 11;
		} else if (locale.getLanguage().equals(stringTable[85])) {
			lng = 8;
		} else if (locale.getLanguage().equals(stringTable[89])) {
			lng = 13;
		} else if (locale.getLanguage().equals(stringTable[93])) {
			lng = 14;
		} else if (locale.getLanguage().equals(stringTable[71])) {
			lng = 15;
		} else if (locale.getLanguage().equals(stringTable[102])) {
			lng = 38;
		} else if (locale.getLanguage().equals(stringTable[68])) {
			lng = 39;
		} else if (locale.getLanguage().equals(stringTable[90])) {
			lng = 19;
		} else if (locale.getLanguage().equals(stringTable[72])) {
			lng = 20;
		} else if (locale.getLanguage().equals(stringTable[92])) {
			lng = 21;
		} else if (locale.getLanguage().equals(stringTable[80])) {
			lng = 24;
		} else if (locale.getLanguage().equals(stringTable[64])) {
			lng = 25;
		} else if (locale.getLanguage().equals(stringTable[67])) {
			lng = 27;
		} else if (locale.getLanguage().equals(stringTable[101])) {
			lng = 36;
		} else if (locale.getLanguage().equals(stringTable[97])) {
			lng = 29;
		} else if (locale.getLanguage().equals(stringTable[76])) {
			lng = 5;
		} else if (locale.getLanguage().equals(stringTable[81])) {
			lng = 30;
		} else if (locale.getLanguage().equals(stringTable[79])) {
			lng = 31;
		} else if (locale.getLanguage().equals(stringTable[75])) {
			lng = 42;
		} else if (locale.getLanguage().equals(stringTable[99])) {
			lng = 35;
		} else if (locale.getLanguage().equals(stringTable[100])) {
			lng = 47;
		} else if (locale.getLanguage().equals(stringTable[86])) {
			lng = 54;
		} else if (!locale.getLanguage().equals(stringTable[83])) {
			lng = locale.getLanguage().equals(stringTable[95]) ? 3
					: locale.getLanguage().equals(stringTable[63]) ? 33
					: locale.getLanguage().equals(stringTable[87]) ? 70
					: locale.getLanguage().equals(stringTable[91]) ? 89
					: locale.getLanguage().equals(stringTable[88]) ? 57
					: locale.getLanguage().equals(stringTable[70]) ? 28
					: locale.getLanguage().equals(stringTable[84]) ? 34
					: locale.getLanguage().equals(stringTable[94]) ? 43
					: locale.getLanguage().equals(stringTable[74]) ? 55
					: locale.getLanguage().equals(stringTable[103]) ? 67 : -1;
		}
		// -1 is not a key of codePageOf, localeIndexOf or localeFromId, so passing it on gives 0,
		// 0 and a logged Locale.UK respectively.
		return lng;
	}

	/**
	 * @return le charsetName
	 */
	public static final String getCharsetName() {
		// Returns the current shared value, which is the platform default until setCharsetName
		// succeeds.
		return charsetName;
	}

	/**
	 * Retourne l'index de langue correspondant &agrave; un index.
	 * 
	 * @param idx
	 *            Index dont on veut retrouver l'index de langue.
	 * @return Index de langue correspondant, 0 s'il est inconnu.
	 */
	public static final int languageIndexOf(int idx) {
		// Starts at 9 because cases 2, 3, 4 and 30 break without assigning, so those four locale
		// indices all map to language 9. Any index not listed is set to 0 by the default branch.
		int lng = 9;
		// Several indices fold onto one language, matching the sub-language splits in
		// localeIndexOf: 5 and 9 both give 12, 14 and 15 give 22, 22 and 23 give 4, and 25 and 36
		// give 26.
		switch (idx) {
		case 1:
			lng = 7;
			break;
		case 2:
		case 3:
		case 4:
		case 30:
			break;
		case 5:
			lng = 12;
			break;
		case 6:
			lng = 6;
			break;
		case 7:
			lng = 10;
			break;
		case 8:
			lng = 11;
			break;
		case 9:
			lng = 12;
			break;
		case 10:
			lng = 15;
			break;
		case 11:
			lng = 16;
			break;
		case 12:
			lng = 19;
			break;
		case 13:
			lng = 20;
			break;
		case 14:
			lng = 22;
			break;
		case 15:
			lng = 22;
			break;
		case 16:
			lng = 25;
			break;
		case 17:
			lng = 29;
			break;
		case 18:
			lng = 5;
			break;
		case 19:
			lng = 1;
			break;
		case 20:
			lng = 26;
			break;
		case 21:
			lng = 2;
			break;
		case 22:
			lng = 4;
			break;
		case 23:
			lng = 4;
			break;
		case 24:
			lng = 18;
			break;
		case 25:
			lng = 26;
			break;
		case 26:
			lng = 37;
			break;
		case 27:
			lng = 8;
			break;
		case 28:
			lng = 13;
			break;
		case 29:
			lng = 14;
			break;
		case 31:
			lng = 17;
			break;
		case 32:
			lng = 38;
			break;
		case 33:
			lng = 39;
			break;
		case 34:
			lng = 21;
			break;
		case 35:
			lng = 24;
			break;
		case 36:
			lng = 26;
			break;
		case 37:
			lng = 27;
			break;
		case 38:
			lng = 36;
			break;
		case 39:
			lng = 30;
			break;
		case 40:
			lng = 31;
			break;
		case 41:
			lng = 42;
			break;
		case 42:
			lng = 54;
			break;
		case 43:
			lng = 69;
			break;
		case 44:
			lng = 35;
			break;
		case 45:
			lng = 3;
			break;
		case 46:
			lng = 33;
			break;
		case 47:
			lng = 47;
			break;
		case 48:
			lng = 70;
			break;
		case 49:
			lng = 89;
			break;
		case 50:
			lng = 57;
			break;
		default:
			lng = 0;
			break;
		}
		// 0 is not a language index known to codePageOf, localeIndexOf or labelOf, so chaining an
		// unknown result into them gives 0, 0 and an empty label.
		return lng;
	}

	/**
	 * Retourne la <code>Locale</code> associ&eacute;e &agrave; un index de
	 * langue support&eacute; par le framework.
	 * 
	 * @param idx
	 *            Index de la langue &agrave; convertir.
	 * @param subi
	 *            Exposant de la langue &agrave; construire.
	 * @return <code>Locale</code> correspondant &agrave; la langue voulue.
	 */
	public static Locale localeFromId(int idx, int subi) {

		// Most indices build a Locale with new Locale(language, country) from two stringTable
		// entries. JDK constants are used only for 4, 7, 12, 16, 17 and 18, for 9 with subi 1 or
		// any unlisted subi, and for the fallback.
		Locale l;
		// The sub-language selector is read only for 4, 9, 12, 22 and 26, mirroring localeIndexOf
		// and labelOf.
		switch (idx) {
		case 1:
			l = new Locale(stringTable[98], stringTable[133]);
			break;
		case 2:
			l = new Locale(stringTable[82], stringTable[111]);
			break;
		case 3:
			l = new Locale(stringTable[95], stringTable[138]);
			break;
		case 4:
			switch (subi) {
			case 1:
				l = Locale.TRADITIONAL_CHINESE;
				break;
			default:
				l = Locale.SIMPLIFIED_CHINESE;
				break;
			}
			break;
		case 5:
			l = new Locale(stringTable[76], stringTable[117]);
			break;
		case 6:
			l = new Locale(stringTable[77], stringTable[116]);
			break;
		case 7:
			l = Locale.GERMAN;
			break;
		case 8:
			l = new Locale(stringTable[85], stringTable[127]);
			break;
		case 9:
			switch (subi) {
			case 1:
				l = Locale.US;
				break;
			case 3:
				// subi 3 and 6 build equal Locale values, although localeIndexOf gives them
				// different indices, 4 and 30.
				l = new Locale(stringTable[124], stringTable[66]);
				break;
			case 6:
				l = new Locale(stringTable[124], stringTable[66]);
				break;
			default:
				l = Locale.UK;
				break;
			}
			break;
		case 10:
			l = new Locale(stringTable[91], stringTable[138]);
			break;
		case 11:
			l = new Locale(stringTable[65], stringTable[134]);
			break;
		case 12:
			switch (subi) {
			case 3:
				l = Locale.CANADA_FRENCH;
				break;
			default:
				l = Locale.FRENCH;
				break;
			}
			break;
		case 13:
			l = new Locale(stringTable[89], stringTable[105]);
			break;
		case 14:
			l = new Locale(stringTable[93], stringTable[114]);
			break;
		case 15:
			l = new Locale(stringTable[71], stringTable[132]);
			break;
		case 16:
			l = Locale.ITALIAN;
			break;
		case 17:
			l = Locale.JAPANESE;
			break;
		case 18:
			l = Locale.KOREAN;
			break;
		case 19:
			l = new Locale(stringTable[90], stringTable[123]);
			break;
		case 20:
			l = new Locale(stringTable[72], stringTable[104]);
			break;
		case 21:
			l = new Locale(stringTable[92], stringTable[109]);
			break;
		case 22:
			switch (subi) {
			case 1:
				l = new Locale(stringTable[69], stringTable[108]);
				break;
			default:
				l = new Locale(stringTable[69], stringTable[131]);
				break;
			}
			break;
		case 24:
			l = new Locale(stringTable[80], stringTable[120]);
			break;
		case 25:
			l = new Locale(stringTable[64], stringTable[142]);
			break;
		case 26:
			switch (subi) {
			case 2:
			case 3:
				l = new Locale(stringTable[96], stringTable[118]);
				break;
			default:
				l = new Locale(stringTable[73], stringTable[113]);
				break;
			}
			break;
		case 27:
			l = new Locale(stringTable[67], stringTable[107]);
			break;
		case 28:
			l = new Locale(stringTable[70], stringTable[106]);
			break;
		case 29:
			l = new Locale(stringTable[97], stringTable[115]);
			break;
		case 30:
			l = new Locale(stringTable[81], stringTable[122]);
			break;
		case 31:
			l = new Locale(stringTable[79], stringTable[137]);
			break;
		case 33:
			l = new Locale(stringTable[63], stringTable[112]);
			break;
		case 34:
			l = new Locale(stringTable[84], stringTable[121]);
			break;
		case 35:
			l = new Locale(stringTable[99], stringTable[141]);
			break;
		case 36:
			l = new Locale(stringTable[101], stringTable[119]);
			break;
		case 37:
			l = new Locale(stringTable[78], stringTable[143]);
			break;
		case 38:
			l = new Locale(stringTable[102], stringTable[130]);
			break;
		case 39:
			l = new Locale(stringTable[68], stringTable[126]);
			break;
		case 42:
			l = new Locale(stringTable[75], stringTable[139]);
			break;
		case 43:
			l = new Locale(stringTable[94], stringTable[125]);
			break;
		case 47:
			l = new Locale(stringTable[100], stringTable[136]);
			break;
		case 54:
			l = new Locale(stringTable[86], stringTable[110]);
			break;
		case 55:
			l = new Locale(stringTable[74], stringTable[129]);
			break;
		case 57:
			l = new Locale(stringTable[88], stringTable[128]);
			break;
		case 67:
			l = new Locale(stringTable[103], stringTable[140]);
			break;
		case 69:
			l = new Locale(stringTable[83], stringTable[135]);
			break;
		case 70:
			l = new Locale(stringTable[87], stringTable[121]);
			break;
		case 89:
			l = new Locale(stringTable[91], stringTable[138]);
			break;
		default:
			// Unknown indices, such as 23, 32 or 40, are logged with the index appended and fall
			// back to Locale.UK. Every branch assigns a non-null Locale, so this method never
			// returns null.
			DebugLog.log(stringTable[144] + idx);
			l = Locale.UK;
			break;
		}
		return l;

	}

	/**
	 * Modifie le charset utilis&eacute; pour le code page d&eacute;fini par
	 * l'utilisateur.
	 * 
	 * @param name
	 *            Nom du charset.
	 * @throws FrameworkException
	 *             si le charset n'est pas support&eacute;.
	 */
	public static final void setCharsetName(String name) throws FrameworkException {
		// Charset.isSupported throws IllegalArgumentException for null and
		// IllegalCharsetNameException for a malformed name instead of returning false. Only a
		// well-formed but unavailable name reaches the FrameworkException, and in every failing
		// case charsetName keeps its previous value.
		if (!Charset.isSupported(name)) {
			throw new FrameworkException(WDMSG.getErrorMessage(stringTable[0]));
		}
		// Only the name string is stored, not a Charset object, and charsetNameOf(255) and
		// getCharsetName return it exactly as given, in its original case.
		charsetName = name;
	}

	/**
	 * Retourne l'index correspondant &agrave; un index de langue.
	 * 
	 * @param iFrenchStandard
	 *            Index de langue &agrave; convertir.
	 * @return Index correspondant, 5 s'il est inconnu.
	 */
	public static int internalIndexOf(int iFrenchStandard) {
		// Indices 2 to 18 are reshuffled or kept: 2 gives 3, 6 gives 9, and 10 to 18 are
		// unchanged. Indices 19 to 30 move into a separate block from 201 to 212, and 31 to 61
		// shift down by 12, so 31 gives 19 and 61 gives 49. 65 gives 50.
		switch (iFrenchStandard) {
		case 2:
			return 3;
		case 3:
			return 1;
		case 4:
			return 2;
		case 5:
			return 4;
		case 6:
			return 9;
		case 7:
			return 6;
		case 8:
			return 7;
		case 9:
			return 8;
		case 10:
			return 10;
		case 11:
			return 11;
		case 12:
			return 12;
		case 13:
			return 13;
		case 14:
			return 14;
		case 15:
			return 15;
		case 16:
			return 16;
		case 17:
			return 17;
		case 18:
			return 18;
		case 19:
			return 201;
		case 20:
			return 202;
		case 21:
			return 203;
		case 22:
			return 204;
		case 23:
			return 205;
		case 24:
			return 206;
		case 25:
			return 207;
		case 26:
			return 208;
		case 27:
			return 209;
		case 28:
			return 210;
		case 29:
			return 211;
		case 30:
			return 212;
		case 31:
			return 19;
		case 32:
			return 20;
		case 33:
			return 21;
		case 34:
			return 22;
		case 35:
			return 23;
		case 36:
			return 24;
		case 37:
			return 25;
		case 38:
			return 26;
		case 39:
			return 27;
		case 40:
			return 28;
		case 41:
			return 29;
		case 42:
			return 30;
		case 43:
			return 31;
		case 44:
			return 32;
		case 45:
			return 33;
		case 46:
			return 34;
		case 47:
			return 35;
		case 48:
			return 36;
		case 49:
			return 37;
		case 50:
			return 38;
		case 51:
			return 39;
		case 52:
			return 40;
		case 53:
			return 41;
		case 54:
			return 42;
		case 55:
			return 43;
		case 56:
			return 44;
		case 57:
			return 45;
		case 58:
			return 46;
		case 59:
			return 47;
		case 60:
			return 48;
		case 61:
			return 49;
		case 65:
			return 50;
		// Inputs 1, 62 to 64, 65 and above 65, and anything below 2 land here. No listed case
		// produces 5, so a result of 5 always means the input was unmapped.
		default:
			return 5;

		}
	}

	/**
	 * Retourne le label d'une langue.
	 * 
	 * @param cp
	 *            Index de la langue dont on doit retourner le label.
	 * @param subi
	 *            Exposant de la langue.
	 * @return Le label de la langue, cha&icirc;ne vide si elle est inconnue.
	 */
	public static final String labelOf(int cp, int subi) {
		// Each label comes from WDMSG.formatMessageNoArgs3 with a message key taken from
		// stringTable, so the text depends on the message resources at run time. For languages 4,
		// 9, 12, 22 and 26, the sub-language choices follow the same subi tests as localeIndexOf.
		String s;
		switch (cp) {
		case 1:
			s = WDMSG.formatMessageNoArgs3(stringTable[56]);
			break;
		case 2:
			s = WDMSG.formatMessageNoArgs3(stringTable[53]);
			break;
		case 3:
			s = WDMSG.formatMessageNoArgs3(stringTable[30]);
			break;
		case 4:
			if (subi == 1) {
				s = WDMSG.formatMessageNoArgs3(stringTable[47]);
			} else {
				s = WDMSG.formatMessageNoArgs3(stringTable[52]);
			}
			break;
		case 5:
			s = WDMSG.formatMessageNoArgs3(stringTable[20]);
			break;
		case 6:
			s = WDMSG.formatMessageNoArgs3(stringTable[19]);
			break;
		case 7:
			s = WDMSG.formatMessageNoArgs3(stringTable[59]);
			break;
		case 8:
			s = WDMSG.formatMessageNoArgs3(stringTable[41]);
			break;
		case 9:
			if (subi == 1) {
				s = WDMSG.formatMessageNoArgs3(stringTable[45]);
			} else if (subi == 3) {
				s = WDMSG.formatMessageNoArgs3(stringTable[17]);
			} else if (subi == 6) {
				s = WDMSG.formatMessageNoArgs3(stringTable[38]);
			} else {
				s = WDMSG.formatMessageNoArgs3(stringTable[51]);
			}
			break;
		case 10:
			s = WDMSG.formatMessageNoArgs3(stringTable[34]);
			break;
		case 11:
			s = WDMSG.formatMessageNoArgs3(stringTable[16]);
			break;
		case 12:
			if (subi == 3) {
				s = WDMSG.formatMessageNoArgs3(stringTable[37]);
			} else {
				s = WDMSG.formatMessageNoArgs3(stringTable[28]);
			}
			break;
		case 13:
			s = WDMSG.formatMessageNoArgs3(stringTable[44]);
			break;
		case 14:
			s = WDMSG.formatMessageNoArgs3(stringTable[60]);
			break;
		case 15:
			s = WDMSG.formatMessageNoArgs3(stringTable[26]);
			break;
		case 16:
			s = WDMSG.formatMessageNoArgs3(stringTable[21]);
			break;
		case 17:
			s = WDMSG.formatMessageNoArgs3(stringTable[18]);
			break;
		case 18:
			s = WDMSG.formatMessageNoArgs3(stringTable[57]);
			break;
		case 19:
			s = WDMSG.formatMessageNoArgs3(stringTable[36]);
			break;
		case 20:
			s = WDMSG.formatMessageNoArgs3(stringTable[49]);
			break;
		case 21:
			s = WDMSG.formatMessageNoArgs3(stringTable[31]);
			break;
		case 22:
			if (subi == 1) {
				s = WDMSG.formatMessageNoArgs3(stringTable[62]);
			} else {
				s = WDMSG.formatMessageNoArgs3(stringTable[33]);
			}
			break;
		case 24:
			s = WDMSG.formatMessageNoArgs3(stringTable[35]);
			break;
		case 25:
			s = WDMSG.formatMessageNoArgs3(stringTable[32]);
			break;
		case 26:
			if (subi == 2 || subi == 3) {
				s = WDMSG.formatMessageNoArgs3(stringTable[27]);
			} else {
				s = WDMSG.formatMessageNoArgs3(stringTable[22]);
			}
			break;
		case 27:
			s = WDMSG.formatMessageNoArgs3(stringTable[46]);
			break;
		case 29:
			s = WDMSG.formatMessageNoArgs3(stringTable[58]);
			break;
		case 30:
			s = WDMSG.formatMessageNoArgs3(stringTable[25]);
			break;
		case 31:
			s = WDMSG.formatMessageNoArgs3(stringTable[23]);
			break;
		case 33:
			s = WDMSG.formatMessageNoArgs3(stringTable[61]);
			break;
		case 36:
			s = WDMSG.formatMessageNoArgs3(stringTable[48]);
			break;
		case 37:
			s = WDMSG.formatMessageNoArgs3(stringTable[42]);
			break;
		case 38:
			s = WDMSG.formatMessageNoArgs3(stringTable[54]);
			break;
		case 39:
			s = WDMSG.formatMessageNoArgs3(stringTable[50]);
			break;
		case 42:
			s = WDMSG.formatMessageNoArgs3(stringTable[43]);
			break;
		case 54:
			s = WDMSG.formatMessageNoArgs3(stringTable[24]);
			break;
		case 57:
			s = WDMSG.formatMessageNoArgs3(stringTable[29]);
			break;
		case 69:
			s = WDMSG.formatMessageNoArgs3(stringTable[55]);
			break;
		case 70:
			s = WDMSG.formatMessageNoArgs3(stringTable[40]);
			break;
		case 89:
			s = WDMSG.formatMessageNoArgs3(stringTable[39]);
			break;
		default:
			// Reached for indices without a label even where other methods know the language, such
			// as 28, 35, 47 or 67, which localeFromId does handle.
			s = "";
			break;
		}

		return s;
	}

	/**
	 * Retourne le nom du charset associ&eacute; &agrave; un code page.
	 * 
	 * @param cp
	 *            Code page du charset dont on doit retourner le nom.
	 * @return Le nom du charset associ&eacute; &agrave; un code page.
	 */
	public static final String charsetNameOf(int cp) {
		// Each named code page here has its reverse pair in codePageOfCharset. 255 is the only
		// case that returns the shared user-selected name. Any other value, such as 127, which
		// codePageOfCharset returns for an unknown name, resolves to the platform default charset.
		String cpChaine;
		switch (cp) {
		case 0:
			cpChaine = stringTable[12];
			break;
		case 128:
			cpChaine = stringTable[1];
			break;
		case 129:
			cpChaine = stringTable[3];
			break;
		case 134:
			cpChaine = stringTable[11];
			break;
		case 136:
			cpChaine = stringTable[15];
			break;
		case 161:
			cpChaine = stringTable[13];
			break;
		case 162:
			cpChaine = stringTable[4];
			break;
		case 163:
			cpChaine = stringTable[8];
			break;
		case 177:
			cpChaine = stringTable[7];
			break;
		case 178:
			cpChaine = stringTable[9];
			break;
		case 186:
			cpChaine = stringTable[10];
			break;
		case 204:
			cpChaine = stringTable[14];
			break;
		case 222:
			cpChaine = stringTable[6];
			break;
		case 238:
			cpChaine = stringTable[2];
			break;
		case 255:
			// charset choisi par l'utilisateur
			cpChaine = charsetName;
			break;
		case 65001:
			cpChaine = stringTable[5];
			break;
		default:
			// Charset.defaultCharset() is read on every call rather than taken from charsetName,
			// so a setCharsetName call never changes this fallback.
			cpChaine = Charset.defaultCharset().name();
			break;
		}
		return cpChaine;
	}

	/**
	 * Overwrites the given array in place, XORing each character with one of five constants chosen
	 * by its position modulo 5. It then interns the result, so equal entries share one String
	 * instance. Within this class it is called only from the stringTable initialiser.
	 */
	private static String decodeChars(char[] c) {
		int len = c.length;
		// The key cycles with the position: index 0 uses 82, and index 6 uses 22 because 6 % 5 is
		// 1.
		for (int i = 0; len>i ; i++) {
			c[i] = (char)((i%5==0)?82^c[i]:(i%5==1)?22^c[i]:(i%5==2)?88^c[i]:(i%5==3)?31^c[i]:1^c[i]);
		}
		return new String(c).intern();
	}
	/**
	 * String.toCharArray returns a fresh array, so decodeChars can overwrite it without touching
	 * the literal. A one-character input also has its lowest bit flipped before decodeChars
	 * applies its own XOR.
	 */
	private static char[] toCharArray(String str) { char[] val = str.toCharArray(); if(val.length == 1) val[0] ^= 0x01; return val; }
}
