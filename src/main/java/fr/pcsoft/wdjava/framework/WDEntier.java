/*
 * Signed 32-bit integer. Conversions widen the stored int, and the boolean view is true when
 * nonzero. opPlus picks the result type from the right operand: real or monetary gives a WDReel,
 * 8-byte gives a WDEntier8, and anything else gives int addition.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.file.ValueConverter;

/**
 * Entier sur 4 octets.
 */
public class WDEntier extends WDObjet
{
    protected int m_nValeur;

    public WDEntier()
    {
    }

    public WDEntier(int valeur)
    {
        m_nValeur = valeur;
    }

    public WDEntier(double valeur)
    {
        // Java's cast truncates toward zero and saturates at the int bounds, e.g. 2.9 gives 2 and
        // -2.9 gives -2.
        m_nValeur = (int) valeur;
    }

    public WDEntier(String valeur)
    {
        m_nValeur = ValueConverter.parseInt(valeur);
    }

    @Override
    public int getTypeVar()
    {
        return 8;
    }

    @Override
    public String getString()
    {
        return Integer.toString(getInt());
    }

    @Override
    public int getInt()
    {
        return m_nValeur;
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
    public boolean getBoolean()
    {
        return getInt() != 0;
    }

    @Override
    public void setValeur(WDObjet valeur)
    {
        // Reads the source through getInt, so a WDEntier8 is narrowed by truncation.
        m_nValeur = valeur.getInt();
    }

    @Override
    public boolean isNumerique()
    {
        return true;
    }

    @Override
    public WDObjet opPlus(WDObjet valeur)
    {
        WDObjet v = valeur.getValeur();
        if (v instanceof WDReel || v instanceof WDMonetaire)
        {
            // A monetary operand is read as double, so its exact decimal is lost in the sum.
            return new WDReel(getDouble() + v.getDouble());
        }
        if (v instanceof WDEntier8)
        {
            return new WDEntier8(getLong() + v.getLong());
        }
        // Every other operand, strings and dates included, is read through getInt; the sum wraps
        // on overflow, e.g. Integer.MAX_VALUE + 1 gives Integer.MIN_VALUE.
        return new WDEntier(getInt() + v.getInt());
    }
}
