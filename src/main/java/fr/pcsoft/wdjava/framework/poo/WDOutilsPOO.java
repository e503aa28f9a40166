package fr.pcsoft.wdjava.framework.poo;

/**
 * Autre nom de {@link PooUtils}.
 */
public class WDOutilsPOO extends PooUtils
{
}
