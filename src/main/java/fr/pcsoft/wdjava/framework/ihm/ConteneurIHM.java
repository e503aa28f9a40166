/*
 * Container field that keeps its child fields in a single WDConteneurManager and forwards name
 * lookups, iteration and file transfers to it. Adding a child first points the child's
 * conteneurParent at this container and then registers it with the manager. getFils and
 * getFilsDirect make the same lookup by name. Screen-to-file and file-to-screen transfers are left
 * to the manager rather than handled here.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.WDObjet;

import java.util.Iterator;
import java.util.List;

/**
 * Champ qui contient d'autres champs (fenêtre, zone répétée...).
 */
public abstract class ConteneurIHM extends ChampBase implements FilsProvider, WDContainerMarker, ElementHolder
{
	private final WDConteneurManager conteneurManager = new WDConteneurManager();

	public void ajouter(String nom, ChampBase champ)
	{
		// The parent link is set before registration, so the child already points to this
		// container once the manager holds it.
		champ.conteneurParent = this;
		conteneurManager.ajouter(champ);
	}

	public final WDConteneurManager getConteneurManager()
	{
		return conteneurManager;
	}

	public List<ChampBase> getChamps()
	{
		return conteneurManager.getFils();
	}

	@Override
	public WDObjet getFils(String nom)
	{
		return conteneurManager.getFils(nom);
	}

	@Override
	public WDObjet getFilsDirect(String nom)
	{
		return conteneurManager.getFils(nom);
	}

	@Override
	public Iterator getLstFils()
	{
		// The iterator runs over the same list that getChamps returns.
		return conteneurManager.getFils().iterator();
	}

	/**
	 * Nom du champ à qui rendre le focus après un clic (aucun par défaut).
	 */
	public String getChampPrecedent()
	{
		return null;
	}

	public void restaurerValeur()
	{
	}

	@Override
	public void ecranVersFichier(String fichier)
	{
		conteneurManager.ecranVersFichier(fichier);
	}

	@Override
	public void fichierVersEcran(String fichier)
	{
		conteneurManager.fichierVersEcran(fichier);
	}
}
