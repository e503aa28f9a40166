/*
 * Ansi string kind of WDChaine: constructors defer to the parent, and getTypeVar reports code 17.
 */
package fr.pcsoft.wdjava.framework;

/**
 * Chaîne ansi.
 */
public class WDChaineA extends WDChaine
{
    public WDChaineA()
    {
    }

    public WDChaineA(String valeur)
    {
        super(valeur);
    }

    public WDChaineA(WDObjet valeur)
    {
        super(valeur);
    }

    @Override
    public int getTypeVar()
    {
        return 17;
    }
}
