package fr.pcsoft.wdjava.framework;

/**
 * Absence de valeur (retour d'une procédure sans valeur de retour).
 */
public class WDVoid extends WDObjet
{
    private final String m_strNomFonction;

    public WDVoid()
    {
        this("");
    }

    public WDVoid(String nomFonction)
    {
        m_strNomFonction = nomFonction;
    }

    @Override
    public boolean isVoid()
    {
        return getValeur() == this;
    }

    @Override
    public boolean isValeurNull()
    {
        return getValeur() == this || super.isValeurNull();
    }
}
