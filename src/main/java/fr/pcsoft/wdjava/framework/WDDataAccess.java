/*
 * Base for data sources. It narrows getRubriqueSansCasseNiAccent so field lookups return a
 * WDDataAccess, and it names the source by its string conversion. Every descriptive property
 * defaults to null and release and setRequired do nothing, so a subclass overrides only what it
 * can expose.
 */
package fr.pcsoft.wdjava.framework;

/**
 * Source de données (connexion, fichier, requête, rubrique). Les propriétés qu'une source n'a pas valent null.
 */
public abstract class WDDataAccess extends WDObjet
{
    @Override
    public WDDataAccess getRubriqueSansCasseNiAccent(String nom)
    {
        // The cast passes null through but throws ClassCastException when the designated value's
        // field is not a WDDataAccess.
        return (WDDataAccess) super.getRubriqueSansCasseNiAccent(nom);
    }

    public String getNomSourceDonnees()
    {
        // The name is the string conversion unless a subclass overrides getString, so a
        // designating value reports the name of the value it designates.
        return getString();
    }

    public WDChaine getNom()
    {
        return null;
    }

    public WDChaine getNomDecrit()
    {
        return null;
    }

    public WDChaine getNomPhysique()
    {
        return null;
    }

    public WDChaine getNomPhysiqueDecrit()
    {
        return null;
    }

    public WDChaine getAbreviation()
    {
        return null;
    }

    public WDChaine getBaseDeDonnees()
    {
        return null;
    }

    public WDChaine getConditionFiltre()
    {
        return null;
    }

    public WDChaine getConnexion()
    {
        return null;
    }

    public WDObjet getBorneMax()
    {
        return null;
    }

    public WDObjet getBorneMin()
    {
        return null;
    }

    public WDBooleen getFiltreAvecBornes()
    {
        return null;
    }

    public WDBooleen getNouvelEnregistrement()
    {
        return null;
    }

    public WDEntier getNbRubrique()
    {
        return null;
    }

    public WDEntier getNbRubriqueCle()
    {
        return null;
    }

    public WDEntier getNbRubriqueMemo()
    {
        return null;
    }

    /** Libère la source (fermeture). */
    public void release()
    {
    }

    /** Marque la source comme devant être rouverte avant usage. */
    public void setRequired(boolean b)
    {
    }
}
