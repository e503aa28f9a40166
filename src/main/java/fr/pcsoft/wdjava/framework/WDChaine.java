/*
 * Holds a WL string as text, optionally with the bytes it was built from; the numeric and boolean
 * views parse the text on each call through ValueConverter. Assigning from a buffer or a
 * byte-backed string keeps the bytes, any other value is copied as text, and assigning text drops
 * the bytes.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.file.StringSizer;
import fr.pcsoft.wdjava.framework.file.ValueConverter;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

import java.math.BigDecimal;

/**
 * Chaîne WL.
 */
public class WDChaine extends WDObjet
{
    protected String m_strValeur = "";
    /** Contenu binaire quand la chaîne est construite à partir d'octets. */
    private byte[] m_tabOctets;

    public WDChaine()
    {
    }

    public WDChaine(String valeur)
    {
        m_strValeur = valeur != null ? valeur : "";
    }

    public WDChaine(WDObjet valeur)
    {
        setValeur(valeur);
    }

    public WDChaine(boolean valeur)
    {
        setValeur(valeur);
    }

    public WDChaine(byte[] valeur)
    {
        setValeur(valeur);
    }

    /** 16 (unicode) ou 17 (ansi) selon le mode du projet. */
    public static int getTypeChaineAnsiOuUnicode()
    {
        WDProjet projet = WDProjet.getInstance();
        // With no project instance, the type is 16.
        return projet != null && projet.isModeAnsi() ? 17 : 16;
    }

    @Override
    public int getTypeVar()
    {
        return getTypeChaineAnsiOuUnicode();
    }

    @Override
    public String getString()
    {
        return m_strValeur;
    }

    @Override
    public int getInt()
    {
        return ValueConverter.parseInt(m_strValeur);
    }

    @Override
    public long getLong()
    {
        return ValueConverter.parseLongValue(m_strValeur);
    }

    @Override
    public double getDouble()
    {
        return atof();
    }

    @Override
    public BigDecimal getMonetaire()
    {
        return ValueConverter.parseBigDecimal(m_strValeur);
    }

    @Override
    public boolean getBoolean()
    {
        return ValueConverter.parseBoolean(m_strValeur);
    }

    @Override
    public byte[] getDonneeBinaire()
    {
        // A text-only string is encoded on each call, so the result follows the project mode in
        // force at the time of the call.
        return m_tabOctets != null ? m_tabOctets : ValueConverter.encodeWithMode(m_strValeur);
    }

    public double atof()
    {
        return ValueConverter.parseDecimal(m_strValeur);
    }

    /** Taille estimée de la chaîne en mémoire. */
    public int sizeOf()
    {
        // A byte-backed string reports its byte count, for example 3 for a three-byte array,
        // whatever the length of the decoded text.
        return m_tabOctets != null ? m_tabOctets.length : StringSizer.measure(m_strValeur);
    }

    @Override
    public void setValeur(WDObjet valeur)
    {
        WDObjet v = valeur.getValeur();
        // && binds tighter than ||, so the test reads: a buffer, or a string that carries bytes.
        if (v instanceof WDBuffer || v instanceof WDChaine && ((WDChaine) v).m_tabOctets != null)
        {
            setValeur(v.getDonneeBinaire());
        }
        else
        {
            setValeur(v.getString());
        }
    }

    @Override
    public void setValeur(String valeur)
    {
        m_strValeur = valeur != null ? valeur : "";
        m_tabOctets = null;
    }

    public void setValeur(byte[] valeur)
    {
        m_strValeur = valeur != null ? ValueConverter.decodeBytesByMode(valeur) : "";
        // The array itself is kept, not a copy; a null array leaves m_tabOctets null, so the
        // string then counts as text-only.
        m_tabOctets = valeur;
    }

    @Override
    public boolean isValeurNull()
    {
        return false;
    }
}
