/*
 * Wraps a double as a WL real. Conversions to int and long truncate, the boolean is true for any
 * non-zero value, and the text form comes from ValueConverter.formatDouble with 15 as its
 * precision argument.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.file.ValueConverter;

/**
 * Réel.
 */
public class WDReel extends WDObjet
{
    protected double m_dValeur;

    public WDReel()
    {
    }

    public WDReel(double valeur)
    {
        m_dValeur = valeur;
    }

    @Override
    public int getTypeVar()
    {
        return 12;
    }

    @Override
    public String getString()
    {
        return ValueConverter.formatDouble(getDouble(), 15);
    }

    @Override
    public int getInt()
    {
        // The Java cast truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
        return (int) getDouble();
    }

    @Override
    public long getLong()
    {
        return (long) getDouble();
    }

    @Override
    public double getDouble()
    {
        return m_dValeur;
    }

    @Override
    public boolean getBoolean()
    {
        return getDouble() != 0;
    }

    @Override
    public void setValeur(WDObjet valeur)
    {
        m_dValeur = valeur.getDouble();
    }

    @Override
    public boolean isNumerique()
    {
        return true;
    }

    @Override
    public WDObjet opPlus(WDObjet valeur)
    {
        // The sum is always a new real, even when the other operand is an integer, and neither
        // operand changes.
        return new WDReel(getDouble() + valeur.getDouble());
    }
}
