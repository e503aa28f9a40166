package fr.pcsoft.wdjava.framework.poo;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Instance dynamique d'une classe WL, encore sans objet.
 */
public class WDInstanceDynamique extends WDObjet
{
    /** La classe déclarée (null : toute classe). */
    protected final Class<?> m_classe;

    public WDInstanceDynamique()
    {
        this(null);
    }

    public WDInstanceDynamique(Class<?> classe)
    {
        m_classe = classe;
    }

    @Override
    public boolean isValeurNull()
    {
        return true;
    }
}
