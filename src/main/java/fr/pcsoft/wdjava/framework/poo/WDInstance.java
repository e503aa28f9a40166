/*
 * Wraps an instance holder as a WDObjet whose getValeur returns the held object itself.
 */
package fr.pcsoft.wdjava.framework.poo;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Instance de classe : désigne l'objet porté.
 */
public class WDInstance extends WDObjet
{
    private final WDObjet m_instance;

    public WDInstance(WDInstanceHolder instance)
    {
        // The holder must also be a WDObjet, otherwise this cast throws ClassCastException.
        m_instance = (WDObjet) instance;
    }

    @Override
    public WDObjet getValeur()
    {
        return m_instance;
    }
}
