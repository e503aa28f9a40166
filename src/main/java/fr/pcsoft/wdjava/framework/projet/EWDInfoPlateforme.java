package fr.pcsoft.wdjava.framework.projet;

/** Informations sur la plate-forme pour laquelle le projet a été conçu (voir WDProjet.getInfoPlateforme). */
public enum EWDInfoPlateforme
{
	DPI_ECRAN, HAUTEUR_ACTION_BAR, HAUTEUR_BARRE_TITRE, HAUTEUR_BARRE_SYSTEME, HAUTEUR_BARRE_BAS, HAUTEUR_ECRAN, LARGEUR_ECRAN
}
