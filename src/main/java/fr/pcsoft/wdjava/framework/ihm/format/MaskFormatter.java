/*
 * Checks and reshapes text typed into an InputField according to one of the numbered mask codes.
 * setMask chooses, per code, a whole-text Pattern, an optional filter for each typed fragment, an
 * optional input Pattern, an optional post-filter, a length cap and an error message, all read
 * from a string table that the static block fills once. formatTextWithFlags runs the fragment
 * filter, splices the result into the field's displayed text, truncates it to the cap and returns
 * BAD_FORMAT if the whole text fails the Pattern; its post-only flag runs the post-filter instead.
 * The static matchPositions array is shared by every instance.
 */
package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.framework.ihm.InputField;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.util.regex.Pattern;

/**
 * A formatter that can apply a given mask on a textfield.<br/>
 * Examples: applying a phone number mask, applying a mask that requires only to
 * enter digits or a SIREN mask.
 */
public class MaskFormatter implements InputMaskHandler {
	/**
	 * Mask codes run from 0 to 64; setMask keeps only 0 through 63 and turns any other value into
	 * MASQUE_VIDE, which installs no pattern, filter or cap.
	 */
	public static final int MASQUE_VIDE = 0;
	public static final int MASQUE_DEBUT_MAJUSCULE = 1;
	public static final int MASQUE_MAJUSCULE = 2;
	public static final int MASQUE_MINUSCULE = 3;
	public static final int MASQUE_LETTRE = 4;
	public static final int MASQUE_CHIFFRE = 5;
	public static final int MASQUE_LETTRE_CHIFFRE = 6;
	public static final int MASQUE_LETTRE_MAJUSCULE = 7;
	public static final int MASQUE_LETTRE_CHIFFRE_MAJUSCULE = 8;
	public static final int MASQUE_TELEPHONE = 9;
	public static final int MASQUE_NOM_FICHIER = 10;
	public static final int MASQUE_INSEE = 11;
	public static final int MASQUE_INSEE_CLE = 12;
	public static final int MASQUE_LETTRE_LETTRE_CHIFFRE = 13;
	public static final int MASQUE_LETTRE_MAJUSCULE_CHIFFRE = 14;
	public static final int MASQUE_NOMBRE = 15;
	public static final int MASQUE_NOM_FICHIER_SANS_CHEMIN = 16;
	public static final int MASQUE_MAIL = 17;
	public static final int MASQUE_MAJUSCULE_SANS_ACCENT = 18;
	public static final int MASQUE_PATRONYME = 19;
	public static final int MASQUE_PATRONYME_MAJUSCULE = 20;
	public static final int MASQUE_TELEPHONE_FR = 21;
	public static final int MASQUE_ADRESSE_IP = 22;
	public static final int MASQUE_ADRESSE_IP_V6 = 23;
	public static final int MASQUE_NUM_SIREN = 24;
	public static final int MASQUE_NUM_SIRET = 25;
	public static final int MASQUE_ADRESSE_MAC = 26;
	public static final int MASQUE_ADRESSE_EMAIL_RFC2822 = 27;
	public static final int MASQUE_NOMBRE_ROMAIN = 28;
	public static final int MASQUE_CODE_POSTAL_FR = 29;
	public static final int MASQUE_COMPTE_BANCAIRE = 30;
	public static final int MASQUE_CARTE_VISA = 31;
	public static final int MASQUE_CARTE_AM_EXP = 32;
	public static final int MASQUE_NUM_SECU_UK = 33;
	public static final int MASQUE_NUM_SECU_US = 34;
	public static final int MASQUE_NUM_SECU_CANADA = 35;
	public static final int MASQUE_NUM_SECU_AUSTRALIE = 36;
	public static final int MASQUE_NUM_SECU_BELGIQUE = 37;
	public static final int MASQUE_NUM_SECU_ESPAGNE = 38;
	public static final int MASQUE_NUM_SECU_GRECE = 39;
	public static final int MASQUE_NUM_SECU_ITALIE = 40;
	public static final int MASQUE_NUM_SECU_PAYS_BAS = 41;
	public static final int MASQUE_NUM_SECU_SINGAPOUR = 42;
	public static final int MASQUE_NUM_SECU_BRESIL = 43;
	public static final int MASQUE_ISBN_10 = 44;
	public static final int MASQUE_CODE_POSTAL_ALL = 45;
	public static final int MASQUE_CODE_POSTAL_AUT = 46;
	public static final int MASQUE_CODE_POSTAL_AUS = 47;
	public static final int MASQUE_CODE_POSTAL_BEL = 48;
	public static final int MASQUE_CODE_POSTAL_CAN = 49;
	public static final int MASQUE_CODE_POSTAL_PB = 50;
	public static final int MASQUE_CODE_POSTAL_ITA = 51;
	public static final int MASQUE_CODE_POSTAL_ESP = 52;
	public static final int MASQUE_CODE_POSTAL_UK = 53;
	public static final int MASQUE_CODE_POSTAL_US = 54;
	public static final int MASQUE_CODE_POSTAL_BRE = 55;
	public static final int MASQUE_CODE_POSTAL_GRE = 56;
	public static final int MASQUE_CODE_POSTAL_POR = 57;
	public static final int MASQUE_CODE_POSTAL_SING = 58;
	public static final int MASQUE_CODE_POSTAL_SUI = 59;
	public static final int MASQUE_ISBN_13 = 60;
	public static final int MASQUE_RIB = 61;
	public static final int MASQUE_MAIL_MULTIPLE = 62;
	public static final int MASQUE_ADRESSE_EMAIL_RFC2822_MULT = 63;
	/**
	 * Equal to the upper bound 64, so setMask never keeps this code and stores MASQUE_VIDE
	 * instead.
	 */
	public static final int MASQUE_UNDEF = 64;	
	/**
	 * Current mask code; setMask writes it, and its default branch writes MASQUE_VIDE back for a
	 * code that has no case.
	 */
	private int maskType = MASQUE_VIDE;
	/**
	 * Whole-text pattern checked by formatTextWithFlags after an edit is spliced in, and by
	 * matchesPattern; null lets any text pass.
	 */
	private Pattern fullPattern = null;
	/**
	 * Filter run on each typed fragment before the whole-text check; null leaves the fragment
	 * unchanged.
	 */
	private TextFilter preProcessor = null;
	/**
	 * Pattern tested only by matchesInput; when null, matchesInput returns true for any value.
	 */
	private Pattern inputPattern = null;
	/**
	 * Filter run only through applyPostProcessor; several masks point it at the same instance as
	 * preProcessor.
	 */
	private TextFilter postProcessor = null;
	/**
	 * Cap on the spliced text in formatTextWithFlags; it is applied only when positive, so -1
	 * means no truncation.
	 */
	private int maxLength = -1;
	/**
	 * Message built through WDMSG for masks that define one; setMask resets it to an empty string,
	 * while reset sets it to null.
	 */
	private String errorMessage = "";
	/**
	 * Value handed to the last applyPostProcessor call that found a post-filter;
	 * formatTextWithFlags clears it to null at the start of every call.
	 */
	private String lastInput = null;
	/**
	 * Static and package-visible, so all instances share it: slot 0 backs getCursor and slot 1
	 * backs getMaxLength. Within this class only -1 is ever stored in either slot.
	 */
	static int[] matchPositions;
	private static final char separator = '.';
	/**
	 * Whole-text pattern for MASQUE_COMPTE_BANCAIRE, held in its own field rather than in
	 * stringTable.
	 */
	private static final String bankAccountRegex;
	private static final String regexPrefix;
	/**
	 * Sentinel that formatTextWithFlags returns in place of the fragment when the spliced text
	 * fails fullPattern.
	 */
	public static final String BAD_FORMAT;
	private static final String regexTail;
	private static final String regexAlt;
	private static final String regexCore;
	private static final String regexSuffix;
	private static final String regexBody;
	/**
	 * Holds 122 entries filled in the static block; setMask and buildRegex index it for patterns
	 * and message keys, up to index 121.
	 */
	private static final String[] stringTable;

	
	/**
	 * Starts with MASQUE_VIDE, so no pattern, filter or cap is active until setMask is called with
	 * another code.
	 */
	public MaskFormatter() {
		this(MASQUE_VIDE);
	}

	/**
	 * All configuration goes through setMask, so an out-of-range code passed here also falls back
	 * to MASQUE_VIDE.
	 */
	public MaskFormatter(int mask) {
		setMask(mask);
	}

	// XOR-decodes an obfuscated string with a cycle of five keys
	private static String decodeString(char[] characters) {
		// Rewrites the given array in place, so the caller's array holds the result afterwards.
		// Each char is XORed with a key chosen by its index modulo 5, with remainders 0 to 3
		// taking the first four listed keys and remainder 4 taking 125; index 7, for instance, has
		// remainder 2 and so takes 115.
		int length = characters.length;
		for (int i = 0; length > i; ++i) {
			char character = characters[i];
			int key = 0;
			switch (i % 5) {
				case 0: {
					key = 118;
					break;
				}
				case 1: {
					key = 97;
					break;
				}
				case 2: {
					key = 115;
					break;
				}
				case 3: {
					key = 48;
					break;
				}
				default: {
					key = 125;
				}
			}
			characters[i] = (char) (key ^ character);
		}
		// intern() returns the JVM's pooled copy, so equal results share one String object.
		return new String(characters).intern();
	}

	// Strings shorter than two chars get their first char XORed here
	private static char[] toPaddedChars(String value) {
		// The array returned is the one from toCharArray; a one-char value has its only char XORed
		// with 125 here, before decodeString applies its own key, while empty and longer values
		// pass through untouched.
		char[] chars = value.toCharArray();
		if (chars.length == 1) {
			char[] results = chars;
			results[0] = (char) (results[0] ^ 125);
		}
		return chars;
	}

	private String applyFormatter(String value, int position, InputField zone) {
		String result = value;
		// Without a preProcessor the fragment comes back as given; otherwise position and field
		// are forwarded unchanged to the filter.
		if (preProcessor != null) {
			result = preProcessor.filter(value, position, zone);
		}
		return result;
	}

	private String clearIfSpecialStart(String value) {
		String result = value;
		// Empty input is returned as is. Only the first char is tested: if it is one of the listed
		// symbols or accented letters, the whole value becomes an empty string, so &12 yields
		// nothing while 1&2 is kept. formatTextWithFlags uses this only for MASQUE_CHIFFRE, before
		// the fragment filter.
		if (value.length() > 0) {
			switch (value.charAt(0)) {
				case '&':
				case '(':
				case '-':
				case '_':
				case '\'':
				case '\"':
				case '\u00e7':
				case '\u00e9':
				case '\u00e8':
				case '\u00e0': {
					result = "";
				}
			}
		}
		return result;
	}

	private final TextFilter createFirstStage() {
		// Builds a new LowercaseFormatter bound to this formatter on each call, so separate
		// setMask calls never share one instance.
		return new LowercaseFormatter(this);
	}

	private final TextFilter createSecondStage() {
		// Likewise builds a new UppercaseFormatter per call; many masks below use it as their
		// fragment filter.
		return new UppercaseFormatter(this);
	}

	@Override
	public final int getMaxLength() {
		// Reads shared slot 1, which formatTextWithFlags sets to -1 on each call; the cap chosen
		// by setMask is returned by getMaxLength2 instead.
		return matchPositions[1];
	}

	@Override
        public String formatText(InputField control, String value, int oldLength,
			int length) {
		// Plain edits take the fragment-filter and whole-text path; the post-filter never runs
		// from here.
		return formatTextWithFlags(control, value, oldLength, length, false,
				false);
	}

	@Override
        public String formatTextWithFlags(InputField control, String value,
			int oldLength, int length, boolean applyPostFormatterOnly,
			boolean forceValidation) {
		String result;
		// Clearing lastInput and both shared slots before either branch keeps values from an
		// earlier call, or from another instance, out of this one.
		lastInput = null;
		matchPositions[1] = -1;
		matchPositions[0] = -1;
		// The post-only path skips the fragment filter and the whole-text check, and passes
		// oldLength as the filter position.
		if (applyPostFormatterOnly) {
			result = applyPostProcessor(value, oldLength, control);
		} else {
			// Only MASQUE_CHIFFRE empties a fragment that begins with one of clearIfSpecialStart's
			// characters.
			String filteredInput = maskType == MASQUE_CHIFFRE ? clearIfSpecialStart(value)
					: value;
			result = applyFormatter(filteredInput, oldLength, control);
			// Check the whole text as it will be once the edit is applied
			if (fullPattern != null) {
				// The check splices the filtered fragment into the displayed text, with oldLength
				// as the start of the edit and length as the count of chars it replaces. With
				// displayed text 0612, oldLength 2, length 1 and fragment 9, the buffer becomes 06
				// + 9 + 2 = 0692, sized up front at 4 - 1 + 1 = 4 chars.
				String original = control.getTexteAffiche();
				StringBuffer buffer = new StringBuffer(original.length()
						- length + result.length());
				buffer.append(original.substring(0, oldLength)).append(result)
						.append(original.substring(oldLength + length));
				// Text past a positive maxLength is cut off before matching, so chars beyond the
				// cap do not by themselves fail the pattern; with a cap of 5 and a spliced text of
				// 6 chars, only the first 5 are tested.
				if (maxLength > 0 && maxLength < buffer.length()) {
					buffer.setLength(maxLength);
				}
				if (!fullPattern.matcher(buffer.toString()).matches()) {
					// The filtered fragment is discarded; the caller receives only the BAD_FORMAT
					// sentinel.
					result = BAD_FORMAT;
				}
			}
		}
		return result;
	}

	public void setMask(int mask) {
		// Codes below 0 or from 64 up collapse to MASQUE_VIDE, so both -3 and MASQUE_UNDEF end up
		// with no pattern at all.
		if (mask < MASQUE_VIDE || mask >= 64) {
			mask = MASQUE_VIDE;
		}
		maskType = mask;
		// Every slot is cleared before the switch, so a mask that sets only some of them never
		// inherits values from the previous mask.
		fullPattern = null;
		preProcessor = null;
		inputPattern = null;
		postProcessor = null;
		errorMessage = "";
		maxLength = -1;
		switch (mask) {
			case MASQUE_DEBUT_MAJUSCULE: {
				preProcessor = new CapitalizeFirstFormatter(this);
				// Both stages share one filter object, so the same filter runs on typed fragments
				// and through applyPostProcessor.
				postProcessor = preProcessor;
				break;
			}
			case MASQUE_MAJUSCULE: {
				preProcessor = createSecondStage();
				postProcessor = preProcessor;
				break;
			}
			case MASQUE_MINUSCULE: {
				preProcessor = createFirstStage();
				postProcessor = preProcessor;
				break;
			}
			case MASQUE_LETTRE: {
				// Uses the same stringTable[65] as MASQUE_LETTRE_MAJUSCULE; the two differ only by
				// that mask's upper-case filter pair.
				fullPattern = Pattern.compile(stringTable[65]);
				break;
			}
			case MASQUE_CHIFFRE: {
				fullPattern = Pattern.compile(stringTable[85]);
				break;
			}
			case MASQUE_LETTRE_CHIFFRE: {
				fullPattern = Pattern.compile(stringTable[83]);
				break;
			}
			case MASQUE_LETTRE_MAJUSCULE: {
				fullPattern = Pattern.compile(stringTable[65]);
				preProcessor = createSecondStage();
				postProcessor = preProcessor;
				break;
			}
			case MASQUE_LETTRE_CHIFFRE_MAJUSCULE: {
				fullPattern = Pattern.compile(stringTable[83]);
				preProcessor = createSecondStage();
				postProcessor = preProcessor;
				break;
			}
			case MASQUE_TELEPHONE: {
				fullPattern = Pattern.compile(stringTable[88]);
				break;
			}
			case MASQUE_NOM_FICHIER: {
				fullPattern = Pattern.compile(stringTable[104]);
				// 255-char cap; formatTextWithFlags truncates the spliced text to it before
				// matching.
				maxLength = 255;
				break;
			}
			case MASQUE_NOM_FICHIER_SANS_CHEMIN: {
				fullPattern = Pattern.compile(stringTable[101]);
				maxLength = 255;
				break;
			}
			case MASQUE_MAIL: {
				fullPattern = Pattern.compile(stringTable[49]);
				maxLength = 255;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[53]);
				break;
			}
			case MASQUE_MAIL_MULTIPLE: {
				fullPattern = Pattern.compile(stringTable[109]);
				// Integer.MAX_VALUE keeps the cap positive but never truncates, because no buffer
				// reaches that length.
				maxLength = Integer.MAX_VALUE;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[53]);
				break;
			}
			case MASQUE_INSEE: {
				// Both INSEE masks use stringTable[35] and differ only in cap, 13 versus 15, and
				// in message key.
				fullPattern = Pattern.compile(stringTable[35]);
				maxLength = 13;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[74]);
				break;
			}
			case MASQUE_INSEE_CLE: {
				fullPattern = Pattern.compile(stringTable[35]);
				maxLength = 15;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[10]);
				break;
			}
			case MASQUE_LETTRE_LETTRE_CHIFFRE: {
				fullPattern = Pattern.compile(stringTable[108]);
				break;
			}
			case MASQUE_LETTRE_MAJUSCULE_CHIFFRE: {
				fullPattern = Pattern.compile(stringTable[108]);
				// Unlike MASQUE_LETTRE_CHIFFRE_MAJUSCULE, no postProcessor is set, so
				// applyPostProcessor returns text unchanged for this mask.
				preProcessor = createSecondStage();
				break;
			}
			case MASQUE_NOMBRE: {
				fullPattern = Pattern.compile(stringTable[96]);
				preProcessor = new AmpersandReplacer(this);
				break;
			}
			case MASQUE_PATRONYME: {
				fullPattern = Pattern.compile(stringTable[7]);
				break;
			}
			case MASQUE_PATRONYME_MAJUSCULE: {
				fullPattern = Pattern.compile(stringTable[7]);
				preProcessor = createSecondStage();
				break;
			}
			case MASQUE_MAJUSCULE_SANS_ACCENT: {
				// Pre and post stages use different filter classes here, instead of sharing one
				// instance.
				preProcessor = new NullSafeUppercaseFormatter(this);
				postProcessor = createSecondStage();
				break;
			}
			case MASQUE_TELEPHONE_FR: {
				fullPattern = Pattern.compile(stringTable[79]);
				preProcessor = new TrailingDotFormatter(this);
				postProcessor = new DotGroupingFilter(this);
				maxLength = 14;
				break;
			}
			case MASQUE_ADRESSE_IP: {
				fullPattern = Pattern.compile(stringTable[102]);
				preProcessor = new DotInputFilter(this);
				// inputPattern is consulted only through matchesInput, never by
				// formatTextWithFlags.
				inputPattern = Pattern.compile(stringTable[4]);
				maxLength = 15;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[117]);
				break;
			}
			case MASQUE_ADRESSE_IP_V6: {
				fullPattern = Pattern.compile(stringTable[95]);
				inputPattern = Pattern.compile(stringTable[31]);
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[87]);
				maxLength = 39;
				break;
			}
			case MASQUE_NUM_SIREN: {
				fullPattern = Pattern.compile(stringTable[41]);
				preProcessor = new SevenDigitSuffixFormatter(this);
				inputPattern = Pattern.compile(stringTable[61]);
				postProcessor = new ThreeCharSpacer(this);
				maxLength = 9;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[93]);
				break;
			}
			case MASQUE_NUM_SIRET: {
				fullPattern = Pattern.compile(stringTable[77]);
				preProcessor = new CheckDigitSuffixFormatter(this);
				inputPattern = Pattern.compile(stringTable[24]);
				postProcessor = new LimitedGroupSpacer(this);
				maxLength = 14;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[58]);
				break;
			}
			case MASQUE_ADRESSE_MAC: {
				fullPattern = Pattern.compile(stringTable[5]);
				inputPattern = Pattern.compile(stringTable[12]);
				postProcessor = new MacAddressPostFilter(this);
				maxLength = 17;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[94]);
				break;
			}
			case MASQUE_ADRESSE_EMAIL_RFC2822: {
				// Both patterns come from buildRegex: formatted true for the whole-text check,
				// false for the input check; the multiple flag stays false for this single-address
				// mask.
				fullPattern = Pattern.compile(buildRegex(true, false));
				inputPattern = Pattern.compile(buildRegex(false, false));
				preProcessor = createFirstStage();
				maxLength = Integer.MAX_VALUE;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[82]);
				break;
			}
			case MASQUE_ADRESSE_EMAIL_RFC2822_MULT: {
				fullPattern = Pattern.compile(buildRegex(true, true));
				inputPattern = Pattern.compile(buildRegex(false, true));
				preProcessor = createFirstStage();
				maxLength = Integer.MAX_VALUE;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[82]);
				break;
			}
			case MASQUE_NOMBRE_ROMAIN: {
				fullPattern = Pattern.compile(stringTable[67]);
				inputPattern = Pattern.compile(stringTable[22]);
				preProcessor = createSecondStage();
				maxLength = Integer.MAX_VALUE;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[14]);
				break;
			}
			case MASQUE_CODE_POSTAL_FR: {
				fullPattern = Pattern.compile(stringTable[42]);
				inputPattern = Pattern.compile(stringTable[16]);
				maxLength = 5;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[11]);
				break;
			}
			case MASQUE_COMPTE_BANCAIRE: {
				// The whole-text pattern comes from the bankAccountRegex field, and the 42-char
				// cap below bounds what it is tested against.
				fullPattern = Pattern.compile(bankAccountRegex);
				inputPattern = Pattern.compile(stringTable[13]);
				preProcessor = new GroupingSpaceFilter(this);
				postProcessor = new TrimmedPatternFormatter(this);
				maxLength = 42;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[112]);
				break;
			}
			case MASQUE_CARTE_VISA: {
				fullPattern = Pattern.compile(stringTable[8]);
				inputPattern = Pattern.compile(stringTable[20]);
				postProcessor = new VisaCardPostFilter(this);
				maxLength = 19;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[75]);
				break;
			}
			case MASQUE_CARTE_AM_EXP: {
				fullPattern = Pattern.compile(stringTable[43]);
				inputPattern = Pattern.compile(stringTable[106]);
				postProcessor = new AmexCardPostFilter(this);
				maxLength = 17;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[55]);
				break;
			}
			case MASQUE_NUM_SECU_UK: {
				fullPattern = Pattern.compile(stringTable[62]);
				inputPattern = Pattern.compile(stringTable[46]);
				preProcessor = createSecondStage();
				postProcessor = new UkSecuNumberPostFilter(this);
				maxLength = 13;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[38]);
				break;
			}
			case MASQUE_NUM_SECU_US: {
				fullPattern = Pattern.compile(stringTable[32]);
				inputPattern = Pattern.compile(stringTable[9]);
				postProcessor = new PatternFormatter(this);
				maxLength = 11;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[47]);
				break;
			}
			case MASQUE_NUM_SECU_CANADA: {
				fullPattern = Pattern.compile(stringTable[40]);
				inputPattern = Pattern.compile(stringTable[44]);
				preProcessor = new SevenDigitCheckFormatter(this);
				postProcessor = new CanadaSecuNumberPostFilter(this);
				maxLength = 11;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[86]);
				break;
			}
			case MASQUE_NUM_SECU_AUSTRALIE: {
				fullPattern = Pattern.compile(stringTable[68]);
				inputPattern = Pattern.compile(stringTable[51]);
				maxLength = 10;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[114]);
				break;
			}
			case MASQUE_NUM_SECU_BELGIQUE: {
				fullPattern = Pattern.compile(stringTable[92]);
				inputPattern = Pattern.compile(stringTable[18]);
				postProcessor = new BelgiumSecuNumberPostFilter(this);
				maxLength = 13;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[116]);
				break;
			}
			case MASQUE_NUM_SECU_ESPAGNE: {
				fullPattern = Pattern.compile(stringTable[6]);
				inputPattern = Pattern.compile(stringTable[17]);
				preProcessor = createSecondStage();
				postProcessor = new CharSubstitutionFormatter(this);
				maxLength = 10;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[63]);
				break;
			}
			case MASQUE_NUM_SECU_GRECE: {
				fullPattern = Pattern.compile(stringTable[30]);
				inputPattern = Pattern.compile(stringTable[29]);
				preProcessor = createSecondStage();
				postProcessor = new GreeceSecuNumberPostFilter(this);
				maxLength = 7;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[45]);
				break;
			}
			case MASQUE_NUM_SECU_ITALIE: {
				fullPattern = Pattern.compile(stringTable[52]);
				inputPattern = Pattern.compile(stringTable[25]);
				preProcessor = createSecondStage();
				postProcessor = new ItalySecuNumberPostFilter(this);
				maxLength = 20;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[23]);
				break;
			}
			case MASQUE_NUM_SECU_PAYS_BAS: {
				// Reuses the MASQUE_NUM_SIREN patterns, stringTable[41] and [61], and its 9-char
				// cap, but installs no fragment or post filter.
				fullPattern = Pattern.compile(stringTable[41]);
				inputPattern = Pattern.compile(stringTable[61]);
				maxLength = 9;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[97]);
				break;
			}
			case MASQUE_NUM_SECU_SINGAPOUR: {
				fullPattern = Pattern.compile(stringTable[98]);
				inputPattern = Pattern.compile(stringTable[71]);
				preProcessor = createSecondStage();
				postProcessor = new SingaporeSecuNumberPostFilter(this);
				maxLength = 11;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[76]);
				break;
			}
			case MASQUE_NUM_SECU_BRESIL: {
				fullPattern = Pattern.compile(stringTable[121]);
				inputPattern = Pattern.compile(stringTable[113]);
				maxLength = 11;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[56]);
				break;
			}
			case MASQUE_ISBN_10: {
				fullPattern = Pattern.compile(stringTable[115]);
				inputPattern = Pattern.compile(stringTable[27]);
				preProcessor = new IsbnFormatter(this);
				maxLength = 13;
				// ISBN-10 and ISBN-13 share message key 84 but use different patterns, filters and
				// caps, 13 and 17.
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[84]);
				break;
			}
			case MASQUE_CODE_POSTAL_ALL: {
				fullPattern = Pattern.compile(stringTable[50]);
				inputPattern = Pattern.compile(stringTable[39]);
				preProcessor = createSecondStage();
				maxLength = 6;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[57]);
				break;
			}
			case MASQUE_CODE_POSTAL_AUT: {
				// MASQUE_CODE_POSTAL_AUT, AUS, BEL and SUI all use stringTable[34] and [19] with a
				// cap of 4; only the message key differs.
				fullPattern = Pattern.compile(stringTable[34]);
				inputPattern = Pattern.compile(stringTable[19]);
				maxLength = 4;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[59]);
				break;
			}
			case MASQUE_CODE_POSTAL_AUS: {
				fullPattern = Pattern.compile(stringTable[34]);
				inputPattern = Pattern.compile(stringTable[19]);
				maxLength = 4;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[73]);
				break;
			}
			case MASQUE_CODE_POSTAL_BEL: {
				fullPattern = Pattern.compile(stringTable[34]);
				inputPattern = Pattern.compile(stringTable[19]);
				maxLength = 4;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[66]);
				break;
			}
			case MASQUE_CODE_POSTAL_CAN: {
				fullPattern = Pattern.compile(stringTable[120]);
				inputPattern = Pattern.compile(stringTable[100]);
				preProcessor = createSecondStage();
				postProcessor = new PatternSubstitutionFormatter(this);
				maxLength = 7;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[54]);
				break;
			}
			case MASQUE_CODE_POSTAL_PB: {
				fullPattern = Pattern.compile(stringTable[48]);
				inputPattern = Pattern.compile(stringTable[37]);
				preProcessor = createSecondStage();
				postProcessor = new PatternReplacer(this);
				maxLength = 7;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[28]);
				break;
			}
			case MASQUE_CODE_POSTAL_ITA: {
				// Same pattern pair and 5-char cap as MASQUE_CODE_POSTAL_FR, ESP and GRE; only the
				// message key sets these masks apart.
				fullPattern = Pattern.compile(stringTable[42]);
				inputPattern = Pattern.compile(stringTable[16]);
				maxLength = 5;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[70]);
				break;
			}
			case MASQUE_CODE_POSTAL_ESP: {
				fullPattern = Pattern.compile(stringTable[42]);
				inputPattern = Pattern.compile(stringTable[16]);
				maxLength = 5;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[119]);
				break;
			}
			case MASQUE_CODE_POSTAL_UK: {
				fullPattern = Pattern.compile(stringTable[33]);
				inputPattern = Pattern.compile(stringTable[15]);
				preProcessor = createSecondStage();
				postProcessor = new UkPostCodePostFilter(this);
				maxLength = 8;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[103]);
				break;
			}
			case MASQUE_CODE_POSTAL_US: {
				fullPattern = Pattern.compile(stringTable[78]);
				inputPattern = Pattern.compile(stringTable[64]);
				maxLength = 10;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[69]);
				break;
			}
			case MASQUE_CODE_POSTAL_BRE: {
				fullPattern = Pattern.compile(stringTable[81]);
				inputPattern = Pattern.compile(stringTable[110]);
				postProcessor = new ReplacementFormatter(this);
				maxLength = 9;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[107]);
				break;
			}
			case MASQUE_CODE_POSTAL_GRE: {
				fullPattern = Pattern.compile(stringTable[42]);
				inputPattern = Pattern.compile(stringTable[16]);
				maxLength = 5;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[80]);
				break;
			}
			case MASQUE_CODE_POSTAL_POR: {
				fullPattern = Pattern.compile(stringTable[60]);
				inputPattern = Pattern.compile(stringTable[105]);
				preProcessor = createSecondStage();
				postProcessor = new PortugalPostCodePostFilter(this);
				maxLength = 38;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[72]);
				break;
			}
			case MASQUE_CODE_POSTAL_SING: {
				fullPattern = Pattern.compile(stringTable[90]);
				inputPattern = Pattern.compile(stringTable[36]);
				maxLength = 6;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[21]);
				break;
			}
			case MASQUE_CODE_POSTAL_SUI: {
				fullPattern = Pattern.compile(stringTable[34]);
				inputPattern = Pattern.compile(stringTable[19]);
				maxLength = 4;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[91]);
				break;
			}
			case MASQUE_ISBN_13: {
				fullPattern = Pattern.compile(stringTable[89]);
				preProcessor = new ChecksumFilter(this);
				inputPattern = Pattern.compile(stringTable[118]);
				maxLength = 17;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[84]);
				break;
			}
			case MASQUE_RIB: {
				fullPattern = Pattern.compile(stringTable[26]);
				inputPattern = Pattern.compile(stringTable[99]);
				preProcessor = new SpacedUppercaseFormatter(this);
				postProcessor = new SubstitutionFormatter(this);
				maxLength = 26;
				errorMessage = WDMSG
						.formatMessageNoArgs3(stringTable[111]);
				break;
			}
			default: {
				// Reached by a code with no case; every slot stays as cleared above.
				maskType = MASQUE_VIDE;
			}
		}
	}

	@Override
        public void setText(String text) {
	}

	public final int getMaskType() {
		return maskType;
	}

	/**
	 * Records value in lastInput only when a postProcessor exists and returns that filter's
	 * output. With none, value comes back unchanged and lastInput keeps its previous value, which
	 * is null after formatTextWithFlags.
	 */
	public String applyPostProcessor(String value, int position, InputField zone) {
		String result = value;
		if (postProcessor != null) {
			lastInput = value;
			result = postProcessor.filter(value, position, zone);
		}
		return result;
	}

	/**
	 * Null until a post-filter has run since the last formatTextWithFlags or reset call.
	 */
	public final String getLastInput() {
		return lastInput;
	}

	public final int getMaxLength2() {
		// Cap chosen by setMask: -1 when the mask sets none, otherwise a length such as 9, 255 or
		// Integer.MAX_VALUE.
		return maxLength;
	}

	@Override
        public boolean isValid() {
		return true;
	}

	public boolean matchesInput(String value) {
		boolean result = true;
		if (inputPattern != null) {
			// Uses matches(), so the whole value must fit inputPattern and a matching prefix alone
			// fails; formatTextWithFlags never calls this.
			result = inputPattern.matcher(value).matches();
		}
		return result;
	}

	@Override
        public final int getCursor() {
		// Shared slot 0, set to -1 by formatTextWithFlags on each call.
		return matchPositions[0];
	}

	public final String getErrorMessage() {
		// An empty string after setMask for masks without a message, and null after reset.
		return errorMessage;
	}

	@Override
        public void reset() {
		// Drops patterns and filters but leaves maskType and maxLength alone, so getMaskType still
		// reports the old code while no check runs; setMask restores a working mask.
		fullPattern = null;
		preProcessor = null;
		inputPattern = null;
		postProcessor = null;
		errorMessage = null;
		lastInput = null;
	}

	public boolean matchesPattern(String input) {
		boolean matches = true;
		if (fullPattern != null) {
			// Matches input against fullPattern as given, without the splicing and truncation done
			// in formatTextWithFlags; a null pattern yields true.
			matches = fullPattern.matcher(input).matches();
		}
		return matches;
	}

	private static final String buildRegex(boolean formatted, boolean multiple) {
		String body;
		// formatted selects stringTable[0], otherwise stringTable[2]. For multiple the chosen body
		// appears twice, joined by stringTable[3] and closed by stringTable[1], giving body + [3]
		// + body + [1].
		if (formatted) {
			body = stringTable[0];
			if (multiple) {
				body = body + stringTable[3] + body + stringTable[1];
			}
		} else {
			body = stringTable[2];
			if (multiple) {
				body = body + stringTable[3] + body + stringTable[1];
			}
		}
		return body;
	}

	static {
		// All 122 slots are filled in a local array before it is published to stringTable, so
		// setMask and buildRegex only ever see a complete table.
		String[] table = new String[122];
		bankAccountRegex = decodeString(MaskFormatter.toPaddedChars(""));
		regexPrefix = decodeString(MaskFormatter.toPaddedChars(""));
		BAD_FORMAT = decodeString(MaskFormatter.toPaddedChars(""));
		regexTail = decodeString(MaskFormatter.toPaddedChars(""));
		regexAlt = decodeString(MaskFormatter.toPaddedChars(""));
		regexCore = decodeString(MaskFormatter.toPaddedChars(""));
		regexSuffix = decodeString(MaskFormatter.toPaddedChars(""));
		regexBody = decodeString(MaskFormatter.toPaddedChars(""));
		table[0] = decodeString(MaskFormatter.toPaddedChars(""));
		table[1] = decodeString(MaskFormatter.toPaddedChars(""));
		table[2] = decodeString(MaskFormatter.toPaddedChars(""));
		table[3] = decodeString(MaskFormatter.toPaddedChars(""));
		table[4] = decodeString(MaskFormatter.toPaddedChars(""));
		table[5] = decodeString(MaskFormatter.toPaddedChars(""));
		table[6] = decodeString(MaskFormatter.toPaddedChars(""));
		table[7] = decodeString(MaskFormatter.toPaddedChars(""));
		table[8] = decodeString(MaskFormatter.toPaddedChars(""));
		table[9] = decodeString(MaskFormatter.toPaddedChars(""));
		table[10] = decodeString(MaskFormatter.toPaddedChars(""));
		table[11] = decodeString(MaskFormatter.toPaddedChars(""));
		table[12] = decodeString(MaskFormatter.toPaddedChars(""));
		table[13] = decodeString(MaskFormatter.toPaddedChars(""));
		table[14] = decodeString(MaskFormatter.toPaddedChars(""));
		table[15] = decodeString(MaskFormatter.toPaddedChars(""));
		table[16] = decodeString(MaskFormatter.toPaddedChars(""));
		table[17] = decodeString(MaskFormatter.toPaddedChars(""));
		table[18] = decodeString(MaskFormatter.toPaddedChars(""));
		table[19] = decodeString(MaskFormatter.toPaddedChars(""));
		table[20] = decodeString(MaskFormatter.toPaddedChars(""));
		table[21] = decodeString(MaskFormatter.toPaddedChars(""));
		table[22] = decodeString(MaskFormatter.toPaddedChars(""));
		table[23] = decodeString(MaskFormatter.toPaddedChars(""));
		table[24] = decodeString(MaskFormatter.toPaddedChars(""));
		table[25] = decodeString(MaskFormatter.toPaddedChars(""));
		table[26] = decodeString(MaskFormatter.toPaddedChars(""));
		table[27] = decodeString(MaskFormatter.toPaddedChars(""));
		table[28] = decodeString(MaskFormatter.toPaddedChars(""));
		table[29] = decodeString(MaskFormatter.toPaddedChars(""));
		table[30] = decodeString(MaskFormatter.toPaddedChars(""));
		table[31] = decodeString(MaskFormatter.toPaddedChars(""));
		table[32] = decodeString(MaskFormatter.toPaddedChars(""));
		table[33] = decodeString(MaskFormatter.toPaddedChars(""));
		table[34] = decodeString(MaskFormatter.toPaddedChars(""));
		table[35] = decodeString(MaskFormatter.toPaddedChars(""));
		table[36] = decodeString(MaskFormatter.toPaddedChars(""));
		table[37] = decodeString(MaskFormatter.toPaddedChars(""));
		table[38] = decodeString(MaskFormatter.toPaddedChars(""));
		table[39] = decodeString(MaskFormatter.toPaddedChars(""));
		table[40] = decodeString(MaskFormatter.toPaddedChars(""));
		table[41] = decodeString(MaskFormatter.toPaddedChars(""));
		table[42] = decodeString(MaskFormatter.toPaddedChars(""));
		table[43] = decodeString(MaskFormatter.toPaddedChars(""));
		table[44] = decodeString(MaskFormatter.toPaddedChars(""));
		table[45] = decodeString(MaskFormatter.toPaddedChars(""));
		table[46] = decodeString(MaskFormatter.toPaddedChars(""));
		table[47] = decodeString(MaskFormatter.toPaddedChars(""));
		table[48] = decodeString(MaskFormatter.toPaddedChars(""));
		table[49] = decodeString(MaskFormatter.toPaddedChars(""));
		table[50] = decodeString(MaskFormatter.toPaddedChars(""));
		table[51] = decodeString(MaskFormatter.toPaddedChars(""));
		table[52] = decodeString(MaskFormatter.toPaddedChars(""));
		table[53] = decodeString(MaskFormatter.toPaddedChars(""));
		table[54] = decodeString(MaskFormatter.toPaddedChars(""));
		table[55] = decodeString(MaskFormatter.toPaddedChars(""));
		table[56] = decodeString(MaskFormatter.toPaddedChars(""));
		table[57] = decodeString(MaskFormatter.toPaddedChars(""));
		table[58] = decodeString(MaskFormatter.toPaddedChars(""));
		table[59] = decodeString(MaskFormatter.toPaddedChars(""));
		table[60] = decodeString(MaskFormatter.toPaddedChars(""));
		table[61] = decodeString(MaskFormatter.toPaddedChars(""));
		table[62] = decodeString(MaskFormatter.toPaddedChars(""));
		table[63] = decodeString(MaskFormatter.toPaddedChars(""));
		table[64] = decodeString(MaskFormatter.toPaddedChars(""));
		table[65] = decodeString(MaskFormatter.toPaddedChars(""));
		table[66] = decodeString(MaskFormatter.toPaddedChars(""));
		table[67] = decodeString(MaskFormatter.toPaddedChars(""));
		table[68] = decodeString(MaskFormatter.toPaddedChars(""));
		table[69] = decodeString(MaskFormatter.toPaddedChars(""));
		table[70] = decodeString(MaskFormatter.toPaddedChars(""));
		table[71] = decodeString(MaskFormatter.toPaddedChars(""));
		table[72] = decodeString(MaskFormatter.toPaddedChars(""));
		table[73] = decodeString(MaskFormatter.toPaddedChars(""));
		table[74] = decodeString(MaskFormatter.toPaddedChars(""));
		table[75] = decodeString(MaskFormatter.toPaddedChars(""));
		table[76] = decodeString(MaskFormatter.toPaddedChars(""));
		table[77] = decodeString(MaskFormatter.toPaddedChars(""));
		table[78] = decodeString(MaskFormatter.toPaddedChars(""));
		table[79] = decodeString(MaskFormatter.toPaddedChars(""));
		table[80] = decodeString(MaskFormatter.toPaddedChars(""));
		table[81] = decodeString(MaskFormatter.toPaddedChars(""));
		table[82] = decodeString(MaskFormatter.toPaddedChars(""));
		table[83] = decodeString(MaskFormatter.toPaddedChars(""));
		table[84] = decodeString(MaskFormatter.toPaddedChars(""));
		table[85] = decodeString(MaskFormatter.toPaddedChars(""));
		table[86] = decodeString(MaskFormatter.toPaddedChars(""));
		table[87] = decodeString(MaskFormatter.toPaddedChars(""));
		table[88] = decodeString(MaskFormatter.toPaddedChars(""));
		table[89] = decodeString(MaskFormatter.toPaddedChars(""));
		table[90] = decodeString(MaskFormatter.toPaddedChars(""));
		table[91] = decodeString(MaskFormatter.toPaddedChars(""));
		table[92] = decodeString(MaskFormatter.toPaddedChars(""));
		table[93] = decodeString(MaskFormatter.toPaddedChars(""));
		table[94] = decodeString(MaskFormatter.toPaddedChars(""));
		table[95] = decodeString(MaskFormatter.toPaddedChars(""));
		table[96] = decodeString(MaskFormatter.toPaddedChars(""));
		table[97] = decodeString(MaskFormatter.toPaddedChars(""));
		table[98] = decodeString(MaskFormatter.toPaddedChars(""));
		table[99] = decodeString(MaskFormatter.toPaddedChars(""));
		table[100] = decodeString(MaskFormatter.toPaddedChars(""));
		table[101] = decodeString(MaskFormatter.toPaddedChars(""));
		table[102] = decodeString(MaskFormatter.toPaddedChars(""));
		table[103] = decodeString(MaskFormatter.toPaddedChars(""));
		table[104] = decodeString(MaskFormatter.toPaddedChars(""));
		table[105] = decodeString(MaskFormatter.toPaddedChars(""));
		table[106] = decodeString(MaskFormatter.toPaddedChars(""));
		table[107] = decodeString(MaskFormatter.toPaddedChars(""));
		table[108] = decodeString(MaskFormatter.toPaddedChars(""));
		table[109] = decodeString(MaskFormatter.toPaddedChars(""));
		table[110] = decodeString(MaskFormatter.toPaddedChars(""));
		table[111] = decodeString(MaskFormatter.toPaddedChars(""));
		table[112] = decodeString(MaskFormatter.toPaddedChars(""));
		table[113] = decodeString(MaskFormatter.toPaddedChars(""));
		table[114] = decodeString(MaskFormatter.toPaddedChars(""));
		table[115] = decodeString(MaskFormatter.toPaddedChars(""));
		table[116] = decodeString(MaskFormatter.toPaddedChars(""));
		table[117] = decodeString(MaskFormatter.toPaddedChars(""));
		table[118] = decodeString(MaskFormatter.toPaddedChars(""));
		table[119] = decodeString(MaskFormatter.toPaddedChars(""));
		table[120] = decodeString(MaskFormatter.toPaddedChars(""));
		table[121] = decodeString(MaskFormatter.toPaddedChars(""));
		stringTable = table;
		// Both shared slots start at -1, the same value formatTextWithFlags resets them to on
		// every call.
		matchPositions = new int[]{-1, -1};
	}
}
