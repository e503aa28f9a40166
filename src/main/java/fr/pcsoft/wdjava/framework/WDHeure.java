/*
 * Holds a time of day as four raw ints. The text is formatted by ValueConverter.formatTimeDigits,
 * and the integer is milliseconds since midnight, with getLong and getDouble reusing it.
 * setValeur(WDObjet) copies a WDHeure by parts, reads integers and durations as milliseconds, and
 * parses anything else from text. The SansVerif setters store any number, and estValide and
 * verifHeure check ranges on demand.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.file.ValueConverter;

import java.util.Calendar;

/**
 * Heure WL : texte "HHMMSSmmm" (on lit aussi "HHMMSS" et "HHMMSSCC"), entier = millisecondes depuis minuit.
 */
public class WDHeure extends WDObjet implements DateTimeConstants
{
    protected int m_nHeure;
    protected int m_nMinute;
    protected int m_nSeconde;
    protected int m_nMilliseconde;

    /** L'heure courante. */
    public WDHeure()
    {
        // Current time, including milliseconds.
        setHeure(Calendar.getInstance());
    }

    public WDHeure(String valeur)
    {
        setValeur(valeur);
    }

    public WDHeure(int heure, int minute, int seconde)
    {
        // Milliseconds stay 0 and no range is checked.
        m_nHeure = heure;
        m_nMinute = minute;
        m_nSeconde = seconde;
    }

    protected final void setHeure(Calendar cal)
    {
        m_nHeure = cal.get(Calendar.HOUR_OF_DAY);
        m_nMinute = cal.get(Calendar.MINUTE);
        m_nSeconde = cal.get(Calendar.SECOND);
        m_nMilliseconde = cal.get(Calendar.MILLISECOND);
    }

    @Override
    public int getTypeVar()
    {
        return 25;
    }

    @Override
    public boolean isHeure()
    {
        return true;
    }

    public int _getHeure()
    {
        return m_nHeure;
    }

    public int _getMinute()
    {
        return m_nMinute;
    }

    public WDObjet getTHeure()
    {
        return new WDEntier(m_nHeure);
    }

    public WDObjet getMinute()
    {
        return new WDEntier(m_nMinute);
    }

    public WDObjet getSeconde()
    {
        return new WDEntier(m_nSeconde);
    }

    public String getChaineHeure()
    {
        return ValueConverter.padWithZeros(m_nHeure, 2);
    }

    public String getChaineMinute()
    {
        return ValueConverter.padWithZeros(m_nMinute, 2);
    }

    public String getChaineSeconde()
    {
        return ValueConverter.padWithZeros(m_nSeconde, 2);
    }

    public String getChaineMilliseconde()
    {
        return ValueConverter.padWithZeros(m_nMilliseconde, 3);
    }

    public String getAMPM()
    {
        // Midnight (0 h) is AM and noon (12 h) is PM.
        return m_nHeure < 12 ? "AM" : "PM";
    }

    public void setAMPM(String ampm)
    {
        // Keeps the 12-hour part and adds 12 only for "PM" in any case; any other text gives AM.
        // E.g. 15 h with "AM" gives 3, 3 h with "pm" gives 15, and 12 h with "AM" gives 0.
        m_nHeure = m_nHeure % 12 + ("PM".equalsIgnoreCase(ampm) ? 12 : 0);
    }

    public void setHeureSansVerif(int heure)
    {
        m_nHeure = heure;
    }

    public void setMinuteSansVerif(int minute)
    {
        m_nMinute = minute;
    }

    public void setSecondeSansVerif(int seconde)
    {
        m_nSeconde = seconde;
    }

    public void setMillisecondeSansVerif(int milliseconde)
    {
        m_nMilliseconde = milliseconde;
    }

    public boolean estValide()
    {
        // Each part is checked against its own range; the SansVerif setters and integer assignment
        // can produce values outside them.
        return m_nHeure >= 0 && m_nHeure < 24 && m_nMinute >= 0 && m_nMinute < 60 && m_nSeconde >= 0 && m_nSeconde < 60
            && m_nMilliseconde >= 0 && m_nMilliseconde < MILLIS_PER_SECOND;
    }

    public void verifHeure()
    {
        if (!estValide())
        {
            // The error carries the time's text form.
            WDErreurManager.throwError(new String[] {getString()});
        }
    }

    @Override
    public String getString()
    {
        return ValueConverter.formatTimeDigits(this);
    }

    /** Millisecondes depuis minuit. */
    @Override
    public int getInt()
    {
        return m_nHeure * MILLIS_PER_HOUR + m_nMinute * MILLIS_PER_MINUTE + m_nSeconde * MILLIS_PER_SECOND + m_nMilliseconde;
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

    @Override
    public void setValeur(WDObjet valeur)
    {
        WDObjet v = valeur.getValeur();
        if (v instanceof WDHeure)
        {
            WDHeure h = (WDHeure) v;
            m_nHeure = h.m_nHeure;
            m_nMinute = h.m_nMinute;
            m_nSeconde = h.m_nSeconde;
            m_nMilliseconde = h.m_nMilliseconde;
        }
        else if (v instanceof WDEntier || v instanceof WDEntier8 || v.isDuree())
        {
            // Hours are not reduced modulo 24, e.g. 90 000 000 ms gives 25 h, which estValide
            // rejects. 3 723 004 gives 1 h 2 min 3 s 4 ms.
            int ms = v.getInt();
            m_nHeure = ms / MILLIS_PER_HOUR;
            m_nMinute = (ms % MILLIS_PER_HOUR) / MILLIS_PER_MINUTE;
            m_nSeconde = (ms % MILLIS_PER_MINUTE) / MILLIS_PER_SECOND;
            m_nMilliseconde = ms % MILLIS_PER_SECOND;
        }
        else
        {
            setValeur(v.getString());
        }
    }

    /** Texte "HHMMSS", "HHMMSSCC" ou "HHMMSSmmm". */
    @Override
    public void setValeur(String valeur)
    {
        String s = valeur.trim();
        // The tail after the seconds is taken before padding, so its length gives the precision.
        // Two digits are hundredths (×10), one digit tenths (×100) and three digits milliseconds,
        // e.g. "14300025" and "143000250" both give 250 ms.
        String fin = s.length() > 6 ? s.substring(6) : "";
        // Six padding zeros make short text parse, e.g. "14" gives 14:00:00.
        s = s + "000000";
        m_nHeure = ValueConverter.parseInt(s.substring(0, 2));
        m_nMinute = ValueConverter.parseInt(s.substring(2, 4));
        m_nSeconde = ValueConverter.parseInt(s.substring(4, 6));
        m_nMilliseconde = ValueConverter.parseInt(fin) * (fin.length() == 2 ? 10 : fin.length() == 1 ? 100 : 1);
    }
}
