package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.projet.WDProjet;

/**
 * Texte traduit : un texte par langue du projet, dans l'ordre où le projet déclare ses langues.
 */
public class WDChaineMultilangue
{
    /** Le texte de la langue courante du projet ; celui de la première langue (le français) sans projet. */
    public static String getString(String... textes)
    {
        WDProjet projet = WDProjet.getInstance();
        int i = projet != null ? projet.getIndiceLangue() : 0;
        return i < textes.length ? textes[i] : textes[0];
    }
}
