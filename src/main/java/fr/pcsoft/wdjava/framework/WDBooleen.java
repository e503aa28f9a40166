/*
 * Holds a WL boolean in one field and derives every other view from getBoolean: true reads as 1 in
 * string, int, long and double form, and false as 0.
 */
package fr.pcsoft.wdjava.framework;

/**
 * Booléen.
 */
public class WDBooleen extends WDObjet
{
    protected boolean m_bValeur;

    public WDBooleen()
    {
    }

    public WDBooleen(boolean valeur)
    {
        m_bValeur = valeur;
    }

    @Override
    public int getTypeVar()
    {
        return 1;
    }

    @Override
    public String getString()
    {
        return getBoolean() ? "1" : "0";
    }

    @Override
    public int getInt()
    {
        return getBoolean() ? 1 : 0;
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
        return m_bValeur;
    }

    @Override
    public void setValeur(WDObjet valeur)
    {
        // Takes the boolean view of the other value, so a WDChaine is converted through its own
        // getBoolean.
        m_bValeur = valeur.getBoolean();
    }
}
