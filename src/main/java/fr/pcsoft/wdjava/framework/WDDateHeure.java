/*
 * Extends WDDate with a WDHeure for the time of day. The text form joins the eight date digits,
 * forced to zeros when the date is empty, with the time text. setValeur(String) splits at position
 * eight, so both directions agree on that layout. m_heure is built in each constructor before any
 * setValeur call because the overrides write into it.
 */
package fr.pcsoft.wdjava.framework;

import java.util.Calendar;

/**
 * Date et heure WL : texte "AAAAMMJJHHMMSSmmm".
 */
public class WDDateHeure extends WDDate
{
    protected final WDHeure m_heure;

    /** Maintenant. */
    public WDDateHeure()
    {
        // One Calendar read feeds both parts, so date and time come from the same instant.
        Calendar cal = Calendar.getInstance();
        setDate(cal);
        m_heure = new WDHeure();
        m_heure.setHeure(cal);
    }

    public WDDateHeure(String valeur)
    {
        // The implicit super() has already stored today's date; setValeur then overwrites it, and
        // needs m_heure to exist first.
        m_heure = new WDHeure("");
        setValeur(valeur);
    }

    @Override
    public int getTypeVar()
    {
        return 26;
    }

    @Override
    public boolean isDate()
    {
        // Reports false so callers can tell a date-time from a plain date.
        return false;
    }

    @Override
    public boolean isDateHeure()
    {
        return true;
    }

    @Override
    public WDObjet getClone()
    {
        // Cloning goes through the text form, which carries every part.
        return new WDDateHeure(getString());
    }

    public String getChaineHeure()
    {
        return m_heure.getChaineHeure();
    }

    public String getChaineMinute()
    {
        return m_heure.getChaineMinute();
    }

    public String getChaineSeconde()
    {
        return m_heure.getChaineSeconde();
    }

    public String getChaineMilliseconde()
    {
        return m_heure.getChaineMilliseconde();
    }

    public WDObjet getTHeure()
    {
        return m_heure.getTHeure();
    }

    public WDObjet getMinute()
    {
        return m_heure.getMinute();
    }

    public WDObjet getSeconde()
    {
        return m_heure.getSeconde();
    }

    public void setHeureSansVerif(int heure)
    {
        m_heure.setHeureSansVerif(heure);
    }

    public void setMinuteSansVerif(int minute)
    {
        m_heure.setMinuteSansVerif(minute);
    }

    public void setSecondeSansVerif(int seconde)
    {
        m_heure.setSecondeSansVerif(seconde);
    }

    public void setMillisecondeSansVerif(int milliseconde)
    {
        m_heure.setMillisecondeSansVerif(milliseconde);
    }

    public void verifDateHeure(boolean accepterVide)
    {
        verifDate(accepterVide);
        // The date is checked before the time, so a bad date is reported first.
        m_heure.verifHeure();
    }

    /** Millisecondes depuis le 01/01/1800 à minuit. */
    public long getNbMillisecondesDepuisOrigine()
    {
        // The long cast precedes the multiplication to avoid int overflow. Day number 1 starts at
        // 0, e.g. 01/01/1800 at 12:00 gives 43 200 000.
        return (long) (getInt() - 1) * MILLIS_PER_DAY + m_heure.getInt();
    }

    @Override
    public String getString()
    {
        // An empty date still gives eight zeros, keeping the time at position eight.
        return (isVide() ? "00000000" : super.getString()) + m_heure.getString();
    }

    @Override
    public void setValeur(WDObjet valeur)
    {
        WDObjet v = valeur.getValeur();
        // A WDHeure replaces only the time and keeps the date; any other value is reparsed from
        // its text.
        if (v instanceof WDHeure)
        {
            m_heure.setValeur(v);
        }
        else
        {
            setValeur(v.getString());
        }
    }

    @Override
    public void setValeur(String valeur)
    {
        String s = valeur.trim();
        super.setValeur(s);
        // Text up to eight characters sets the time from "", e.g. "20240305143000" gives 14:30:00.
        m_heure.setValeur(s.length() > 8 ? s.substring(8) : "");
    }
}
