/*
 * Converts between text, numbers, byte arrays and the framework's date, time, datetime and
 * duration objects, and turns type names and type codes into message labels. Most parsers are
 * lenient: they take an optional sign, read digits up to the first character that does not fit,
 * and return what they have read instead of throwing. Day numbers count from day 1 at year 1800,
 * month 1, day 1, on one shared French-locale GregorianCalendar, with a century-based shift for
 * early dates. Formats, regex patterns and the calendar are created on first use and kept in
 * static fields that every caller shares, so methods that use the calendar clear it before setting
 * fields. String constants are read by index from the CV table.
 */
package fr.pcsoft.wdjava.framework.file;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDDateHeure;
import fr.pcsoft.wdjava.framework.WDDuree;
import fr.pcsoft.wdjava.framework.WDHeure;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.allocation.WDObjectFactory;
import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValueConverter
{
  /**
   * Table of string constants, each built when the class loads by passing a char array through
   * prepareChars and then decryptChars. The rest of the class reads entries only by index, as
   * regex patterns, date-format patterns, a charset name, type names and message keys. Inserting
   * or reordering entries would silently change the meaning of every index used below.
   */
  private static final String[] CV = {decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")),
      decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars(""))};

  /**
   * Radix 10 goes through parseDecimal, so a fraction and an exponent are kept. Any other radix
   * reads only a leading run of digits as a whole number. The digit table decides where that run
   * stops, and Integer.parseInt computes the value.
   */
  public static final double parseDoubleRadix(String src, int radix)
  {
    double texte;
    if (radix == 10)
      texte = parseDecimal(src);
    else
    {
      // Out-of-range radixes are clamped instead of rejected: a radix of 40 is used as 36, and a
      // radix of 1 as 2.
      if (radix < 2)
        radix = 2;
      else if (radix > 36)
        radix = 36;
      // Lowercasing first means an upper-case letter in the input is looked up in the table in its
      // lower-case form.
      src = src.toLowerCase();
      String digits = CV[6];
      StringBuffer sb = new StringBuffer("");
      StringCharacterIterator iterator = new StringCharacterIterator(src);
      char c = iterator.first();
      for (int i = iterator.getBeginIndex(); i < iterator.getEndIndex(); i++) {
        int j = digits.indexOf(c);
        // A character's position in the table serves as its digit value. The run ends at the first
        // character that is not in the table or whose position is not below the radix, and
        // everything after it is ignored.
        if ((j == -1) || (j >= radix)) {
          break;
        }
        sb.append(c);
        c = iterator.next();
      }
      // An empty run gives 0.0. Integer.parseInt throws NumberFormatException when the run does
      // not fit in an int.
      texte = sb.toString().equals("") ? 0.0D : Integer.parseInt(sb.toString(), radix);
    } return texte;
  }

  /**
   * Returns a day number where year 1800, month 1, day 1 gives 1; dayNumberToDate converts it
   * back. Example: year 1801, month 1, day 2 gives i = 0, j = 1, k = 2, so 0*366 + 1*365 + 2 =
   * 367.
   */
  public static final int toJulianDay(int year, int month, int day)
  {
    GregorianCalendar cal = getCalendar();
    // Counts the leap years from 1800 up to year - 1. The first three terms count leap years in
    // years 1..year-1, and 436 is that count for 1..1799 (449 - 17 + 4).
    int i = (year - 1) / 4 - (year - 1) / 100 + (year - 1) / 400 - 436;
    // The rest of the years since 1800 are common years of 365 days.
    int j = year - 1800 - i;
    // The calendar is shared, so fields left by an earlier caller must be cleared before set.
    // Without this, stale hour or zone fields would leak into the day-of-year result.
    cal.clear();
    cal.set(year, month - 1, day);
    // Field 6 is DAY_OF_YEAR, which is 1-based, so the first day of a year adds 1.
    int k = cal.get(6);
    int m = 0;
    // Adds the same century-based shift that dayNumberToDate subtracts. Example: year 1550 gives n
    // = 0, so m = 10 - (0 - 0) = 10.
    if ((year <= 1582) && (month <= 11) && (day <= 4)) {
      int n = (year - 1500) / 100;
      m = 10 - (n - n / 4);
    }
    return m + (i * 366 + j * 365 + k);
  }

  public static int getDayOfYear(WDDate valeur, boolean auto)
  {
    if (auto)
      return valeur.nbJourAnneeCourante();
    return valeur.getInt();
  }

  /**
   * Reads a long leniently: surrounding blanks are trimmed, one leading '+' or '-' is taken, and
   * digits are read up to the first non-digit. Examples: " -12x" gives -12, while "" and "abc"
   * give 0. Character.isDigit also accepts non-ASCII digits, which Character.digit converts.
   * Digits beyond the long range wrap around by ordinary long arithmetic.
   */
  public static final long parseLongValue(String intStr) {
    long i = 0L;
    int j = 1;
    int k = 0;
    char[] chars = intStr.trim().toCharArray();
    if (chars.length != 0) {
      if (chars[0] == '+')
        k = 1;
      else if (chars[0] == '-') {
        j = -1;
        k = 1;
      }
      while (k < chars.length) {
        if (!Character.isDigit(chars[k])) {
          break;
        }
        i = i * 10L + Character.digit(chars[k], 10);
        k++;
      }
    }
    return j * i;
  }

  /**
   * Maps 'a'..'z' to 'A'..'Z' by subtracting 32 and keeps 'A'..'Z' and '0'..'9' unchanged. Every
   * other char, including each punctuation case listed, gives 0. Example: 'q' (113) becomes 81,
   * which is 'Q'.
   */
  public static final int normalizeChar(char c) {
    int i = c;
    if ((i >= 97) && (i <= 122))
      i = i + 65 - 97;
    else if (((i < 65) || (i > 90)) && ((i < 48) || (i > 57)))
      switch (i) {
      case 33:
      case 34:
      case 35:
      case 36:
      case 38:
      case 39:
      case 40:
      case 41:
      case 42:
      case 43:
      case 44:
      case 45:
      case 46:
      case 47:
      case 58:
      case 59:
      case 60:
      case 61:
      case 62:
      case 64:
      case 91:
      case 92:
      case 93:
      case 94:
      case 95:
      case 96:
      case 123:
      case 125:
        i = 0;
        break;
      default:
        i = 0;
      }
    return i;
  }

  /**
   * Joins the day, month and year strings of the date, in that order.
   */
  public static final String formatDayMonthYear(WDDate valeur)
  {
    return valeur.getChaineJour() + "" + valeur.getChaineMois() + "" + valeur.getChaineAnnee();
  }

  public static final String toHexString(byte[] b) {
    char[] hexDigits = {};

    // Each input byte fills two result slots, one for its high nibble and one for its low nibble.
    char[] result = new char[b.length * 2];
    for (int i = 0; i < b.length; i++) {
      // Masking with 0xFF turns the signed byte into 0..255. Without it, a negative byte would
      // shift to an index outside 0..15.
      int j = b[i] & 0xFF;
      result[(i * 2)] = hexDigits[(j >>> 4)];
      result[(i * 2 + 1)] = hexDigits[(j & 0xF)];
    }
    return new String(result);
  }

  /**
   * True when src equals CV[5] or when its leading integer is not zero. parseInt reads only the
   * integer prefix, so "0.5" counts as false unless it equals CV[5], and "2abc" counts as true.
   */
  public static final boolean isNonZero(String src)
  {
    if ((src.equals(CV[5])) || (parseInt(src) != 0))
      return true;

    return false;
  }

  public static byte[] intToBytes(int value) {
    return new byte[]{};
  }

  public static byte[] longToBytes(long value) {
    return new byte[]{};
  }

  /**
   * Builds an identifier from free text. Accents are removed first; '@' becomes 'A', '$' becomes
   * 'S', and space, '!' and '_' each become '_'. Letters and digits are kept. Example: "a-b" gives
   * "a_b", "-ab" gives "ab", and "9lives" gives "_lives".
   */
  public static String toIdentifier(String param, boolean firstToLowerCase) {
    param = StringUtils.removeAccents(param);
    StringBuffer sb = new StringBuffer();
    for (int j = 0; j < param.length(); j++) {
      char c = param.charAt(j);
      switch (c) {
      case '@':
        sb.append('A');
        break;
      case '$':
        sb.append('S');
        break;
      case ' ':
      case '!':
      case '_':
        sb.append('_');
        break;
      default:
        // Any other char becomes '_' unless it is the first input char or the previous input char
        // was '_'. The test looks at the input, not at what was appended, so " -x" gives "__x" but
        // "_-x" gives "_x".
        if (Character.isLetterOrDigit(c))
          sb.append(c);
        else if (j > 0)
          if (param.charAt(j - 1) != '_')
            sb.append('_');
      }
    }
    // When every char was dropped there is no first char to adjust.
    if (sb.length() == 0)
      return "";
    // A leading digit is replaced by '_', not prefixed, so the length stays the same.
    // firstToLowerCase applies only when the first char is not a digit.
    char c = sb.charAt(0);
    if (Character.isDigit(c))
      sb.setCharAt(0, '_');
    else if (firstToLowerCase)
      sb.setCharAt(0, Character.toLowerCase(c));
    return sb.toString();
  }

  /**
   * A null zone makes formatInZone use the shared format's current zone as it is.
   */
  public static final String formatDateTimeDefault(Date date) {
    return formatInZone(date, null);
  }

  /**
   * ANSI mode decodes with the code page's charset and other modes with CV[2]. An unsupported
   * charset falls back as in decodeBytes.
   */
  public static final String decodeBytesByMode(byte[] b)
  {
    String str;
    if (WDProjet.getInstance().isModeAnsi())
      str = CodePage.getCharsetName();
    else
      str = CV[2];

    return decodeBytes(b, str);
  }

  /**
   * Reads a date from valeur using a mask of D/J (day), M (month) and A/Y (year) letters, and
   * returns it as year (4 digits), month (2) and day (2). It returns "" when a part is missing or
   * zero, when characters are left over, or when a read goes past the end of the value. offset
   * counts the extra value characters consumed where a one-letter field matched two digits.
   */
  public static final String parseDateByPattern(String valeur, String masque) {
    char[] chars = new char[4];
    String str = masque.toUpperCase();
    try {
      int offset = 0;

      int jour = 0;
      int mois = 0;
      int annee = 0;

      // The mask is cut to the value's length so that mask positions line up with value
      // characters. Reads shifted by offset can still run past the end and are caught below.
      if (str.length() > valeur.length()) {
        str = str.substring(0, valeur.length());
      }
      int longueur = str.length();
      for (int pos = 0; pos < longueur; pos++) {
        char c = str.charAt(pos);
        int value;
        String part;
        switch (c) {
        case 'D':
        case 'J':
          Arrays.fill(chars, c);
          // Filling chars with the current letter builds a run of that same letter, so "DD" or
          // "JJ" is recognised, but a mixed "DJ" is not.
          if (str.indexOf(new String(chars, 0, 2), pos) == pos) {
            jour = parseInt(valeur.substring(pos + offset, pos + offset + 2));
            pos++;
          }
          else if (str.indexOf(c, pos) == pos) {
            // A single day letter first reads one character, then two. If the two readings differ,
            // the day really has two digits and the rest of the value shifts by one. Example:
            // value "12" with mask "D" gives 1, then 12, so offset becomes 1 and the day is 12;
            // value "1/" gives 1 both times, so offset stays 0.
            jour = parseInt(valeur.substring(pos + offset, pos + offset + 1));

            value = parseInt(valeur.substring(pos + offset, pos + offset + 2));
            if (jour != value) {
              offset++;
              jour = value;
            }
          }
          break;
        case 'M':
          // The month uses the same one-or-two-digit logic as the day, but the two-letter form is
          // recognised by CV[110] instead of by a run built from chars.
          if (str.indexOf(CV[110], pos) == pos) {
            mois = parseInt(valeur.substring(pos + offset, pos + offset + 2));
            pos++;
          }
          else if (str.indexOf("", pos) == pos) {
            value = parseInt(valeur.substring(pos + offset, pos + offset + 1));

            part = valeur.substring(pos + offset, pos + offset + 2);
            mois = parseInt(part);
            if (value != mois)
              offset++;
            else {
              mois = value;
            }
          }
          break;
        case 'A':
        case 'Y':
          Arrays.fill(chars, c);
          // The four-letter run is looked up from the start of the mask and must begin exactly at
          // pos. pos moves past the remaining three letters so that the loop does not read them
          // again.
          if (str.indexOf(new String(chars, 0, 4)) == pos) {
            annee = parseInt(valeur.substring(pos + offset, pos + offset + 4));
            pos += 3;
          }
          else if (str.indexOf(new String(chars, 0, 2), pos) == pos) {
            // A two-digit year gets a century prefix: CV[109] when the value is at most 50,
            // CV[108] otherwise. pos then skips the second letter.
            part = valeur.substring(pos + offset, pos + offset + 2);
            value = parseInt(part);
            annee = value <= 50 ?
              parseInt(CV[109] + part) :
              parseInt(CV[108] +
              part);
            pos++;
          }
          break;
        default:
          break;
        }
      }
      // parseInt returns 0 for missing or non-numeric text, so a zero here means the part was
      // absent or unreadable.
      if ((annee == 0) || (mois == 0) || (jour == 0)) {
        return "";
      }
      // The value must be used up exactly. Its length has to equal the mask length plus the extra
      // digits counted in offset.
      if (valeur.length() != offset + longueur) {
        return "";
      }
      // padWithZeros gives fixed widths, for example year 987 becomes "0987" and month 5 becomes
      // "05".
      StringBuffer sb = new StringBuffer(8);
      sb.append(padWithZeros(annee, 4)).append(padWithZeros(mois, 2)).append(padWithZeros(jour, 2));
      return sb.toString();
    } catch (IndexOutOfBoundsException e) {
    }
    return "";
  }

  /**
   * Lenient int reader used throughout the class: it trims, takes one optional sign, and reads
   * digits up to the first non-digit. Examples: "+42abc" gives 42, while "", "-" and "x1" give 0.
   * It never throws on content.
   */
  public static final int parseInt(String entier) {
    int j = 0;
    int k = 1;
    char[] chars = entier.trim().toCharArray();
    if (chars.length != 0) {
      int i = 0;
      if (chars[0] == '+') {
        i = 1;
      }
      else if (chars[0] == '-') {
        k = -1;
        i = 1;
      }
      while (i < chars.length) {
        if (!Character.isDigit(chars[i])) {
          break;
        }
        j = j * 10 + Character.digit(chars[i], 10);
        i++;
      }
    }
    return k * j;
  }

  public static final String decodeBytesDefault(byte[] b) {
    return decodeBytes(b, CodePage.getCharsetName());
  }

  /**
   * Compiled from CV[142] on first call and then reused. normalizeDuration reads up to seven
   * groups from it.
   */
  private static Pattern getDurationPattern() {
    if (durationPattern == null)
    {
      durationPattern = Pattern.compile(CV[142]);
    }
    return durationPattern;
  }

  /**
   * Returns the wrapped value itself when it is already a date. Otherwise WDObjectFactory builds
   * one under type code 24, the same code getTypeCode gives for CV[99] and getTypeLabel labels.
   * The validity check runs only when invalidValueIfEmpty is set, with pb passed through.
   */
  public static final WDDate getDateValue(WDObjet parametreInterne, boolean invalidValueIfEmpty, boolean pb)
  {
    WDDate date;
    if (parametreInterne.getValeur().isDate())
      date = (WDDate)parametreInterne.getValeur();
    else
      date = (WDDate)WDObjectFactory.wrap(24, parametreInterne);

    if (invalidValueIfEmpty)
      date.verifDate(pb);
    return date;
  }

  /**
   * Works like getDateValue, but for datetimes built under type code 26 and checked with
   * verifDateHeure.
   */
  public static final WDDateHeure getDateTimeValue(WDObjet parametreInterne, boolean invalidValueIfEmpty, boolean pb)
  {
    WDDateHeure dateHeure;
    if (parametreInterne.getValeur().isDateHeure())
      dateHeure = (WDDateHeure)parametreInterne.getValeur();
    else
      dateHeure = (WDDateHeure)WDObjectFactory.wrap(26, parametreInterne);

    if (invalidValueIfEmpty)
      dateHeure.verifDateHeure(pb);
    return dateHeure;
  }

  /**
   * Works like getDateValue, but for times built under type code 25. The check takes no extra
   * flag.
   */
  public static WDHeure getHeureValue(WDObjet parametreInterne, boolean invalidValueIfEmpty)
  {
    WDHeure heure;
    if (parametreInterne.getValeur().isHeure())
      heure = (WDHeure)parametreInterne.getValeur();
    else
      heure = (WDHeure)WDObjectFactory.wrap(25, parametreInterne);

    if (invalidValueIfEmpty)
      heure.verifHeure();
    return heure;
  }

  /**
   * Created from CV[148] on first use and shared. formatInZone may change its zone for a single
   * call and then restore it.
   */
  private static SimpleDateFormat getDateTimeFormat() {
    if (dateTimeFormat == null)
    {
      dateTimeFormat = new SimpleDateFormat(CV[148]);
    }
    return dateTimeFormat;
  }

  /**
   * Turns a day number into its short-format date string. longueur then selects one part by its
   * first letter: M/m gives the month, A/Y/a/y the year, and D/J/d/j the day. Any other letter
   * gives the WDDate's full string.
   */
  public static String formatDateCode(int typeSortie, String longueur)
  {
    Date date = dayNumberToDate(typeSortie);
    String str1 = formatDateShort(date);

    // With no selector, the short-format text is returned without building a WDDate.
    if ((longueur == null) || (longueur.equals("")))
      return str1;
    WDDate wdDate = new WDDate(str1);
    switch (longueur.charAt(0))
    {
    case 'M':
    case 'm':
      return wdDate.getChaineMois();
    case 'A':
    case 'Y':
    case 'a':
    case 'y':
      return wdDate.getChaineAnnee();
    case 'D':
    case 'J':
    case 'd':
    case 'j':
      return wdDate.getChaineJour();
    }
    return wdDate.getString();
  }

  public static String formatDouble(double valeur, int precision)
  {
    // Infinite values return the fixed text CV[143] before any formatting. NaN is not caught here.
    if (Double.isInfinite(valeur))
      return CV[143];
    String sign = "";
    if (valeur < 0.0D) {
      sign = "";
      valeur = Math.abs(valeur);
    }
    // The English locale fixes the decimal separator to '.', and grouping is off, so the formatted
    // text has no thousands separators. Fraction digits are capped at 15.
    NumberFormat format = NumberFormat.getInstance(Locale.ENGLISH);
    format.setMaximumFractionDigits(15);
    format.setMinimumFractionDigits(0);
    format.setGroupingUsed(false);
    String digits = format.format(valeur);
    int index = digits.indexOf("");
    if (index != -1) {
      digits = digits.substring(0, index);
    }
    String result;
    // When there are more characters than precision allows, the value is rebuilt from a reshaped
    // copy rounded with Math.round. Otherwise it is returned as it is, or reformatted with fewer
    // fraction digits.
    if (digits.length() > precision) {
      String shifted = digits.substring(0, precision) + "" + digits.substring(precision, digits.length());
      result = sign + StringUtils.insertAt(Long.toString(Math.round(Double.parseDouble(shifted))), shifted.length() - 1, "");
    }
    else if (index == -1) {
      result = sign + digits;
    }
    else {
      // Fraction digits are limited to precision minus the length of digits. Example: precision 6
      // with a 4-character digits string allows 2.
      format.setMaximumFractionDigits(precision - digits.length());
      result = sign + format.format(valeur);
    }
    return result;
  }

  /**
   * Translates a class's type name into a message label, and only for names that start with
   * CV[58]. Unmatched names are returned unchanged.
   */
  public static String getTypeNameOf(Class type)
  {
    String str = fr.pcsoft.wdjava.framework.poo.PooUtils.getTypeName(type);
    // Branches are tried in order, and the CV[65] and CV[30] tests match by prefix. A name with
    // one of those prefixes takes that label before any later exact match is tried. Many label
    // keys here are also used by getTypeLabel, so both paths give the same label for the same
    // type.
    if (str.startsWith(CV[58])) {
      if (str.equals(CV[73]))
        str = WDMSG.formatMessageNoArgs(CV[29]);
      else if (str.startsWith(CV[65]))
        str = WDMSG.formatMessageNoArgs(CV[71]);
      else if (str.equals(CV[33]))
        str = WDMSG.formatMessageNoArgs(CV[53]);
      else if (str.equals(CV[44]))
        str = WDMSG.formatMessageNoArgs(CV[41]);
      else if (str.equals(CV[78]))
        str = WDMSG.formatMessageNoArgs(CV[85]);
      else if (str.equals(CV[28]))
        str = WDMSG.formatMessageNoArgs(CV[12]);
      else if (str.equals(CV[49]))
        str = WDMSG.formatMessageNoArgs(CV[61]);
      else if (str.equals(CV[50]))
        str = WDMSG.formatMessageNoArgs(CV[63]);
      else if (str.equals(CV[52]))
        str = WDMSG.formatMessageNoArgs(CV[68]);
      else if (str.equals(CV[77]))
        str = WDMSG.formatMessageNoArgs(CV[86]);
      else if (str.equals(CV[67]))
        str = WDMSG.formatMessageNoArgs(CV[76]);
      else if (str.equals(CV[66]))
        str = WDMSG.formatMessageNoArgs(CV[19]);
      else if (str.equals(CV[16]))
        str = WDMSG.formatMessageNoArgs(CV[64]);
      else if (str.equals(CV[82]))
        str = WDMSG.formatMessageNoArgs(CV[39]);
      else if (str.startsWith(CV[30]))
        str = WDMSG.formatMessageNoArgs(CV[56]);
      else if (str.equals(CV[10]))
        str = WDMSG.formatMessageNoArgs(CV[88]);
      else if (str.equals(CV[54]))
        str = WDMSG.formatMessageNoArgs(CV[42]);
      else if (str.equals(CV[62]))
        str = WDMSG.formatMessageNoArgs(CV[22]);
      else if (str.equals(CV[36]))
        str = WDMSG.formatMessageNoArgs(CV[38]);
      else if (str.equals(CV[45]))
        str = WDMSG.formatMessageNoArgs(CV[37]);
      else if (str.equals(CV[84]))
        str = WDMSG.formatMessageNoArgs(CV[81]);
      else if (str.equals(CV[83]))
        str = WDMSG.formatMessageNoArgs(CV[21]);
      else if (str.equals(CV[75]))
        str = WDMSG.formatMessageNoArgs(CV[57]);
      else if (str.equals(CV[34]))
        str = WDMSG.formatMessageNoArgs(CV[74]);
      else if (str.equals(CV[23]))
        str = WDMSG.formatMessageNoArgs(CV[60]);
      else if (str.equals(CV[15]))
        str = WDMSG.formatMessageNoArgs(CV[87]);
      else if (str.equals(CV[55]))
        str = WDMSG.formatMessageNoArgs(CV[89]);
      else if (str.equals(CV[48]))
        str = WDMSG.formatMessageNoArgs(CV[43]);
      else if (str.equals(CV[69]))
        str = WDMSG.formatMessageNoArgs(CV[72]);
      else if (str.equals(CV[31]))
        str = WDMSG.formatMessageNoArgs(CV[20]);
      else if (str.equals(CV[17]))
        str = WDMSG.formatMessageNoArgs(CV[46]);
      else if (str.equals(CV[13]))
        str = WDMSG.formatMessageNoArgs(CV[90]);
      else if (str.equals(CV[70]))
        str = WDMSG.formatMessageNoArgs(CV[11]);
      else if (str.equals(CV[26]))
        str = WDMSG.formatMessageNoArgs(CV[27]);
      else if (str.equals(CV[51]))
        str = WDMSG.formatMessageNoArgs(CV[80]);
      else if (str.equals(CV[59]))
        str = WDMSG.formatMessageNoArgs(CV[47]);
      else if (str.equals(CV[35]))
        str = WDMSG.formatMessageNoArgs(CV[79]);
      else if (str.equals(CV[18]))
        str = WDMSG.formatMessageNoArgs(CV[25]);
      else if (str.equals(CV[24]))
        str = WDMSG.formatMessageNoArgs(CV[14]);
      else if (str.equals(CV[40]))
        str = WDMSG.formatMessageNoArgs(CV[32]);
    }
    return str;
  }

  /**
   * Double.parseDouble serves only as a check. When it passes, the BigDecimal is built from the
   * exact text, so "1.50" keeps scale 2. A NumberFormatException from either call falls back to
   * WDChaine.atof. BigDecimal(double) then keeps the double's exact binary value.
   */
  public static final BigDecimal parseBigDecimal(String valeur) {
    try { Double.parseDouble(valeur);

      return new BigDecimal(valeur);
    } catch (NumberFormatException e)
    {
      return new BigDecimal(new WDChaine(valeur).atof());
    }
  }

  /**
   * Compiled from CV[1] on first call and then reused. normalizeDate reads up to three groups from
   * it.
   */
  private static Pattern getDatePattern() {
    if (datePattern == null)
    {
      datePattern = Pattern.compile(CV[1]);
    }
    return datePattern;
  }

  /**
   * Works like toIdentifier, except that the whole text is lowercased first and '.' is kept.
   * Example: "A.b c" gives "a.b_c".
   */
  public static String toLowerIdentifier(String param) {
    param = StringUtils.removeAccents(param).toLowerCase();
    StringBuffer sb = new StringBuffer();
    for (int j = 0; j < param.length(); j++) {
      char c = param.charAt(j);
      switch (c) {
      case '@':
        sb.append('A');
        break;
      case '$':
        sb.append('S');
        break;
      case '.':
        sb.append('.');
        break;
      case ' ':
      case '!':
      case '_':
        sb.append('_');
        break;
      default:
        if (Character.isLetterOrDigit(c))
          sb.append(c);
        else if (j > 0)
          if (param.charAt(j - 1) != '_')
            sb.append('_');
      }
    }
    param = sb.toString();
    if (param.equals("")) {
      param = "";
    }
    if (Character.isDigit(param.charAt(0)))
      param = "" + param.substring(1, param.length());
    return param;
  }

  /**
   * Compiled from CV[92] on first call and then reused. normalizeDateTime reads up to four groups
   * from it.
   */
  private static Pattern getTimePattern()
  {
    if (timePattern == null)
    {
      timePattern = Pattern.compile(CV[92]);
    }
    return timePattern;
  }

  /**
   * Works like getDateValue, but for durations built under type code 27, with no validity check.
   */
  public static WDDuree getDureeValue(WDObjet parametreInterne)
  {
    WDDuree duree;
    if (parametreInterne.getValeur().isDuree())
      duree = (WDDuree)parametreInterne.getValeur();
    else
      duree = (WDDuree)WDObjectFactory.wrap(27, parametreInterne);

    return duree;
  }

  /**
   * Maps a type name to the numeric code that WDObjectFactory.wrap and getTypeLabel use. For
   * example, CV[99] maps to 24, the date code, and CV[106] maps to 25, the time code. CV[98] and
   * every unknown name give the ANSI-or-Unicode string code.
   */
  public static int getTypeCode(String typeNom)
  {
    int i = -1;
    if (typeNom.equals(CV[101]))
      i = 1;
    else if (typeNom.equals(CV[98]))
      return WDChaine.getTypeChaineAnsiOuUnicode();
    else if (typeNom.equals(CV[99]))
      i = 24;
    else if (typeNom.equals(CV[102]))
      i = 26;
    else if (typeNom.equals(CV[104]))
      i = 27;
    else if (typeNom.equals(CV[97]))
      i = 8;
    else if (typeNom.equals(CV[100]))
      i = 9;
    else if (typeNom.equals(CV[106]))
      i = 25;
    else if (typeNom.equals(CV[103]))
      i = 10;
    else if (typeNom.equals(CV[105]))
      i = 12;
    else
      i = WDChaine.getTypeChaineAnsiOuUnicode();
    return i;
  }

  /**
   * Left-pads the decimal text of valeur with zeros up to longueur characters. Longer text is
   * returned unchanged. Examples: (7, 4) gives "0007" and (12345, 4) gives "12345".
   */
  public static String padWithZeros(int valeur, int longueur)
  {
    String str = String.valueOf(valeur);
    if (str.length() < longueur) {
      StringBuffer sb = new StringBuffer(longueur);
      int count = longueur - str.length();
      for (int i = 0; i < count; i++)
        sb.append('0');

      sb.append(str);
      str = sb.toString();
    }
    return str;
  }

  /**
   * Normalises date text by taking the first regex match and joining groups 1 to 3. A missing or
   * empty group 1 is filled with CV[8], and groups 2 and 3 with CV[7]. null and no match give
   * CV[9], the same default formatDateShort uses for null.
   */
  public static final String normalizeDate(String pattern)
  {
    if (pattern != null) {
      if (pattern.equals(""))
        return "";

      StringBuffer sb = new StringBuffer(8);
      Matcher matcher = getDatePattern().matcher(pattern);

      if (matcher.find()) {
        int nbgroups = matcher.groupCount();

        for (int i = 1; i <= 3; i++) {
          String currentToken = null;
          // Groups beyond the pattern's group count are treated as missing rather than read, which
          // avoids an IndexOutOfBoundsException from Matcher.group.
          if (i <= nbgroups) {
            currentToken = matcher.group(i);
          }
          if ((currentToken == null) || (currentToken.equals(""))) {
            switch (i) {
            case 1:
              sb.append(CV[8]);
              break;
            case 2:
            case 3:
              sb.append(CV[7]);
              break;
            }
          }
          else {
            sb.append(currentToken);
          }
        }
        return sb.toString();
      }
    }
    return CV[9];
  }

  /**
   * null gives CV[4]. Otherwise the first six characters of the full format are kept.
   */
  public static final String formatYearMonth(Date period)
  {
    if (period == null)
      return CV[4];
    return
      getFullDateFormat().format(period).substring(0, 6);
  }

  /**
   * One GregorianCalendar for the French locale and default time zone, created on first call.
   * Every caller gets the same mutable instance and must clear it before setting fields.
   */
  public static final GregorianCalendar getCalendar() {
    if (calendar == null)
      calendar = new GregorianCalendar(Locale.FRANCE);
    return calendar;
  }

  /**
   * Works like normalizeDate, but with four groups. Groups 1 to 3 default to CV[94] and group 4 to
   * CV[95]. null and no match give CV[149], which is also formatFull's null result.
   */
  public static final String normalizeDateTime(String période)
  {
    if (période != null) {
      if (période.equals(""))
        return "";
      StringBuffer sb = new StringBuffer(9);
      Matcher matcher = getTimePattern().matcher(période);

      if (matcher.find()) {
        int nbgroups = matcher.groupCount();
        for (int i = 1; i <= 4; i++) {
          String currentToken = null;
          if (i <= nbgroups) {
            currentToken = matcher.group(i);
          }
          if ((currentToken == null) || (currentToken.equals(""))) {
            switch (i) {
            case 1:
            case 2:
            case 3:
              sb.append(CV[94]);
              break;
            case 4:
              sb.append(CV[95]);
              break;
            }
          }
          else {
            sb.append(currentToken);
          }
        }
        return sb.toString();
      }
    }
    return CV[149];
  }

  /**
   * Joins seven groups. Groups 1 to 3 take the same defaults as normalizeDate, and groups 4 to 6
   * and group 7 take the defaults of normalizeDateTime. null and no match give CV[96].
   */
  public static final String normalizeDuration(String pattern)
  {
    if (pattern != null) {
      if (pattern.equals(""))
        return "";

      StringBuffer sb = new StringBuffer(17);
      Matcher matcher = getDurationPattern().matcher(pattern);
      if (matcher.find()) {
        int nbgroups = matcher.groupCount();

        for (int i = 1; i <= 7; i++) {
          String currentToken = null;
          if (i <= nbgroups) {
            currentToken = matcher.group(i);
          }
          if ((currentToken == null) || (currentToken.equals(""))) {
            switch (i) {
            case 1:
              sb.append(CV[8]);
              break;
            case 2:
            case 3:
              sb.append(CV[7]);
              break;
            case 4:
            case 5:
            case 6:
              sb.append(CV[94]);
              break;
            case 7:
              sb.append(CV[95]);
              break;
            }
          }
          else {
            sb.append(currentToken);
          }
        }
        return sb.toString();
      }
    }
    return CV[96];
  }

  /**
   * The reverse of toJulianDay: day 1 is year 1800, month 1, day 1. A negative or zero count steps
   * back before that day.
   */
  public static Date dayNumberToDate(int nbJours)
  {
    GregorianCalendar cal = getCalendar();
    cal.clear();
    // Month 0 is January for Calendar. The clear call just before removes any time and zone fields
    // left on the shared calendar.
    cal.set(1800, 0, 1);
    // Field 5 is DAY_OF_MONTH, and add rolls over into months and years. Example: 367 adds 366
    // days and lands on day 2 of the year 1801.
    cal.add(5, nbJours - 1);

    int j = 0;

    // dates before the Gregorian reform (4 October 1582) get the Julian shift
    if (cal.get(1) < 1582) {
      // Java's integer division truncates toward zero. Year 1550 gives i = 0 and j = 10, year 1450
      // also gives i = 0 and j = 10, and year 1350 gives i = -1 and j = 11.
      int i = (cal.get(1) - 1500) / 100;
      j = 10 - (i - i / 4);
    }
    else if ((cal.get(1) == 1582) &&
      (cal.get(2) <= 10) &&
      (cal.get(5) <= 4))
    {
      // Field 2 is MONTH, which is zero-based, so the test above admits months up to November.
      // Only days 1 to 4 qualify.
      int i = (cal.get(1) - 1500) / 100;
      j = 10 - (i - i / 4);
    }

    // Subtracting j offsets the j days that toJulianDay adds for the same years.
    cal.add(5, -j);
    return cal.getTime();
  }

  /**
   * Turns a duration into a Date measured from the cleared calendar's starting instant. With
   * enMillisecondes the value is milliseconds; otherwise it is hundredths of a second.
   * Calendar.add takes an int, so larger values are added in steps. A negative duree is added
   * once, as it is.
   */
  public static Date toDate(long duree, boolean enMillisecondes)
  {
    GregorianCalendar cal = getCalendar();
    cal.clear();
    // added in int-sized chunks
    do {
      int i;
      // A chunk of Integer.MAX_VALUE is added and the loop repeats with the remainder. Example:
      // 2147483657 is added as 2147483647 and then 10.
      if (duree > 2147483647L) {
        i = Integer.MAX_VALUE;
        duree -= 2147483647L;
      }
      else {
        i = (int) duree;
        duree = 0L;
      }
      if (!enMillisecondes) {
        // value in hundredths of a second
        cal.add(13, i / 100);
        // The remainder in hundredths becomes milliseconds. Example: 12345 hundredths gives 123
        // seconds plus 45 * 10 = 450 ms.
        cal.add(14, (i % 100) * 10);
      }
      else {
        cal.add(14, i);
      }
    } while (duree > 0L);
    return cal.getTime();
  }

  /**
   * Builds year-month-day, 'T', hour:minute:second and '.' milliseconds from the part strings,
   * giving the same text as formatIsoDateTime. 23 is only the initial buffer capacity.
   */
  public static final String formatIsoDateTimeFull(WDDateHeure valeur)
  {
    return new StringBuffer(23).append(valeur
      .getChaineAnnee()).append
      ('-').append(valeur
      .getChaineMois()).append
      ('-').append(valeur
      .getChaineJour()).append
      ('T').append(valeur
      .getChaineHeure()).append
      (':').append(valeur
      .getChaineMinute()).append
      (':').append(valeur
      .getChaineSeconde()).append
      ('.').append(valeur
      .getChaineMilliseconde()).toString();
  }

  public static final String formatIsoDateTime(WDDateHeure valeur)
  {
    StringBuffer sb = new StringBuffer(23);
    sb.append(valeur.getChaineAnnee()).append('-').append(valeur.getChaineMois()).append('-').append(valeur.getChaineJour()).append('T');

    sb.append(valeur.getChaineHeure()).append(':').append(valeur.getChaineMinute()).append(':').append(valeur.getChaineSeconde()).append('.').append(valeur.getChaineMilliseconde());

    return sb.toString();
  }

  /**
   * Passes the IEEE 754 bit pattern of d, as given by Double.doubleToLongBits, to longToBytes.
   */
  public static byte[] doubleToBytes(double d)
  {
    long l = Double.doubleToLongBits(d);
    return longToBytes(l);
  }

  /**
   * null gives CV[9]. Otherwise the date goes through the shared short format.
   */
  public static final String formatDateShort(Date dEntree) {
    if (dEntree == null)
      return CV[9];
    return getShortDateFormat().format(dEntree);
  }

  /**
   * null gives CV[9]. Otherwise the first eight characters of the full format are kept; formatTime
   * returns the characters after those.
   */
  public static final String formatDateOnly(Date dEntree) {
    if (dEntree == null)
      return CV[9];
    return getFullDateFormat().format(dEntree).substring(0, 8);
  }

  /**
   * Looks only at the first two or three characters: a digit, a sign followed by a digit, a sign
   * followed by '.' and a digit, or '.' followed by a digit. Examples: "7abc" and "-.5" give true,
   * while "-", "+x", ".x" and null give false. The rest of the text is never checked.
   */
  public static boolean isNumeric(String entier) {
    if ((entier == null) || (entier.equals(""))) {
      return false;
    }
    char c = entier.charAt(0);
    if (!Character.isDigit(c)) {
      switch (c) {
      case '+':
      case '-':
        if (entier.length() > 1) {
          c = entier.charAt(1);
          if (Character.isDigit(c))
            return true;
          if ((c == '.') && (entier.length() > 2) && (Character.isDigit(entier.charAt(2))))
            return true;
        }
        else {
          return false;
        }break;
      case '.':
        if ((entier.length() > 1) && (Character.isDigit(entier.charAt(1)))) {
          return true;
        }
        break;
      default:
        return false;
      }
    }
    else {
      return true;
    }
    return false;
  }

  public static final String formatTimeDigits(WDHeure valeur)
  {
    StringBuffer sb = new StringBuffer(12);
    sb.append(valeur
      .getChaineHeure()).append("")
      .append(valeur
      .getChaineMinute()).append("")
      .append(valeur
      .getChaineSeconde()).append("")
      .append(valeur
      .getChaineMilliseconde());

    return sb.toString();
  }

  public static final byte[] encodeWithMode(String str) {
    String charset;
    if (WDProjet.getInstance().isModeAnsi())
      charset = CodePage.getCharsetName();
    else
      charset = CV[2];

    return encodeString(str, charset);
  }

  /**
   * Accumulates every digit before and after '.' into one whole mantissa d, while m counts the
   * fraction digits. It then reads an optional exponent after e, E, d or D. The result is sign * d
   * * 10^(exponent - m). Example: "-12.5e2" gives d = 125, m = 1 and exponent 2, so -125 * 10^1 =
   * -1250.
   */
  public static final double parseDecimal(String src)
  {
    int i = 0;
    double d = 0.0D;
    int j = 1;
    int k = 0;
    int expSign = 1;
    char[] chars = src.trim().toCharArray();
    int m = 0;
    if (chars.length != 0) {
      if (chars[0] == '+')
        k = 1;
      else if (chars[0] == '-') {
        j = -1;
        k = 1;
      }
      while (k < chars.length) {
        if (!Character.isDigit(chars[k])) {
          break;
        }
        d = d * 10.0D + Character.digit(chars[k], 10);
        k++;
      }
      // Parsing simply stops at any unexpected character: "3.1x" gives 3.1, and "" or "abc" give
      // 0.
      if ((k < chars.length) && (chars[k] == '.')) {
        k++;
        while (k < chars.length) {
          if (!Character.isDigit(chars[k])) {
            break;
          }
          d = d * 10.0D + Character.digit(chars[k], 10);
          k++;
          m++;
        }
      }
      // An exponent marker with no digits after it adds nothing, so "5e" gives 5.
      if ((k < chars.length) && ((chars[k] == 'e') || (chars[k] == 'E') || (chars[k] == 'd') || (chars[k] == 'D'))) {
        k++;
        if ((k < chars.length) && (chars[k] == '+'))
          k++;
        else if ((k < chars.length) && (chars[k] == '-')) {
          expSign = -1;
          k++;
        }
        while ((k < chars.length) && (Character.isDigit(chars[k]))) {
          i = i * 10 + Character.digit(chars[k], 10);
          k++;
        }
        i *= expSign;
      }
    }
    return j * d * Math.pow(10.0D, i - m);
  }

  /**
   * When the charset is not supported, the error is logged with CV[0] and the bytes are decoded
   * with the platform default charset, so the caller always receives a string.
   */
  public static final String decodeBytes(byte[] b, String charset)
  {
    try
    {
      return new String(b, charset);
    } catch (UnsupportedEncodingException e) {
      DebugLog.logError(CV[0],
        e);
    }return new String(b);
  }

  public static final String formatDateTime(Date date) {
    return formatFull(date);
  }

  /**
   * Keeps the full-format characters after the first eight, the part formatDateOnly leaves out. A
   * null date takes the same substring of formatFull's null text.
   */
  public static final String formatTime(Date date) {
    return formatFull(date).substring(8);
  }

  public static final double toDouble(String src) {
    return parseDecimal(src);
  }

  public static final long parseLong(String intStr) {
    return parseLongValue(intStr);
  }

  public static final boolean parseBoolean(String src) {
    return isNonZero(src);
  }

  /**
   * null gives CV[149]. Otherwise the date goes through the shared full format, the source for
   * formatDateOnly, formatYearMonth and formatTime.
   */
  public static final String formatFull(Date date)
  {
    if (date == null)
      return CV[149];
    return getFullDateFormat().format(date);
  }

  /**
   * Negative values pass through unchanged, so -1 stays -1, and 0 becomes 1.
   * toZeroBased(toOneBased(x)) gives back x for any x, but toOneBased(toZeroBased(0)) gives 1.
   */
  public static final int toOneBased(int param) {
    return param >= 0 ? param + 1 : param;
  }

  /**
   * Splits the text and stores pieces 0, 1 and 2 as year, month and day through the setters that
   * skip validation. Missing pieces leave their fields unchanged. Non-numeric pieces become 0
   * through parseInt. The object passed in is changed and returned.
   */
  public static final WDDate parseDateInto(String valeur, WDDate parametreInterne)
  {
    String[] parts = valeur.split("");
    if (parts.length > 0)
      parametreInterne.setAnneeSansVerif(parseInt(parts[0]));

    if (parts.length > 1)
      parametreInterne.setMoisSansVerif(parseInt(parts[1]));

    if (parts.length > 2)
      parametreInterne.setJourSansVerif(parseInt(parts[2]));

    return parametreInterne;
  }

  /**
   * Splits the text into a date part and a time part and fills the given object in place without
   * validation. The date part sets year, month and day. The time part sets hour and minute, and
   * its third piece is split on CV[91] into seconds and milliseconds, each 0 when absent. Absent
   * parts leave their fields unchanged.
   */
  public static final WDDateHeure parseDateHeureInto(String valeur, WDDateHeure parametreInterne)
  {
    String[] parts = valeur.split("");
    String partieDate = "";
    String partieHeure = "";
    if (parts.length > 0)
      partieDate = parts[0];
    if (parts.length > 1)
      partieHeure = parts[1];

    if (!partieDate.equals("")) {
      String[] dateParts = partieDate.split("");
      if (dateParts.length > 0)
        parametreInterne.setAnneeSansVerif(parseInt(dateParts[0]));
      if (dateParts.length > 1)
        parametreInterne.setMoisSansVerif(parseInt(dateParts[1]));
      if (dateParts.length > 2)
        parametreInterne.setJourSansVerif(parseInt(dateParts[2]));
    }
    if (!partieHeure.equals("")) {
      String[] timeParts = partieHeure.split("");
      if (timeParts.length > 0)
        parametreInterne.setHeureSansVerif(parseInt(timeParts[0]));
      if (timeParts.length > 1)
        parametreInterne.setMinuteSansVerif(parseInt(timeParts[1]));
      if (timeParts.length > 2) {
        String[] secondParts = timeParts[2].split(CV[91]);
        int secondes = secondParts.length > 0 ? parseInt(secondParts[0]) : 0;
        parametreInterne.setSecondeSansVerif(secondes);
        int millisecondes = secondParts.length > 1 ? parseInt(secondParts[1]) : 0;
        parametreInterne.setMillisecondeSansVerif(millisecondes);
      }
    }
    return parametreInterne;
  }

  public static final String formatDateHyphen(WDDate valeur) {
    StringBuffer sb = new StringBuffer(10);
    sb.append(valeur
      .getChaineAnnee()).append('-').append(valeur
      .getChaineMois()).append('-').append(valeur
      .getChaineJour());

    return sb.toString();
  }

  /**
   * Works like the time half of parseDateHeureInto. When a third piece exists, seconds and
   * milliseconds are always written, as 0 if missing.
   */
  public static final WDHeure parseHeureInto(String valeur, WDHeure parametreInterne)
  {
    String[] parts = valeur.split("");
    if (parts.length > 0)
      parametreInterne.setHeureSansVerif(parseInt(parts[0]));
    if (parts.length > 1)
      parametreInterne.setMinuteSansVerif(parseInt(parts[1]));
    if (parts.length > 2) {
      parts = parts[2].split(CV[91]);
      int i = 0;
      int j = 0;
      if (parts.length > 0) i = parseInt(parts[0]);

      parametreInterne.setSecondeSansVerif(i);
      if (parts.length > 1) j = parseInt(parts[1]);

      parametreInterne.setMillisecondeSansVerif(j);
    }

    return parametreInterne;
  }

  /**
   * Gives the same year-month-day text as formatDateHyphen.
   */
  public static final String formatIsoDate(WDDate valeur)
  {
    return  new StringBuffer(10).append(valeur.getChaineAnnee()).append('-').append(valeur.getChaineMois()).append('-').append(valeur.getChaineJour()).toString();
  }

  /**
   * Hour, minute and second joined by ':' and followed by '.' and the milliseconds string.
   */
  public static final String formatTimeColons(WDHeure valeur)
  {
    StringBuffer sb = new StringBuffer(12);
    sb.append(valeur.getChaineHeure()).append(':').append(valeur.getChaineMinute()).append(':').append(valeur.getChaineSeconde()).append('.').append(valeur.getChaineMilliseconde());

    return sb.toString();
  }

  /**
   * Formats with the shared CV[148] format. A null date gives CV[111]. When a zone whose ID
   * differs from the format's own is requested, it is set just for this call.
   */
  public static final String formatInZone(Date date, TimeZone timeZone)
  {
    String result;
    if (date == null) {
      result = CV[111];
    }
    else {
      SimpleDateFormat format = getDateTimeFormat();
      if ((timeZone != null) &&
        (!format.getTimeZone().getID().equals(timeZone.getID()))) {
        TimeZone previousZone = format.getTimeZone();
        try {
          format.setTimeZone(timeZone);
          return format
            .format(date);
        }
        finally {
          // Restoring the zone in finally means the shared format keeps its original zone for
          // later callers, even when format throws.
          format.setTimeZone(previousZone);
        }
      }
      result = format.format(date);
    }
    return result;
  }

  /**
   * Values below 1 pass through unchanged, so 0 stays 0 and 3 becomes 2.
   */
  public static final int toZeroBased(int param) {
    return param >= 1 ? param - 1 : param;
  }

  /**
   * When the charset is not supported, the error is logged with CV[3] and the charset name, and
   * the string is encoded with the platform default charset instead of failing.
   */
  public static final byte[] encodeString(String s, String charset)
  {
    try {
      return s.getBytes(charset);
    }
    catch (UnsupportedEncodingException e)
    {
      DebugLog.logError(CV[3] + charset,
        e);
    }return s.getBytes();
  }

  /**
   * One byte: 1 for true, 0 for false.
   */
  public static byte[] booleanToBytes(boolean value) {
    byte[] bytes = new byte[1];
    bytes[0] = ((byte)(value ? 1 : 0));
    return bytes;
  }

  public static final byte[] encodeDefault(String s)
  {
    return encodeString(s, CodePage.getCharsetName());
  }

  /**
   * Keeps the first 14 characters of the default-zone output of formatInZone.
   */
  public static final String formatTimestamp(Date dEntree)
  {
    return formatInZone(dEntree,
      null).substring(0, 14);
  }

  public static final String formatCompactTime(WDHeure valeur) {
    String str = valeur
      .getChaineMilliseconde();
    // Milliseconds are cut to at most their first two characters, so "123" gives "12" and "5"
    // stays "5".
    int i = Math.min(str.length(), 2);
    StringBuffer sb = new StringBuffer(11);
    sb.append(valeur
      .getChaineHeure()).append("")
      .append(valeur
      .getChaineMinute()).append("")
      .append(valeur
      .getChaineSeconde()).append("")
      .append(str.substring(0, i));

    return sb.toString();
  }

  /**
   * Maps a numeric type code to its message label. Several codes share a key: 4 and 8, 5 and 9,
   * the 16 to 23 group with 81, 1002 and 1005, 1003 and 1016, 1004 and 1006, and 1011 and 1019.
   * Unlisted codes, such as 2021, fall back to CV[112].
   */
  public static String getTypeLabel(int param)
  {
    switch (param) {
    case 1:
      return WDMSG.formatMessageNoArgs(CV[29]);
    case 4:
    case 8:
      return WDMSG.formatMessageNoArgs(CV[63]);
    case 5:
    case 9:
      return WDMSG.formatMessageNoArgs(CV[76]);
    case 10:
      return WDMSG.formatMessageNoArgs(CV[68]);
    case 12:
      return WDMSG.formatMessageNoArgs(CV[86]);
    case 14:
      return WDMSG.formatMessageNoArgs(CV[136]);
    case 16:
    case 17:
    case 21:
    case 22:
    case 23:
    case 81:
      return WDMSG.formatMessageNoArgs(CV[71]);
    case 19:
      return WDMSG.formatMessageNoArgs(CV[71]);
    case 20:
      return WDMSG.formatMessageNoArgs(CV[64]);
    // Codes 24 to 28 use the same keys that getTypeNameOf chooses for the matching names, so a
    // date field and a date class get the same label.
    case 24:
      return WDMSG.formatMessageNoArgs(CV[41]);
    case 25:
      return WDMSG.formatMessageNoArgs(CV[12]);
    case 26:
      return WDMSG.formatMessageNoArgs(CV[85]);
    case 27:
      return WDMSG.formatMessageNoArgs(CV[61]);
    case 28:
      return WDMSG.formatMessageNoArgs(CV[53]);
    case 30:
      return WDMSG.formatMessageNoArgs(CV[138]);
    case 34:
      return WDMSG.formatMessageNoArgs(CV[56]);
    case 36:
      return WDMSG.formatMessageNoArgs(CV[129]);
    case 37:
      return WDMSG.formatMessageNoArgs(CV[133]);
    case 62:
      return WDMSG.formatMessageNoArgs(CV[139]);
    case 70:
      return WDMSG.formatMessageNoArgs(CV[19]);
    case 111:
      return WDMSG.formatMessageNoArgs(CV[113]);
    case 1000:
      return WDMSG.formatMessageNoArgs(CV[123]);
    case 1001:
      return WDMSG.formatMessageNoArgs(CV[116]);
    case 1002:
      return WDMSG.formatMessageNoArgs(CV[122]);
    case 1003:
      return WDMSG.formatMessageNoArgs(CV[118]);
    case 1004:
      return WDMSG.formatMessageNoArgs(CV[114]);
    case 1005:
      return WDMSG.formatMessageNoArgs(CV[122]);
    case 1006:
      return WDMSG.formatMessageNoArgs(CV[114]);
    case 1007:
      return WDMSG.formatMessageNoArgs(CV[135]);
    case 1008:
      return WDMSG.formatMessageNoArgs(CV[117]);
    case 1009:
      return WDMSG.formatMessageNoArgs(CV[137]);
    case 1010:
      return WDMSG.formatMessageNoArgs(CV[130]);
    case 1011:
      return WDMSG.formatMessageNoArgs(CV[125]);
    case 1012:
      return WDMSG.formatMessageNoArgs(CV[128]);
    case 1013:
      return WDMSG.formatMessageNoArgs(CV[127]);
    case 1014:
      return WDMSG.formatMessageNoArgs(CV[141]);
    case 1015:
      return WDMSG.formatMessageNoArgs(CV[132]);
    case 1016:
      return WDMSG.formatMessageNoArgs(CV[118]);
    case 1017:
      return WDMSG.formatMessageNoArgs(CV[124]);
    case 1018:
      return WDMSG.formatMessageNoArgs(CV[140]);
    case 1019:
      return WDMSG.formatMessageNoArgs(CV[125]);
    case 1020:
      return WDMSG.formatMessageNoArgs(CV[134]);
    case 1021:
      return WDMSG.formatMessageNoArgs(CV[120]);
    case 1022:
      return WDMSG.formatMessageNoArgs(CV[119]);
    case 1023:
      return WDMSG.formatMessageNoArgs(CV[121]);
    case 1024:
      return WDMSG.formatMessageNoArgs(CV[131]);
    case 1025:
      return WDMSG.formatMessageNoArgs(CV[126]);
    case 1026:
      return WDMSG.formatMessageNoArgs(CV[115]);
    case 2001:
      return WDMSG.formatMessageNoArgs(CV[88]);
    case 2002:
      return WDMSG.formatMessageNoArgs(CV[42]);
    case 2003:
      return WDMSG.formatMessageNoArgs(CV[22]);
    case 2004:
      return WDMSG.formatMessageNoArgs(CV[38]);
    case 2005:
      return WDMSG.formatMessageNoArgs(CV[37]);
    case 2006:
      return WDMSG.formatMessageNoArgs(CV[81]);
    case 2007:
      return WDMSG.formatMessageNoArgs(CV[11]);
    case 2008:
      return WDMSG.formatMessageNoArgs(CV[27]);
    case 2009:
      return WDMSG.formatMessageNoArgs(CV[80]);
    case 2010:
      return WDMSG.formatMessageNoArgs(CV[57]);
    case 2011:
      return WDMSG.formatMessageNoArgs(CV[21]);
    case 2012:
      return WDMSG.formatMessageNoArgs(CV[74]);
    case 2013:
      return WDMSG.formatMessageNoArgs(CV[60]);
    case 2014:
      return WDMSG.formatMessageNoArgs(CV[87]);
    case 2015:
      return WDMSG.formatMessageNoArgs(CV[89]);
    case 2016:
      return WDMSG.formatMessageNoArgs(CV[43]);
    case 2017:
      return WDMSG.formatMessageNoArgs(CV[72]);
    case 2018:
      return WDMSG.formatMessageNoArgs(CV[20]);
    case 2019:
      return WDMSG.formatMessageNoArgs(CV[46]);
    case 2020:
      return WDMSG.formatMessageNoArgs(CV[90]);
    case 2022:
      return WDMSG.formatMessageNoArgs(CV[47]);
    case 2023:
      return WDMSG.formatMessageNoArgs(CV[79]);
    case 2026:
      return WDMSG.formatMessageNoArgs(CV[25]);
    case 2027:
      return WDMSG.formatMessageNoArgs(CV[14]);
    case 2028:
      return WDMSG.formatMessageNoArgs(CV[32]);
    }
    return WDMSG.formatMessageNoArgs(CV[112]);
  }

  /**
   * Returns an array of the same length that holds each object's getString result. An empty input
   * gives an empty array.
   */
  public static String[] getStrings(WDObjet[] parametreInterne)
  {
    int i = parametreInterne.length;
    String[] result = new String[i];
    for (int j = 0; j < i; j++)
      result[j] = parametreInterne[j].getString();

    return result;
  }

  /**
   * Only a single-char input is changed here, with an XOR by 0x7C. toCharArray returns a new
   * array, so decryptChars may change it in place.
   */
  private static char[] prepareChars(String value)
  {
    char[] chars = value.toCharArray();
    if (chars.length == 1) {
      chars[0] = ((char)(chars[0] ^ 0x7C));
    }
    return chars;
  }

  /**
   * Each char is XORed with a key that cycles every five positions, chosen by index mod 5. The
   * result is interned, so equal table entries share one String instance.
   */
  private static String decryptChars(char[] chars)
  {
    int length = chars.length;
    for (int i = 0; length > i; i++) {
      char c = chars[i];
      int key;
      switch (i % 5)
      {
      case 0:
        key = 12;
        break;
      case 1:
        key = 57;
        break;
      case 2:
        key = 70;
        break;
      case 3:
        key = 91;
        break;
      default:
        key = 124;
      }
      chars[i] = (char) (key ^ c);
    }
    return new String(chars).intern();
  }

  /**
   * Created from CV[107] on first use. formatDateOnly, formatYearMonth and formatTime cut fixed
   * prefixes or suffixes from its output, so they rely on the pattern's field widths.
   */
  private static SimpleDateFormat getFullDateFormat() {
    if (fullDateFormat == null) {
      fullDateFormat = new SimpleDateFormat(CV[107]);
    }
    return fullDateFormat;
  }

  /**
   * Created from CV[93] on first use. formatDateCode feeds its output back into a WDDate, so the
   * pattern must stay readable by that constructor.
   */
  private static SimpleDateFormat getShortDateFormat() {
    if (shortDateFormat == null) {
      shortDateFormat = new SimpleDateFormat(CV[93]);
    }
    return shortDateFormat;
  }

  /**
   * Reads a duration from pDuree using the detail mask pDetailTypes: J for days, H, M and S for
   * hours, minutes and seconds, L for fractions, and '+' for the sign position. Both strings are
   * read from their last character backwards. Fields not found stay 0. An empty mask returns a
   * default WDDuree.
   */
  public static WDDuree parseDureeString(String pDuree, String pDetailTypes){
    int longueurDetail = pDetailTypes.length();
    int longueurValeur = pDuree.length();

    int indValeur = longueurValeur-1;
    if (longueurDetail == 0){
      return new WDDuree();
    }

    int jours=0;
    char car = 0;
    int heures=0;
    int minutes=0;
    int secondes=0;
    int millisecondes=0;
    int plusMoins = 1;

    String ch ;

    // the value and the detail string are read from the end
    for (int i=longueurDetail-1; i>=0; ){
      car = pDetailTypes.charAt(i);
      // Stops once every character of the value has been used; any mask letters left on the left
      // are ignored.
      if (indValeur < 0)
           break;
      switch (car){
        case 'J' : {
          StringBuffer sb = new StringBuffer();
          // Days take every consecutive digit leading back from the current position, so any
          // length works. Example: mask "+J" with value "-12" reads "21", reverses it to "12", and
          // sets 12 days.
          for (; indValeur >= 0 && Character.isDigit(pDuree.charAt(indValeur)); indValeur--) {
            sb.append(pDuree.charAt(indValeur));
          }
          jours = parseInt(sb.reverse().toString());
          i--;
          break;
        }
        // Only a two-letter run stores hours, from the two value characters ending at indValeur. A
        // lone H just skips one value character. M and S follow the same rule.
        case 'H' :
          if (i >= 1 && pDetailTypes.indexOf(CV[145],i-1) == i-1){
            // il s'agit d'un double HH
            ch = pDuree.substring(Math.max(0,indValeur-1), Math.min(longueurValeur,indValeur+1));
            heures = parseInt(ch);
            indValeur -= 2;
            i -= 2;
            break;
          }
          indValeur --;
          i--;
          break;
        case 'M' :
          if (i >= 1 && pDetailTypes.indexOf(CV[110],i-1) == i-1){
            // il s'agit d'un double MM
            ch = pDuree.substring(Math.max(0,indValeur-1), Math.min(longueurValeur,indValeur+1));
            minutes = parseInt(ch);
            indValeur -= 2;
            i -= 2;
            break;
          }
          indValeur --;
          i--;
          break;
        case 'S' :
          if (i >= 1 && pDetailTypes.indexOf(CV[147],i-1) == i-1){
            // il s'agit d'un double SS
            ch = pDuree.substring(Math.max(0,indValeur-1), Math.min(longueurValeur,indValeur+1));
            secondes = parseInt(ch);
            indValeur -= 2;
            i -= 2;
            break;
          }
          indValeur --;
          i--;
          break;
        // Fractions are scaled to milliseconds by digit count: three digits are used as they are,
        // two digits are multiplied by 10 (45 becomes 450), and one digit by 100 (7 becomes 700).
        case 'L' :
          if (i >= 2 && pDetailTypes.indexOf(CV[146],i-2) == i-2){
            // il s'agit d'un triple LLL
            ch = pDuree.substring(Math.max(indValeur-2,0), Math.min(longueurValeur,indValeur+1));
            millisecondes = parseInt(ch);
            indValeur -= 3;
            i -= 3;
            break;
          }
          if (i >= 1 && pDetailTypes.indexOf(CV[144],i-1) == i-1){
            // il s'agit d'un double LL
            ch = pDuree.substring(Math.max(0,indValeur-1), Math.min(longueurValeur,indValeur+1));
            millisecondes = 10*parseInt(ch);
            indValeur -= 2;
            i -= 2;
            break;
          }
          // ici c'est un simple L
          millisecondes=100*parseInt(pDuree.substring(Math.max(0,indValeur),Math.min(longueurValeur,indValeur+1)));
          indValeur --;
          i--;
          break;
        case '+' :
          if (indValeur >= 0){
            int pos;
            // This only tests whether the value character at indValeur is '-'. Anything else,
            // including '+', leaves the sign positive.
            pos = pDuree.indexOf('-',indValeur);
            if (pos == indValeur)
              plusMoins = -1;

          }
          indValeur --;
          i--;
          break;
        // Any other mask character, such as a separator, consumes one value character without
        // storing anything.
        default:
          indValeur --;
          i--;
          break;
      }
    }

    return new WDDuree(jours,heures,minutes,secondes,millisecondes,plusMoins);

  }

  /**
   * The shared calendar behind getCalendar; it stays null until first use.
   */
  private static GregorianCalendar calendar = null;

  /**
   * Cache for getShortDateFormat.
   */
  private static SimpleDateFormat shortDateFormat = null;

  /**
   * Cache for getDatePattern, used only by normalizeDate.
   */
  private static Pattern datePattern = null;

  private static Pattern timePattern = null;

  private static Pattern durationPattern = null;

  /**
   * Cache for getDateTimeFormat. formatInZone may change its zone for one call and then restore
   * it.
   */
  private static SimpleDateFormat dateTimeFormat = null;

  /**
   * Cache for getFullDateFormat.
   */
  private static SimpleDateFormat fullDateFormat = null;

}
