/*
 * Holds a date as three raw ints for year, month and day. The text form zero-pads them to
 * "AAAAMMJJ", and the numeric forms all come from ValueConverter.toJulianDay. Plain setters clamp
 * the day to the month's length, while the SansVerif setters store anything; estValide and
 * verifDate check ranges on demand. opIncProp does the arithmetic and routes year, month and day
 * shifts through DatePropertyMap; opPlus and opDecProp reuse it.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.file.DateUtils;
import fr.pcsoft.wdjava.framework.file.ValueConverter;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Date WL : texte "AAAAMMJJ", entier = numéro du jour (1 = 01/01/1800). Une date vide vaut 0/0/0 et "".
 */
public class WDDate extends WDObjet implements DateTimeConstants
{
    /**
     * No range check on assignment: the constructor and the SansVerif setters can store impossible
     * dates such as 2023/2/30.
     */
    protected int m_nAnnee;
    protected int m_nMois;
    protected int m_nJour;

    /** La date du jour. */
    public WDDate()
    {
        setDate(Calendar.getInstance());
    }

    /** Date "AAAAMMJJ". */
    public WDDate(String valeur)
    {
        setValeur(valeur);
    }

    public WDDate(int annee, int mois, int jour)
    {
        m_nAnnee = annee;
        m_nMois = mois;
        m_nJour = jour;
    }

    protected final void setDate(Calendar cal)
    {
        m_nAnnee = cal.get(Calendar.YEAR);
        // Calendar months are zero-based, hence the +1; the reverse -1 appears wherever a Calendar
        // is filled.
        m_nMois = cal.get(Calendar.MONTH) + 1;
        m_nJour = cal.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public int getTypeVar()
    {
        return 24;
    }

    @Override
    public boolean isDate()
    {
        return true;
    }

    public boolean isVariableInterne()
    {
        return false;
    }

    public WDObjet getClone()
    {
        // The copy is made part by part, so an invalid date is cloned as is.
        return new WDDate(m_nAnnee, m_nMois, m_nJour);
    }

    public int _getAnnee()
    {
        return m_nAnnee;
    }

    public int _getMois()
    {
        return m_nMois;
    }

    public int _getJour()
    {
        return m_nJour;
    }

    public WDObjet getAnnee()
    {
        return new WDEntier(_getAnnee());
    }

    public WDObjet getMois()
    {
        return new WDEntier(_getMois());
    }

    public WDObjet getJour()
    {
        return new WDEntier(_getJour());
    }

    public String getChaineAnnee()
    {
        // Zero-padding keeps the text at fixed width, e.g. year 999 gives "0999".
        return ValueConverter.padWithZeros(_getAnnee(), 4);
    }

    public String getChaineMois()
    {
        return ValueConverter.padWithZeros(_getMois(), 2);
    }

    public String getChaineJour()
    {
        return ValueConverter.padWithZeros(_getJour(), 2);
    }

    /** Jour de la semaine, lundi = 1. */
    public int getNumeroJour()
    {
        Calendar cal = ValueConverter.getCalendar();
        // clear() discards fields left from earlier use of the returned calendar, so only the date
        // set next counts.
        cal.clear();
        cal.set(m_nAnnee, m_nMois - 1, m_nJour);
        // Calendar counts Sunday as 1; the conversion gives the Monday = 1 numbering promised
        // above.
        return DateUtils.toMondayBasedDay(cal.get(Calendar.DAY_OF_WEEK));
    }

    public String getJourEnLettre()
    {
        return DateUtils.dayName(getNumeroJour());
    }

    public String getJourEnLettreSur3()
    {
        return DateUtils.shortDayName(getNumeroJour());
    }

    public String getMoisEnLettre()
    {
        return DateUtils.monthName(m_nMois);
    }

    public String getMoisEnLettreSur3()
    {
        return DateUtils.shortMonthName(m_nMois);
    }

    public boolean isVide()
    {
        // All three parts must be zero; text "00000000" or "" parses to this state.
        return m_nAnnee == 0 && m_nMois == 0 && m_nJour == 0;
    }

    public boolean isBissextile()
    {
        // Only the year is used, e.g. 2000 is leap and 1900 is not.
        return new GregorianCalendar().isLeapYear(m_nAnnee);
    }

    public boolean estValide()
    {
        // The year is never checked. The month test comes first, so nbJourMois only runs on a
        // month from 1 to 12; e.g. 20240229 is valid and 20230229 is not.
        return m_nMois >= 1 && m_nMois <= MONTHS_PER_YEAR && m_nJour >= 1 && m_nJour <= nbJourMois();
    }

    private int nbJourMois()
    {
        Calendar cal = ValueConverter.getCalendar();
        cal.clear();
        cal.set(m_nAnnee, m_nMois - 1, 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Numéro du jour dans l'année. */
    public int nbJourAnneeCourante()
    {
        // Subtracting January 1st's day number gives the rank, e.g. February 1st gives 31 + 1 =
        // 32.
        return getInt() - ValueConverter.toJulianDay(m_nAnnee, 1, 1) + 1;
    }

    /** Signale une date invalide (une date vide passe si elle est acceptée). */
    public void verifDate(boolean accepterVide)
    {
        // An empty date is rejected unless accepterVide; its error text is then "".
        if (!estValide() && !(accepterVide && isVide()))
        {
            WDErreurManager.throwError(new String[] {getString()});
        }
    }

    @Override
    public String getString()
    {
        return isVide() ? "" : getChaineAnnee() + getChaineMois() + getChaineJour();
    }

    @Override
    public int getInt()
    {
        // getLong and getDouble reuse this value, so every numeric view of a date is its day
        // number.
        return ValueConverter.toJulianDay(m_nAnnee, m_nMois, m_nJour);
    }

    @Override
    public long getLong()
    {
        return getInt();
    }

    @Override
    public double getDouble()
    {
        return getInt();
    }

    /** La date du numéro de jour (1 = 01/01/1800). */
    public void setJourDepuisOrigine(int numeroJour)
    {
        Calendar cal = ValueConverter.getCalendar();
        // Inverse of getInt: the day number is turned back into a calendar date.
        cal.setTime(ValueConverter.dayNumberToDate(numeroJour));
        setDate(cal);
    }

    @Override
    public void setValeur(WDObjet valeur)
    {
        // A WDDate or any subclass is copied by parts; anything else goes through its text.
        WDObjet v = valeur.getValeur();
        if (v instanceof WDDate)
        {
            WDDate d = (WDDate) v;
            m_nAnnee = d.m_nAnnee;
            m_nMois = d.m_nMois;
            m_nJour = d.m_nJour;
        }
        else
        {
            setValeur(v.getString());
        }
    }

    /** Texte "AAAAMMJJ" ; les parties absentes valent 0. */
    @Override
    public void setValeur(String valeur)
    {
        // The eight padding zeros make short text parse, e.g. "2024" gives 2024/0/0. Only the
        // first eight characters are read, so a date-time text yields its date.
        String s = valeur.trim() + "00000000";
        m_nAnnee = ValueConverter.parseInt(s.substring(0, 4));
        m_nMois = ValueConverter.parseInt(s.substring(4, 6));
        m_nJour = ValueConverter.parseInt(s.substring(6, 8));
    }

    public void setAnneeSansVerif(int annee)
    {
        m_nAnnee = annee;
    }

    public void setMoisSansVerif(int mois)
    {
        m_nMois = mois;
    }

    public void setJourSansVerif(int jour)
    {
        m_nJour = jour;
    }

    public void setAnnee(int annee)
    {
        m_nAnnee = annee;
        // Re-applying the day clamps it to the new month, e.g. 29/02/2024 moved to 2023 becomes
        // 28/02/2023.
        setJour(m_nJour);
    }

    public void setMois(int mois)
    {
        m_nMois = mois;
        setJour(m_nJour);
    }

    /** Le jour, ramené à la fin du mois s'il la dépasse. */
    public void setJour(int jour)
    {
        // Keeps the day between 1 and the month's length, e.g. 31 in April gives 30 and 0 gives 1.
        m_nJour = Math.max(1, Math.min(jour, nbJourMois()));
    }

    public boolean opInf(WDDate date)
    {
        // Text comparison orders fixed-width texts chronologically; an empty date ("") sorts
        // before every other.
        return getString().compareTo(date.getString()) < 0;
    }

    /** Date + nombre de jours. */
    @Override
    public WDObjet opPlus(WDObjet valeur)
    {
        // Works on a copy, so this date is unchanged; the operand's integer is a number of days.
        WDDate res = new WDDate(m_nAnnee, m_nMois, m_nJour);
        res.opIncProp(EWDPropriete.PROP_JOUR, valeur);
        return res;
    }

    public void opIncProp(EWDPropriete propriete, WDObjet valeur)
    {
        int n = valeur.getInt();
        // Case 1 shifts the year, 2 the month and 3 the day number; any other mapped value leaves
        // the date unchanged.
        switch (DatePropertyMap.dateOrdinalMap[propriete.ordinal()])
        {
            case 1:
                setAnnee(m_nAnnee + n);
                break;
            case 2:
                // The month is made zero-based before adding. floorDiv carries whole years and
                // floorMod keeps 0..11 even for negatives: November 2024 + 3 gives 13, so 2025/2;
                // January 2024 - 2 gives -2, so 2023/11.
                int mois = m_nMois - 1 + n;
                m_nAnnee += Math.floorDiv(mois, MONTHS_PER_YEAR);
                // setMois then clamps the day, e.g. 31/01/2024 + 1 month gives 29/02/2024.
                setMois(Math.floorMod(mois, MONTHS_PER_YEAR) + 1);
                break;
            case 3:
                // Going through the day number lets month and year boundaries fall out of
                // dayNumberToDate.
                setJourDepuisOrigine(getInt() + n);
                break;
        }
    }

    public void opDecProp(EWDPropriete propriete, WDObjet valeur)
    {
        // Decrement is an increment by the negated count, with the same clamping.
        opIncProp(propriete, new WDEntier(-valeur.getInt()));
    }
}
