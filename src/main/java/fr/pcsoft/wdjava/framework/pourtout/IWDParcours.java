package fr.pcsoft.wdjava.framework.pourtout;

/** Parcours (POUR TOUT) en cours, empilé dans le contexte WL. */
public interface IWDParcours
{
	void release();
}
