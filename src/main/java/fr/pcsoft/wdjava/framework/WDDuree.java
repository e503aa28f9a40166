/*
 * Signed duration held as one long count of milliseconds. The part getters all work on the
 * absolute value, so the sign is read only through isDureeNegative. The text and numeric
 * conversions expose the raw count, not a formatted duration.
 */
package fr.pcsoft.wdjava.framework;

/**
 * Durée WL, en millisecondes (signée).
 */
public class WDDuree extends WDObjet implements DateTimeConstants
{
    protected long m_lDuree;

    public WDDuree()
    {
    }

    public WDDuree(long millisecondes)
    {
        m_lDuree = millisecondes;
    }

    public WDDuree(int jours, int heures, int minutes, int secondes, int millisecondes, int signe)
    {
        // The sign multiplies the whole total, and each part is widened to long before scaling.
        // E.g. (1, 2, 0, 0, 0, -1) gives -(86 400 000 + 7 200 000) = -93 600 000.
        m_lDuree = signe * ((long) jours * MILLIS_PER_DAY + (long) heures * MILLIS_PER_HOUR + (long) minutes * MILLIS_PER_MINUTE
            + (long) secondes * MILLIS_PER_SECOND + millisecondes);
    }

    @Override
    public int getTypeVar()
    {
        return 27;
    }

    @Override
    public boolean isDuree()
    {
        return true;
    }

    public boolean isDureeNegative()
    {
        return m_lDuree < 0;
    }

    private long abs()
    {
        return Math.abs(m_lDuree);
    }

    public int _getJour()
    {
        // On -93 600 000 this gives 1 day and _getHeure gives 2: the remainder after whole days
        // divided by an hour.
        return (int) (abs() / MILLIS_PER_DAY);
    }

    public int _getHeure()
    {
        return (int) (abs() % MILLIS_PER_DAY / MILLIS_PER_HOUR);
    }

    public int _getMinute()
    {
        return (int) (abs() % MILLIS_PER_HOUR / MILLIS_PER_MINUTE);
    }

    public int _getSeconde()
    {
        return (int) (abs() % MILLIS_PER_MINUTE / MILLIS_PER_SECOND);
    }

    public int _getMilliSeconde()
    {
        return (int) (abs() % MILLIS_PER_SECOND);
    }

    public int _getCentiemeSeconde()
    {
        // Truncates, e.g. 999 ms gives 99 hundredths and _getDixiemeSeconde gives 9.
        return _getMilliSeconde() / 10;
    }

    public int _getDixiemeSeconde()
    {
        return _getMilliSeconde() / 100;
    }

    @Override
    public String getString()
    {
        // The text is the millisecond count itself, e.g. "-93600000".
        return Long.toString(getLong());
    }

    @Override
    public long getLong()
    {
        return m_lDuree;
    }

    @Override
    public int getInt()
    {
        // The cast keeps the low 32 bits, so durations past about 24.8 days lose their value.
        return (int) getLong();
    }

    @Override
    public double getDouble()
    {
        return getLong();
    }

    @Override
    public void setValeur(WDObjet valeur)
    {
        m_lDuree = valeur.getLong();
    }
}
