package fr.pcsoft.wdjava.framework.ihm;

/** Autre nom de {@link WDFenetre} : inactive quand une autre fenêtre la recouvre. */
public abstract class AbstractFenetre extends ConteneurIHM
{
	boolean inactive = false;
}
