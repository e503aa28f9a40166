package fr.pcsoft.wdjava.framework;

/**
 * Série de valeurs (liste entre crochets passée comme une seule valeur).
 */
public class WDSerie extends WDObjet
{
    private final WDObjet[] m_tabValeurs;

    public WDSerie(WDObjet... valeurs)
    {
        m_tabValeurs = valeurs;
    }

    public WDObjet[] getTabValeurs()
    {
        return m_tabValeurs;
    }

    @Override
    public boolean isSerie()
    {
        return true;
    }
}
