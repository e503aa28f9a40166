/*
 * Signed 64-bit integer mirroring WDEntier. Conversions come from the stored long, and opPlus
 * yields a WDReel for real or monetary operands and a WDEntier8 otherwise.
 */
package fr.pcsoft.wdjava.framework;

/**
 * Entier sur 8 octets.
 */
public class WDEntier8 extends WDObjet
{
    protected long m_lValeur;

    public WDEntier8()
    {
    }

    public WDEntier8(long valeur)
    {
        m_lValeur = valeur;
    }

    @Override
    public int getTypeVar()
    {
        return 9;
    }

    @Override
    public String getString()
    {
        return Long.toString(getLong());
    }

    @Override
    public int getInt()
    {
        // Narrowing keeps the low 32 bits, so 2^32 + 5 reads as 5.
        return (int) getLong();
    }

    @Override
    public long getLong()
    {
        return m_lValeur;
    }

    @Override
    public double getDouble()
    {
        return getLong();
    }

    @Override
    public boolean getBoolean()
    {
        return getLong() != 0;
    }

    @Override
    public void setValeur(WDObjet valeur)
    {
        m_lValeur = valeur.getLong();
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
            return new WDReel(getDouble() + v.getDouble());
        }
        // Every other operand is read through getLong; the long sum wraps on overflow.
        return new WDEntier8(getLong() + v.getLong());
    }
}
