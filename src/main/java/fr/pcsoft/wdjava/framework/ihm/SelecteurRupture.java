package fr.pcsoft.wdjava.framework.ihm;

/**
 * Sélecteur d'une zone répétée avec ruptures : il se dessine sur la ligne courante.
 */
interface SelecteurRupture
{
	void setLigneCourante(LigneZoneRepetee ligne);
}
