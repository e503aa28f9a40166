/*
 * Static helpers for dates, times and durations built on WDDate, WDHeure, WDDateHeure, WDDuree and
 * java.util.Calendar. They convert day-of-week numbering, shift millisecond times by zone and
 * daylight-saving offsets, compute first and last days of a month or week, find the Easter date,
 * and format dates, times, durations and date differences by scanning masks. Month and day names
 * come from the project's settings, split into lists, with message resources as fallback. Mask
 * tokens and message keys are read by index from the static encodedStrings table, which is filled
 * when the class loads, before any method can run.
 */
package fr.pcsoft.wdjava.framework.file;

import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDDateHeure;
import fr.pcsoft.wdjava.framework.WDDuree;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDHeure;
import fr.pcsoft.wdjava.framework.allocation.WDObjectFactory;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.text.StringCharacterIterator;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils
{
  // ****************************
  // Constantes
  // ****************************

  public static final int NB_JOUR_SEMAINE = 7;

  /**
   * Months are numbered 1 to 12; monthName switches on these values.
   */
  public static final byte JANVIER = 1;
  public static final byte FEVRIER = 2;
  public static final byte MARS = 3;
  public static final byte AVRIL = 4;
  public static final byte MAI = 5;
  public static final byte JUIN = 6;
  public static final byte JUILLET = 7;
  public static final byte AOUT = 8;
  public static final byte SEPTEMBRE = 9;
  public static final byte OCTOBRE = 10;
  public static final byte NOVEMBRE = 11;
  public static final byte DECEMBRE = 12;

  /**
   * Monday-first numbering from 1 to 7, as returned by toMondayBasedDay and expected by dayName.
   */
  public static final byte LUNDI = 1;
  public static final byte MARDI = 2;
  public static final byte MERCREDI = 3;
  public static final byte JEUDI = 4;
  public static final byte VENDREDI = 5;
  public static final byte SAMEDI = 6;
  public static final byte DIMANCHE = 7;

  /**
   * Days per month in a non-leap year, indexed by month minus one. formatDateDifference clones it
   * before setting February to 29, so this shared array keeps its values.
   */
  private final static int[] daysInMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

  /**
   * Each entry is built once at class load by passing a literal through toXorChars and then
   * xorDecode. Methods refer to entries only by index, so reordering or removing an entry changes
   * which mask token or message key every caller below uses.
   */
  private static final String[] encodedStrings = {
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars("")),
    xorDecode(toXorChars(""))};

  // ****************************
  // Variables
  // ****************************
  public static String ms_strDateDefaut = null, ms_strHeureDefaut = null;

  // ****************************
  // Fonctions
  // ****************************

  public final static int oneBased(int nDayOfWeek)
  {
    // Shifts a zero-based day index up by one, for example 0 becomes 1; there is no range check.
    return nDayOfWeek + 1;
  }

  public final static int zeroBased(int nDayOfWeek)
  {
    // Inverse of oneBased: 1 becomes 0, with no range check.
    return nDayOfWeek - 1;
  }

  public static final byte toMondayBasedDay(int nDayOfWeek)
  {
    // Maps Calendar numbering (SUNDAY is 1, SATURDAY is 7) to Monday-first numbering:
    // Calendar.MONDAY (2) gives 1 and Calendar.SUNDAY (1) gives 7. A value outside Calendar's
    // range matches no case and keeps this initial 7.
    int nRet = 7;
    switch (nDayOfWeek)
    {
      case Calendar.MONDAY:
        nRet = 1;
        break;
      case Calendar.TUESDAY:
        nRet = 2;
        break;
      case Calendar.WEDNESDAY:
        nRet = 3;
        break;
      case Calendar.THURSDAY:
        nRet = 4;
        break;
      case Calendar.FRIDAY:
        nRet = 5;
        break;
      case Calendar.SATURDAY:
        nRet = 6;
        break;
      case Calendar.SUNDAY:
        nRet = 7;
        break;
    }
    return (byte) nRet;
  }

  public final static int nextDayOfWeek(int nDayOfWeek)
  {
    // Returns the following day in Calendar numbering; the initial 1 is always overwritten by the
    // switch.
    int nRet = 1;
    switch (nDayOfWeek)
    {
      case Calendar.SUNDAY:
        nRet = Calendar.MONDAY;
        break;
      case Calendar.MONDAY:
        nRet = Calendar.TUESDAY;
        break;
      case Calendar.TUESDAY:
        nRet = Calendar.WEDNESDAY;
        break;
      case Calendar.WEDNESDAY:
        nRet = Calendar.THURSDAY;
        break;
      case Calendar.THURSDAY:
        nRet = Calendar.FRIDAY;
        break;
      case Calendar.FRIDAY:
        nRet = Calendar.SATURDAY;
        break;
      // SATURDAY wraps round to SUNDAY, and so does any value outside Calendar's range.
      default:
        nRet = Calendar.SUNDAY;
        break;
    }
    return nRet;
  }

  /**
   * <pre>
   * Fonction : renvoie la difference en jours entre deux dates
   * &#064;param date date de début
   * &#064;param date2 date de fin
   * &#064;return nombre de jours
   */
  public final static int differenceInDays(WDDate date, WDDate date2)
  {
    // Subtracts the integer values of the two dates, so the result is positive when date2's value
    // is the larger.
    return date2.getInt() - date.getInt();
  }

  /**
   * <pre>
   * Fonction : renvoie la difference entre deux heures
   * &#064;param Heure1 heure de début
   * &#064;param Heure2 heure de fin
   * &#064;return difference entre les valeurs des deux heures
   */
  public static int differenceInTimes(WDHeure Heure1, WDHeure Heure2)
  {
    // Same subtraction for times, done on the integer value of each WDHeure's value.
    return Heure2.getValeur().getInt() - Heure1.getValeur().getInt();
  }

  /**
   * Fonction : ajoute au temps en millisecondes le décalage du fuseau horaire (et de l'heure d'été).
   * Fuseau par défaut si zone est null.
   */
  public static final long utcToLocal(long lTime, TimeZone zone)
  {
    Calendar cal;
    if (zone != null)
    {
      cal = Calendar.getInstance(zone);
    }
    else
    {
      cal = Calendar.getInstance();
    }
    // Both offsets are read for the instant lTime itself, so daylight saving is counted only if it
    // is in force then. In a zone one hour ahead of UTC with daylight saving active, 3600000 +
    // 3600000 ms are added.
    cal.setTimeInMillis(lTime);
    int nDstOffset = cal.get(Calendar.DST_OFFSET);
    return cal.get(Calendar.ZONE_OFFSET) + nDstOffset + lTime;
  }

  /**
   * Fonction : retire du temps en millisecondes le décalage du fuseau horaire (et de l'heure d'été).
   * Fuseau par défaut si zone est null.
   */
  public static final long localToUtc(long lTime, TimeZone zone)
  {
    Calendar cal;
    if (zone != null)
    {
      cal = Calendar.getInstance(zone);
    }
    else
    {
      cal = Calendar.getInstance();
    }
    cal.setTimeInMillis(lTime);
    int nDstOffset = cal.get(Calendar.DST_OFFSET);
    // Offsets are read with lTime taken as a UTC instant, so near a daylight-saving change the
    // hour removed is the one in force at that instant.
    return lTime - (cal.get(Calendar.ZONE_OFFSET) + nDstOffset);
  }

  public static final boolean isValidDateString(WDDate date)
  {
    boolean bRet;
    // A date whose string is not exactly eight characters long is rejected before the WDDate's own
    // check runs.
    if (date.getString().length() != 8)
    {
      bRet = false;
    }
    else
    {
      bRet = date.estValide();
    }
    return bRet;
  }

  /**
   * <pre>
   * Fonction : renvoie la date correspondant au premier jour du mois
   * &#064;param nYear L'année.
   * &#064;param nMonth Le mois.
   * &#064;return La date du premier jour du mois.
   */
  public static final WDDate firstDayOfMonth(int nYear, int nMonth)
  {
    // A month outside 1..12 is reported through WDErreurManager before any date is built.
    if (nMonth < 1 || nMonth > 12)
    {
      WDErreurManager.throwError(
          new String[] {WDMSG.formatMessageNoArgs2(encodedStrings[25])});
    }
    WDDate dateRet = (WDDate) WDObjectFactory.createDefault(24);

    // Year, then month, then day are set on a default date created by the factory.
    dateRet.setAnnee(nYear);
    dateRet.setMois(nMonth);
    dateRet.setJour(1);

    return dateRet;
  }

  /**
   * <pre>
   * Fonction : renvoie la date correspondant au dernier jour du mois
   * &#064;param nYear L'année.
   * &#064;param nMonth Le mois.
   * &#064;return La date du dernier jour du mois
   */
  public final static WDDate lastDayOfMonth(int nYear, int nMonth)
  {
    // Same month check as firstDayOfMonth.
    if (nMonth < 1 || nMonth > 12)
    {
      WDErreurManager.throwError(
          new String[] {WDMSG.formatMessageNoArgs2(encodedStrings[25])});
    }
    WDDate dateRet = (WDDate) WDObjectFactory.createDefault(24);

    dateRet.setAnnee(nYear);
    dateRet.setMois(nMonth);
    // Day 31 is set for every month; for shorter months the result depends on how WDDate.setJour
    // treats a day past the month's length.
    dateRet.setJour(31);
    return dateRet;
  }

  /**
   * Fonction : renvoie la date du lundi de la semaine nWeek de l'année nYear.
   * Si bIsoWeek, la semaine 1 est celle qui contient le premier jeudi de l'année,
   * sinon elle commence au premier lundi de l'année.
   */
  public static final WDDate firstDayOfWeek(int nWeek, int nYear, boolean bIsoWeek)
  {
    int nOffset = 1;
    // The calendar starts from the current time in the default zone; only year and day of year are
    // replaced, and the time of day carries over into the formatted result.
    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.YEAR, nYear);
    cal.set(Calendar.DAY_OF_YEAR, 1);
    int nDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
    // nOffset moves January 1st to the Monday that opens week 1. If January 1st is a Thursday, ISO
    // mode uses -3, reaching Monday December 29th of the year before, because that week holds the
    // first Thursday; otherwise +4 reaches Monday January 5th. For Friday, Saturday and Sunday
    // both modes go forward to the next Monday, since the first Thursday then falls in the
    // following week.
    switch (nDayOfWeek)
    {
      case Calendar.MONDAY:
        nOffset = 0;
        break;
      case Calendar.SUNDAY:
        nOffset = 1;
        break;
      case Calendar.TUESDAY:
        nOffset = bIsoWeek ? -1 : 6;
        break;
      case Calendar.WEDNESDAY:
        nOffset = bIsoWeek ? -2 : 5;
        break;
      case Calendar.THURSDAY:
        nOffset = bIsoWeek ? -3 : 4;
        break;
      case Calendar.FRIDAY:
        nOffset = 3;
        break;
      case Calendar.SATURDAY:
        nOffset = 2;
        break;
      default:
        nOffset = 0;
        break;
    }
    // After reaching week 1's Monday, whole weeks are added: week 3 adds 14 more days.
    cal.add(Calendar.DAY_OF_YEAR, nOffset + (nWeek - 1) * 7);
    // The date is returned through its short formatted string, so the time of day is not kept.
    return (WDDate) WDObjectFactory.createWithValue(24,
        ValueConverter.formatDateShort(cal.getTime()));
  }

  /**
   * Fonction : renvoie la date correspondant au premier jour du mois
   */
  public static final WDDate toMonthStart(WDDate dateMonth)
  {
    WDDate dateRet = dateMonth;
    // An internal variable is changed in place; any other date is cloned first so the caller's
    // value stays unchanged. The same rule holds in toMonthEnd, toWeekStart and toWeekEnd.
    if (!dateMonth.isVariableInterne())
    {
      dateRet = (WDDate) dateMonth.getClone();
    }
    dateRet.setJour(1);
    return dateRet;
  }

  /**
   * <pre>
   * Fonction : renvoie la date correspondant au dernier jour du mois
   * &#064;param dateMonth
   * &#064;return la date du dernier jour du mois
   */
  public final static WDDate toMonthEnd(WDDate dateMonth)
  {
    WDDate dateRet = dateMonth;
    if (!dateMonth.isVariableInterne())
    {
      dateRet = (WDDate) dateMonth.getClone();
    }
    // As in lastDayOfMonth, day 31 is set and the month's real end depends on WDDate.setJour.
    dateRet.setJour(31);
    return dateRet;
  }

  public final static int currentYear()
  {
    // The year is read from a newly constructed WDDate.
    WDDate wdToday = new WDDate();
    return wdToday._getAnnee();
  }

  public final static int currentMonth()
  {
    WDDate wdToday = new WDDate();
    return wdToday._getMois();
  }

  public final static String todayString()
  {
    return ValueConverter.formatDateShort(new Date());
  }

  public final static String todayDateString()
  {
    String sDate = ValueConverter.formatDateTime(new Date());
    // Keeps the first eight characters of the formatted date-time string, the date part.
    return sDate.substring(0, 8);
  }

  public final static String currentTimeString()
  {
    return ValueConverter.formatTime(new Date());
  }

  public final static WDDate toWeekStart(WDDate dateWeek)
  {
    WDDate dateRet = dateWeek;
    if (!dateRet.isVariableInterne())
    {
      dateRet = (WDDate) dateWeek.getClone();
    }
    // The day number is taken as 1 on the first day of the week: with 3, two days are subtracted
    // to reach day 1.
    int nDayOfWeek = dateRet.getNumeroJour();
    dateRet.opDecProp(EWDPropriete.PROP_JOUR, new WDEntier(nDayOfWeek - 1));
    return dateRet;
  }

  public final static WDDate toWeekEnd(WDDate dateWeek)
  {
    WDDate dateRet = dateWeek;
    if (!dateRet.isVariableInterne())
    {
      dateRet = (WDDate) dateWeek.getClone();
    }
    int nDayOfWeek = dateRet.getNumeroJour();
    // Adds the days left up to 7: with day number 3, four days are added.
    dateRet.opIncProp(EWDPropriete.PROP_JOUR,
        new WDEntier(DateUtils.NB_JOUR_SEMAINE - nDayOfWeek));
    return dateRet;
  }

  public static String easterDateString(int nYear)
  {
    short[] nDate = easterDate(nYear);
    // Years outside the range easterDate accepts give an empty string.
    if (nDate == null)
      return "";
    // The year is appended unpadded and month and day padded to two digits: 2024 gives month 3 and
    // day 31, so the result is "20240331".
    return new StringBuffer(8).append(nDate[0])
        .append(ValueConverter.padWithZeros(nDate[1], 2))
        .append(ValueConverter.padWithZeros(nDate[2], 2)).toString();
  }

  private static short[] easterDate(int nYear)
  {
    // Only years 1584 to 9999 are computed; the result is {year, month, day} with month 3 or 4.
    if (nYear <= 1583 || nYear > 9999)
      return null;
    // a is the year's position in the 19-year cycle (1..19); b is the century plus one; e and f
    // are century corrections; g is a weekday term and h the day count used to place the full
    // moon. For 2024: a=11, b=21, e=3, f=1, g=2517, h=19.
    int a = nYear % 19 + 1;
    int b = nYear / 100 + 1;
    int e = b * 3 / 4 - 12;
    int f = (b * 8 + 5) / 25 - 5;
    int g = nYear * 5 / 4 - e - 10;
    int h = (f + (11 * a + 20) - e) % 30;

    // h is raised by one when it is 24, or when it is 25 with a above 11.
    h += (h == 25 && a > 11) || h == 24 ? 1 : 0;
    // j is the March day of the full moon, kept at 21 or more by adding 30. For 2024, j = 44 - 19
    // = 25.
    int j = 44 - h;
    if (j < 21)
      j += 30;
    // Moves to the following Sunday by adding 1 to 7 days, so a full moon on a Sunday moves a
    // whole week. For 2024, (25 + 2517) % 7 = 1, so 6 days are added and j becomes 31.
    j += 7 - (j + g) % 7;
    int i;
    // Days past 31 carry into April; 2024 stays at March 31st.
    if (j > 31)
    {
      j -= 31;
      i = 4;
    }
    else
    {
      i = 3;
    }
    short[] result = {(short) nYear, (short) i, (short) j};
    return result;
  }

  // ****************************
  // Fonctions de travail avec les heures
  // ****************************

  /**
   * Fonction : renvoie la durée propre comprise entre deux datetime
   *
   *
   */
  public static String durationString(WDDateHeure dateHeure1,
                                      WDDateHeure dateHeure2)
  {
    // Second date minus first date in milliseconds, so a later first date makes the duration
    // negative.
    long lDuree = dateHeure2.getNbMillisecondesDepuisOrigine()
        - dateHeure1.getNbMillisecondesDepuisOrigine();
    WDDuree wdDuree = new WDDuree(lDuree);
    StringBuffer sbBuff = new StringBuffer(16);
    int nSign = 1;
    // The sign is written once as a prefix; every component below is multiplied by nSign to match
    // it.
    if (wdDuree.isDureeNegative())
    {
      nSign = -1;
      sbBuff.append('-');
    }
    else
    {
      sbBuff.append('+');
    }
    // Layout is sign, 7-digit days, then 2-digit hours, minutes, seconds and hundredths, 16
    // characters in all. 1 day 2 h 3 min 4.05 s gives "+000000102030405".
    sbBuff.append(
        ValueConverter.padWithZeros(wdDuree._getJour() * nSign, 7))
        .append(ValueConverter.padWithZeros(wdDuree._getHeure() * nSign, 2))
        .append(ValueConverter.padWithZeros(wdDuree._getMinute() * nSign, 2))
        .append(ValueConverter.padWithZeros(wdDuree._getSeconde() * nSign, 2))
        .append(
            ValueConverter.padWithZeros(wdDuree._getCentiemeSeconde() * nSign,
                2));

    return sbBuff.toString();
  }

  // ***************************
  // Fonctions statiques diverses
  // ***************************

  public final static String formatDuration(WDDuree duree, String strMask)
  {
    StringBuffer sbBuff = new StringBuffer(""); //$NON-NLS-1$
    // Every component is multiplied by nSign, and only the '+' mask character shows the sign.
    int nSign = duree.isDureeNegative() ? -1 : 1;
    StringCharacterIterator iter = new StringCharacterIterator(strMask);
    char c = iter.first();
    int nCurrentMask = iter.getIndex();
    // The loop walks the mask once; each token either moves the iterator past itself with setIndex
    // or steps one character, and the loop ends when the index reaches the end. An empty mask
    // gives an empty string.
    while (nCurrentMask < iter.getEndIndex())
    {
      switch (c)
      {
        case 'J' :
          // Days are written without padding and take a single mask character.
          sbBuff.append(duree._getJour() * nSign);
          c = iter.next();
          break;
        case 'H' :
          // Hours, minutes and seconds are written only when the table token begins exactly at the
          // current position, and then two mask characters are skipped; otherwise the letter is
          // copied as is. Matching is case-sensitive.
          if (strMask.indexOf(encodedStrings[4], nCurrentMask) == nCurrentMask)
          {
            sbBuff.append(
                ValueConverter.padWithZeros(duree._getHeure() * nSign, 2));
            c = iter.setIndex(nCurrentMask + 2);
          }
          else
          {
            sbBuff.append(c);
            c = iter.next();
          }
          break;
        case 'M' :
          if (strMask.indexOf(encodedStrings[0], nCurrentMask) == nCurrentMask)
          {
            sbBuff.append(
                ValueConverter.padWithZeros(duree._getMinute() * nSign, 2));
            c = iter.setIndex(nCurrentMask + 2);
          }
          else
          {
            sbBuff.append(c);
            c = iter.next();
          }
          break;
        case 'S' :
          if (strMask.indexOf(encodedStrings[3], nCurrentMask) == nCurrentMask)
          {
            sbBuff.append(
                ValueConverter.padWithZeros(duree._getSeconde() * nSign, 2));
            c = iter.setIndex(nCurrentMask + 2);
          }
          else
          {
            sbBuff.append(c);
            c = iter.next();
          }
          break;
        case 'L' :
          // The longer token is tried first: milliseconds on three digits, then hundredths on two,
          // and a lone letter gives tenths unpadded.
          if (strMask.indexOf(encodedStrings[2], nCurrentMask) == nCurrentMask)
          {
            sbBuff.append(
                ValueConverter.padWithZeros(
                    duree._getMilliSeconde() * nSign, 3));
            c = iter.setIndex(nCurrentMask + 3);
          }
          else if (strMask.indexOf(encodedStrings[1],
              nCurrentMask) == nCurrentMask)
          {
            sbBuff.append(ValueConverter.padWithZeros(
                duree._getCentiemeSeconde() * nSign, 2));
            c = iter.setIndex(nCurrentMask + 2);

          }
          else
          {
            sbBuff.append(String.valueOf(duree._getDixiemeSeconde() * nSign));
            c = iter.next();
          }
          break;
        case '+' :
          // '+' writes '-' for a negative duration and nothing for a positive one.
          if (nSign < 0)
          {
            sbBuff.append('-');
          }
          c = iter.next();
          break;
        default :
          sbBuff.append(c);
          c = iter.next();
      }
      nCurrentMask = iter.getIndex();
    }

    return sbBuff.toString();
  }

  /**
   * < pre> Fonction : formate une heure selon un masque. < /pre>
   *
   * @param heure heure à formater
   * @param sFormat masque de formatage.
   *
   */
  public final static String formatTime(WDHeure heure, String sFormat)
  {
    String sReturn = ""; //$NON-NLS-1$
    // At most two millisecond digits are kept for the millisecond token.
    int nMillisecondes = Math.min(
        heure.getChaineMilliseconde().length(), 2);
    // A null or empty format gives an empty string.
    if (null != sFormat && !sFormat.equals("")) //$NON-NLS-1$
    {
      // This table entry stands for the project's default time mask.
      if (sFormat.equals(encodedStrings[6]))
      {
        sFormat = WDProjet.getInstance().getFormatMasqueHeure();
      }
      // Traitement du H
      int nHour = heure._getHeure();
      String sReplacement = encodedStrings[22];
      // When the marker token is found, ignoring case, the hour is turned to 12-hour form and the
      // marker is replaced by one of two table entries: 15 h gives 3 with entry 23, 0 h gives 12
      // with entry 22, and 12 h stays 12 with entry 23.
      if (sFormat.toUpperCase().indexOf(encodedStrings[21]) >= 0)
      {
        if (nHour >= 12)
        {
          sReplacement = encodedStrings[23];
          if (nHour > 12)
          {
            nHour -= 12;
          }
        }
        else if (nHour == 0)
        {
          nHour = 12;
        }
        sFormat = StringUtils.replace(sFormat, encodedStrings[21], sReplacement, true);
      }

      // Replacements run in the order hour, minute, second, millisecond, each on the result of the
      // one before.
      sReturn = StringUtils.replace(sFormat, encodedStrings[4],
          ValueConverter.padWithZeros(nHour, 2), true);
      sReturn = StringUtils.replace(sReturn, encodedStrings[0],
          heure.getChaineMinute(), true);
      sReturn = StringUtils.replace(sReturn, encodedStrings[3],
          heure.getChaineSeconde(), true);
      sReturn = StringUtils.replace(sReturn, encodedStrings[24],
          heure.getChaineMilliseconde().substring(0, nMillisecondes), true);
    }
    return sReturn;
  }

  /**
   * <pre>
   * Fonction : renvoie la différence entre deux dates sous la forme aaaammjj,
   * ou une chaîne vide si une date est invalide ou si la seconde précède la première.
   * &#064;param nDerniereDate date de début
   * &#064;param nDateDebut date de fin
   * &#064;return chaine de caractère correspondant à la différence entre les deux dates
   */
  public final static String formatDateDifference(WDDate nDerniereDate,
                                            WDDate nDateDebut)
  {
    String sRet = ""; //$NON-NLS-1$
    if (nDerniereDate.estValide() && nDateDebut.estValide())
    {
      // Nothing is computed when nDateDebut is before nDerniereDate; nDerniereDate is the earlier
      // date and nDateDebut the later one.
      if (!nDateDebut.opInf(nDerniereDate))
      {
        int nYear = nDateDebut._getAnnee() - nDerniereDate._getAnnee();
        int nMonth = 0;
        // If the later month is smaller, one year is borrowed: from November to February gives 12
        // - 11 + 2 = 3 months.
        if (nDateDebut._getMois() >= nDerniereDate._getMois())
        {
          nMonth = nDateDebut._getMois() - nDerniereDate._getMois();
        }
        else
        {
          nYear--;
          nMonth = 12 - nDerniereDate._getMois() + nDateDebut._getMois();
        }
        int nDay = 0;
        if (nDateDebut._getJour() >= nDerniereDate._getJour())
        {
          nDay = nDateDebut._getJour() - nDerniereDate._getJour();
        }
        else
        {
          // A day borrow uses the length of the month before nDateDebut's month, with February at
          // 29 when nDateDebut's year is a leap year. From 2023-01-15 to 2024-03-10: one year, two
          // months, then 29 - 15 + 10 = 24 days and one month fewer, giving "00010124".
          int nM = nDateDebut._getMois() - 1;
          if (nM == 0)
            nM = 12;
          int nDayInMonth[] = daysInMonth.clone();
          if (nDateDebut.isBissextile())
          {
            nDayInMonth[1] = 29;
          }
          nDay = nDayInMonth[nM - 1] - nDerniereDate._getJour()
              + nDateDebut._getJour();
          // With no whole month left, the borrow takes a year and sets the months to 11.
          if (nMonth != 0)
          {
            nMonth--;
          }
          else
          {
            nYear--;
            nMonth = 11;
          }
        }

        // A result that does not fit the four-, two- and two-digit fields leaves the empty string.
        if (nYear <= 9999 && nMonth < 12 && nDay < 31)
        {
          sRet = new StringBuffer(8)
              .append(ValueConverter.padWithZeros(nYear, 4))
              .append(ValueConverter.padWithZeros(nMonth, 2))
              .append(ValueConverter.padWithZeros(nDay, 2)).toString();
        }
      }
    }
    return sRet;
  }

  /**
   * <pre>
   * Fonction : renvoie la partie de strInitial située à la position de la dernière occurrence de strPatternTofind dans strMask.
   * &#064;param strInitial
   * &#064;param strMask
   * &#064;param strPatternTofind
   * &#064;return la partie extraite de strInitial
   */
  public final static String lastMatchAround(String strInitial, String strMask,
                                       String strPatternTofind)
  {
    // The position of the pattern's last occurrence in the mask is used as a position in
    // strInitial. The extract is cut at strInitial's end, and is empty when that position lies
    // beyond it.
    int index = strMask.lastIndexOf(strPatternTofind);
    String strNewDate = ""; //$NON-NLS-1$

    if (index != -1)
    {
      if (index < strInitial.length())
      {
        if (index + strPatternTofind.length() < strInitial.length())
        {
          strNewDate = strInitial.substring(index,
              index + strPatternTofind.length());
        }
        else
        {
          strNewDate = strInitial.substring(index, strInitial.length());
        }
      }
      // For two specific patterns, the extracted number is compared with 50 and given one of two
      // table prefixes: 50 or less takes entry 39, above 50 takes entry 40.
      if (strPatternTofind.compareTo(encodedStrings[41]) == 0
          || strPatternTofind.compareTo(encodedStrings[38]) == 0)
      {
        if (ValueConverter.parseInt(strNewDate) <= 50)
        {
          strNewDate = encodedStrings[39] + strNewDate;
        }
        else
        {
          strNewDate = encodedStrings[40] + strNewDate;
        }
      }
    }

    return strNewDate;
  }

  /**
   * <pre>
   * Fonction : Indiquer si une chaine concorde avec un format date ou non.
   * &#064;param strFormat
   * &#064;return true Si la chaîne de travail remplis les contraintes d'un format date.
   */
  public final static boolean isDateFormat(String strFormat)
  {
    // True when the mask holds one of two year forms (as a substring, or matching a whole-string
    // regex) and also holds both the entry-0 token and one of the entry-13 or entry-10 tokens.
    return (strFormat.lastIndexOf(encodedStrings[8]) != -1
        || strFormat.matches(encodedStrings[12])
        || strFormat.lastIndexOf(encodedStrings[9]) != -1
        || strFormat.matches(encodedStrings[11]))
        && strFormat.indexOf(encodedStrings[0]) != -1
        && (strFormat.indexOf(encodedStrings[13]) != -1
        || strFormat.indexOf(encodedStrings[10]) != -1);
  }

  /**
   * <pre>
   * Fonction : Formate une date selon un masque donné. Le format prend en compte la langue du projet
   * &#064;param wdDate
   * &#064;param strMask
   * &#064;return chaine formatée
   */
  public final static String formatDate(WDDate wdDate, String strMask)
  {
    // The date is checked before any formatting.
    wdDate.verifDate(true);

    StringBuffer buff = new StringBuffer(""); //$NON-NLS-1$

    // This table entry stands for the project's default date mask.
    if (strMask.equals(encodedStrings[6]))
    {
      strMask = WDProjet.getInstance().getFormatMasqueDate();
    }

    // Tokens are detected on an uppercase copy, while literal characters are copied from the
    // original mask, so their case is kept.
    String upperCaseFormat = strMask.toUpperCase();
    int l = strMask.length();
    char arrayOfData[] = new char[4];
    int i = 0;

    char c;
    while (i < l)
    {
      c = upperCaseFormat.charAt(i);
      switch (c)
      {
        // year
        case 'Y' :
        case 'A' :
          // The buffer is filled with the current letter, so 'Y' and 'A' work alike. Four letters
          // give the full year, two give the last two characters of the year string, and a lone
          // letter is copied; "YYY" gives two digits and then one literal.
          Arrays.fill(arrayOfData, c);
          if (upperCaseFormat.indexOf(String.valueOf(arrayOfData, 0, 4),
              i) == i)
          {
            buff.append(wdDate.getChaineAnnee());
            i += 4;
          }
          else if (upperCaseFormat.indexOf(String.valueOf(arrayOfData, 0, 2),
              i) == i)
          {
            buff.append(wdDate.getChaineAnnee().substring(2, 4));
            i += 2;
          }
          else
          {
            buff.append(strMask.charAt(i));
            i++;
          }
          break;
        // Month
        case 'M' :
          // Longest token first: the four-character token gives the month name, the
          // three-character token its abbreviation, and the two-character token the padded month
          // number.
          if (upperCaseFormat.indexOf(encodedStrings[5], i) == i)
          {
            buff.append(wdDate.getMoisEnLettre());
            i += 4;
          }
          else if (upperCaseFormat.indexOf(encodedStrings[7], i) == i)
          {
            buff.append(wdDate.getMoisEnLettreSur3());
            i += 3;
          }
          else if (upperCaseFormat.indexOf(encodedStrings[0], i) == i)
          {
            buff.append(wdDate.getChaineMois());
            i += 2;
          }
          else if (strMask.indexOf("", i) == i)
          {
            buff.append(wdDate._getMois());
            i++;
          }
          else
          {
            buff.append(strMask.charAt(i));
            i++;
          }
          break;
        // Day
        case 'J' :
        case 'D' :
          // Day tokens: four letters give the day name, three its abbreviation, two the padded
          // day, and one the day number. The one-letter check looks at the original mask, so a
          // lone lowercase letter is copied as is.
          Arrays.fill(arrayOfData, c);
          if (upperCaseFormat.indexOf(String.valueOf(arrayOfData, 0, 4),
              i) == i)
          {
            buff.append(wdDate.getJourEnLettre());
            i += 4;
          }
          else if (upperCaseFormat.indexOf(String.valueOf(arrayOfData, 0, 3),
              i) == i)
          {
            buff.append(wdDate.getJourEnLettreSur3());
            i += 3;
          }
          else if (upperCaseFormat.indexOf(String.valueOf(arrayOfData, 0, 2),
              i) == i)
          {
            buff.append(wdDate.getChaineJour());
            i += 2;
          }
          else if (strMask.indexOf(String.valueOf(arrayOfData, 0, 1),
              i) == i)
          {
            buff.append(wdDate._getJour());
            i++;
          }
          else
          {
            buff.append(strMask.charAt(i));
            i++;
          }
          break;
        default :
          buff.append(strMask.charAt(i));
          i++;
      }
    }
    return buff.toString();
  }

  public final static String monthName(int month)
  {
    final WDProjet projet = WDProjet.getInstance();
    // Names come from the project's month list when it is set and long enough; otherwise the
    // message resource keyed by the table entry is used.
    String sMonth = projet.getMoisAnnee();
    String[] months = null;
    if (sMonth != null)
    {
      months = StringUtils.split(sMonth);
    }
    String sRet;
    switch (month)
    {
      case JANVIER :
        sRet = months != null && months.length >= 1 ? months[0]
                                                      : WDMSG
                                                      .formatMessageNoArgs3(encodedStrings[36]);
        break;
      case FEVRIER :
        sRet = months != null && months.length >= 2 ? months[1]
                                                      : WDMSG
                                                      .formatMessageNoArgs3(encodedStrings[35]);
        break;
      case MARS :
        sRet = months != null && months.length >= 3 ? months[2]
                                                      : WDMSG
                                                      .formatMessageNoArgs3(encodedStrings[27]);
        break;
      case AVRIL :
        sRet = months != null && months.length >= 4 ? months[3]
                                                      : WDMSG
                                                      .formatMessageNoArgs3(encodedStrings[30]);
        break;
      case MAI :
        sRet = months != null && months.length >= 5 ? months[4]
                                                      : WDMSG
                                                      .formatMessageNoArgs3(encodedStrings[34]);
        break;
      case JUIN :
        sRet = months != null && months.length >= 6 ? months[5]
                                                      : WDMSG
                                                      .formatMessageNoArgs3(encodedStrings[28]);
        break;
      case JUILLET :
        sRet = months != null && months.length >= 7 ? months[6]
                                                      : WDMSG
                                                      .formatMessageNoArgs3(encodedStrings[33]);
        break;
      case AOUT :
        sRet = months != null && months.length >= 8 ? months[7]
                                                      : WDMSG
                                                      .formatMessageNoArgs3(encodedStrings[32]);
        break;
      case SEPTEMBRE :
        sRet = months != null && months.length >= 9 ? months[8]
                                                      : WDMSG
                                                      .formatMessageNoArgs3(encodedStrings[37]);
        break;
      case OCTOBRE :
        sRet = months != null && months.length >= 10 ? months[9]
                                                       : WDMSG
                                                       .formatMessageNoArgs3(encodedStrings[31]);
        break;
      case NOVEMBRE :
        sRet = months != null && months.length >= 11 ? months[10]
                                                       : WDMSG
                                                       .formatMessageNoArgs3(encodedStrings[26]);
        break;
      // December and any value outside 1..11 fall here, so 0 or 13 also give the twelfth name.
      default :
        sRet = months != null && months.length >= 12 ? months[11]
                                                       : WDMSG
                                                       .formatMessageNoArgs3(encodedStrings[29]);
        break;
    }
    return sRet;
  }

  public final static String shortMonthName(int month)
  {
    String sMonth = monthName(month);
    // For project language 5 with month 6 or 7, four characters are kept; every other case is cut
    // to three.
    if (WDProjet.getInstance().getLangueCourante() == 5
        && (month == 6 || month == 7))
    {
      if (sMonth.length() > 4)
      {
        sMonth = sMonth.substring(0, 4) + "";
      }
    }
    else if (sMonth.length() > 3)
    {
      sMonth = sMonth.substring(0, 3) + "";
    }
    return sMonth;
  }

  public final static String dayName(int nDayOfWeek)
  {
    final WDProjet projet = WDProjet.getInstance();
    // Same lookup as monthName, taken from the project's weekday list in Monday-first order.
    String sDay = projet.getJourSemaine();
    String[] day = null;
    if (sDay != null)
    {
      day = StringUtils.split(sDay);
    }
    String sRet;
    switch (nDayOfWeek)
    {
      case LUNDI :
        sRet = day != null && day.length >= 1 ? day[0]
                                                  : WDMSG
                                                  .formatMessageNoArgs3(encodedStrings[20]);
        break;
      case MARDI :
        sRet = day != null && day.length >= 2 ? day[1]
                                                  : WDMSG
                                                  .formatMessageNoArgs3(encodedStrings[16]);
        break;
      case MERCREDI :
        sRet = day != null && day.length >= 3 ? day[2]
                                                  : WDMSG
                                                  .formatMessageNoArgs3(encodedStrings[17]);
        break;
      case JEUDI :
        sRet = day != null && day.length >= 4 ? day[3]
                                                  : WDMSG
                                                  .formatMessageNoArgs3(encodedStrings[19]);
        break;
      case VENDREDI :
        sRet = day != null && day.length >= 5 ? day[4]
                                                  : WDMSG
                                                  .formatMessageNoArgs3(encodedStrings[14]);
        break;
      case SAMEDI :
        sRet = day != null && day.length >= 6 ? day[5]
                                                  : WDMSG
                                                  .formatMessageNoArgs3(encodedStrings[15]);
        break;
      case DIMANCHE :
        sRet = day != null && day.length >= 7 ? day[6]
                                                  : WDMSG
                                                  .formatMessageNoArgs3(encodedStrings[18]);
        break;
      default :
        // Unlike monthName, a day outside 1..7 gives an empty string.
        sRet = "";
    }
    return sRet;
  }

  public final static String shortDayName(int nDayOfWeek)
  {
    String sDay = dayName(nDayOfWeek);
    // Names longer than three characters are cut to their first three.
    if (sDay.length() > 3)
    {
      sDay = sDay.substring(0, 3) + "";
    }
    return sDay;
  }

  public final static String dayInitial(int nDayOfWeek)
  {
    String sDay = dayName(nDayOfWeek);
    if (sDay.length() > 1)
    {
      // Keeps only the first character of the day name; an empty name stays empty.
      sDay = sDay.substring(0, 1);
    }
    return sDay;
  }

  private static String xorDecode(char[] chars)
  {
    int length = chars.length;
    // Each character is XORed in place with a key chosen by its position modulo 5, cycling through
    // five fixed values; the result is interned.
    for (int i = 0; length > i; i++)
    {
      char c = chars[i];
      int nKey;
      switch (i % 5)
      {
        case 0:
          nKey = 3;
          break;
        case 1:
          nKey = 104;
          break;
        case 2:
          nKey = 76;
          break;
        case 3:
          nKey = 94;
          break;
        default:
          nKey = 72;
          break;
      }
      chars[i] = (char) (nKey ^ c);
    }
    return new String(chars).intern();
  }

  private static char[] toXorChars(String s)
  {
    char[] chars = s.toCharArray();
    // A one-character input gets an extra XOR with 0x48 before xorDecode applies its position key.
    if (chars.length == 1)
    {
      chars[0] ^= 0x48;
    }
    return chars;
  }
}
