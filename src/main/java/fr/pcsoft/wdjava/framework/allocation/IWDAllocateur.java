package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Alloue les instances d'une classe WL (tableaux et membres de type classe).
 */
public interface IWDAllocateur
{
    boolean isDynamique();

    Class<?> getClasseWD();

    WDObjet creerInstance();
}
