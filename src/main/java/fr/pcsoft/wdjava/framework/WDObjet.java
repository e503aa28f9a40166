/*
 * Base of every WL value. A value that designates another (getValeur returning a different object)
 * has its conversions, setters, tests and field lookups forwarded there; a simple value falls back
 * to its own string form and the parsers of ValueConverter. Typed setValeur overloads wrap their
 * argument in the matching value class and funnel into setValeur(WDObjet), so a subclass only
 * needs to override that one. opEgal compares numerically when both sides are numeric, and by text
 * otherwise.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.file.ValueConverter;

import java.io.BufferedInputStream;
import java.math.BigDecimal;

/**
 * Base des valeurs WL. Une valeur qui en désigne une autre (champ, rubrique) redéfinit getValeur() :
 * les conversions et les affectations passent alors par la valeur désignée.
 */
public abstract class WDObjet
{
    public static final WDObjet NULL = new WDVoid();
    public static final WDBooleen ErreurDetectee = new WDBooleen(false);

    /** La valeur désignée (elle-même pour une valeur simple). */
    public WDObjet getValeur()
    {
        return this;
    }

    /**
     * Defaults to the designated value.
     */
    public WDObjet getValeurMemorisee()
    {
        return getValeur();
    }

    private WDObjet getAutre()
    {
        WDObjet v = getValeur();
        // Returning null when the value designates itself or nothing stops the forwarding
        // defaults; without the v != this test they would recurse forever.
        return v != null && v != this ? v : null;
    }

    public String getString()
    {
        WDObjet v = getAutre();
        return v != null ? v.getString() : "";
    }

    public int getInt()
    {
        WDObjet v = getAutre();
        // A simple value parses its own text; if it overrides neither getString nor getValeur,
        // that text is "".
        return v != null ? v.getInt() : ValueConverter.parseInt(getString());
    }

    public long getLong()
    {
        WDObjet v = getAutre();
        return v != null ? v.getLong() : ValueConverter.parseLongValue(getString());
    }

    public double getDouble()
    {
        WDObjet v = getAutre();
        return v != null ? v.getDouble() : ValueConverter.parseDecimal(getString());
    }

    public BigDecimal getMonetaire()
    {
        WDObjet v = getAutre();
        // The fallback goes through the double, so it carries that conversion's precision.
        return v != null ? v.getMonetaire() : BigDecimal.valueOf(getDouble());
    }

    public boolean getBoolean()
    {
        WDObjet v = getAutre();
        return v != null ? v.getBoolean() : getDouble() != 0;
    }

    public byte[] getDonneeBinaire()
    {
        WDObjet v = getAutre();
        return v != null ? v.getDonneeBinaire() : ValueConverter.encodeWithMode(getString());
    }

    public BufferedInputStream getFluxOctet()
    {
        return null;
    }

    public int getTypeVar()
    {
        WDObjet v = getAutre();
        // A simple value that does not override this reports type 0.
        return v != null ? v.getTypeVar() : 0;
    }

    public String getNomType()
    {
        return ValueConverter.getTypeLabel(getTypeVar());
    }

    public void setValeur(WDObjet valeur)
    {
        // On a simple value this does nothing; concrete types override it.
        WDObjet v = getAutre();
        if (v != null)
        {
            v.setValeur(valeur);
        }
    }

    public void setValeur(String valeur)
    {
        // WDDate and its subclass override this overload and parse the text directly instead of
        // wrapping it.
        setValeur(new WDChaineU(valeur));
    }

    public void setValeur(int valeur)
    {
        setValeur(new WDEntier(valeur));
    }

    public void setValeur(long valeur)
    {
        setValeur(new WDEntier8(valeur));
    }

    public void setValeur(double valeur)
    {
        setValeur(new WDReel(valeur));
    }

    public void setValeur(boolean valeur)
    {
        setValeur(new WDBooleen(valeur));
    }

    @SuppressWarnings("unchecked")
    public <T> T checkType(Class<T> type)
    {
        // Walks the chain of designated values until one is an instance of type, and returns null
        // when none is.
        if (type.isInstance(this))
        {
            return (T) this;
        }
        WDObjet v = getAutre();
        return v != null ? v.checkType(type) : null;
    }

    public boolean opEgal(WDObjet valeur)
    {
        WDObjet v = getAutre();
        if (v != null)
        {
            return v.opEgal(valeur);
        }
        // Numeric pairs compare as doubles, e.g. WDEntier 2 equals WDReel 2.0. Other pairs compare
        // text case-sensitively, e.g. a date equals the string "20240305".
        WDObjet autre = valeur.getValeur();
        if (isNumerique() && autre.isNumerique())
        {
            return getDouble() == autre.getDouble();
        }
        return getString().equals(autre.getString());
    }

    public boolean opEgal(String valeur)
    {
        return opEgal(new WDChaineU(valeur));
    }

    public boolean opDiff(String valeur)
    {
        return !opEgal(valeur);
    }

    public WDObjet opPlus(WDObjet valeur)
    {
        WDObjet v = getAutre();
        if (v != null)
        {
            return v.opPlus(valeur);
        }
        // Default is text concatenation; numeric and date types override it.
        return new WDChaineU(getString() + valeur.getString());
    }

    public boolean isChamp()
    {
        return false;
    }

    public boolean isVoid()
    {
        return false;
    }

    public boolean isValeurNull()
    {
        WDObjet v = getAutre();
        // A simple value is never null-valued unless a subclass says so.
        return v != null && v.isValeurNull();
    }

    public boolean isNumerique()
    {
        WDObjet v = getAutre();
        return v != null && v.isNumerique();
    }

    public boolean isDate()
    {
        return false;
    }

    public boolean isHeure()
    {
        return false;
    }

    public boolean isDateHeure()
    {
        return false;
    }

    public boolean isDuree()
    {
        return false;
    }

    public boolean isMemoBinaire()
    {
        return false;
    }

    public boolean isSerie()
    {
        return false;
    }

    public boolean isFichier()
    {
        return false;
    }

    public boolean isSourceDonnees()
    {
        return false;
    }

    /** Rubrique d'un fichier ou d'une requête désigné(e) par cette valeur. */
    public WDObjet getRubriqueSansCasseNiAccent(String nom)
    {
        WDObjet v = getAutre();
        // A simple value has no fields, so the lookup gives null.
        return v != null ? v.getRubriqueSansCasseNiAccent(nom) : null;
    }

    public WDObjet chercherSousElement(String nom)
    {
        return null;
    }

    public WDObjet getElement(String nom)
    {
        return chercherSousElement(nom);
    }

    public String getMessageAccesPropieteInterdite(String nom)
    {
        return nom;
    }

    public String getMessageLecturePropieteInterdite(String nom)
    {
        return nom;
    }

    protected void affecterPropriete(EWDPropriete propriete, WDObjet valeur)
    {
    }

    protected WDObjet lirePropriete(EWDPropriete propriete)
    {
        return null;
    }

    @Override
    public String toString()
    {
        // String concatenation and logging show the WL text form.
        return getString();
    }
}
