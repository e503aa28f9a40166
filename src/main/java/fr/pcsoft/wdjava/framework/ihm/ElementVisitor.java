package fr.pcsoft.wdjava.framework.ihm;

/**
 * Visiteur des fils d'un conteneur (voir {@link WDConteneurManager#parcourir(ElementVisitor)}).
 */
interface ElementVisitor
{
	default void visiterElement(ElementIHM element)
	{
	}

	default void visiterConteneur(ConteneurIHM conteneur)
	{
	}

	default void visiterObjet(ObjetGraphique objet)
	{
	}
}
