package fr.pcsoft.wdjava.framework.ihm.multitouch;

/**
 * Mode de gestion du toucher d'une image : aucun, simple (défilement) ou multitouch (zoom).
 */
public enum TouchMode {
	AUCUN,
	SIMPLE,
	MULTITOUCH
}
