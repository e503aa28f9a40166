package fr.pcsoft.wdjava.framework.ihm;

/** Autre nom de {@link WDFenetre}. */
public interface BaseWindow
{
}
