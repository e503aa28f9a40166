package fr.pcsoft.wdjava.framework.poo;

/**
 * Noms des types et des éléments générés.
 */
public class PooUtils
{
    /** Nom Java complet du type. */
    public static String getTypeName(Class<?> type)
    {
        return type.getName();
    }

    /** Nom WL d'un élément généré, sans le préfixe de génération (mWD_, pWD_, GWDF, GWDC...). */
    public static String mettreANomCorrect(String nom)
    {
        return nom.replaceFirst("^[a-z]WD_|^GWD[A-Z]", "");
    }
}
