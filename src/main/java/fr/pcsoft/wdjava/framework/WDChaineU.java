/*
 * Unicode string kind of WDChaine; WDObjet.setValeur(String) wraps plain text in this class before
 * assigning it.
 */
package fr.pcsoft.wdjava.framework;

/**
 * Chaîne unicode.
 */
public class WDChaineU extends WDChaine
{
    public WDChaineU()
    {
    }

    public WDChaineU(String valeur)
    {
        super(valeur);
    }

    public WDChaineU(WDObjet valeur)
    {
        super(valeur);
    }

    @Override
    public int getTypeVar()
    {
        return 16;
    }
}
