/*
 * Wraps a byte array as a WL buffer of type 28; the string view is decoded from the bytes on each
 * call, and assignment takes the binary view of the other value.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.file.ValueConverter;

/**
 * Buffer (suite d'octets).
 */
public class WDBuffer extends WDObjet
{
    protected byte[] m_tabOctets = new byte[0];

    public WDBuffer()
    {
    }

    public WDBuffer(byte[] valeur)
    {
        // A null array becomes an empty one, so getDonneeBinaire never returns null from this
        // constructor.
        m_tabOctets = valeur != null ? valeur : new byte[0];
    }

    @Override
    public int getTypeVar()
    {
        return 28;
    }

    @Override
    public String getString()
    {
        return ValueConverter.decodeBytesByMode(getDonneeBinaire());
    }

    @Override
    public byte[] getDonneeBinaire()
    {
        return m_tabOctets;
    }

    @Override
    public void setValeur(WDObjet valeur)
    {
        m_tabOctets = valeur.getDonneeBinaire();
    }
}
