package fr.pcsoft.wdjava.framework.ihm;

/**
 * Champ de saisie vu par les masques de saisie (ihm.format).
 * @see WDChampSaisieSimple
 */
public interface InputField extends InputControl
{
}
