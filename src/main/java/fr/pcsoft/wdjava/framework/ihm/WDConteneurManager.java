/*
 * Keeps a container's child controls in the order they were added and walks them with a visitor.
 * Saving to a file and loading from it both use that same walk, with a save or load listener built
 * on this manager.
 */
package fr.pcsoft.wdjava.framework.ihm;

import java.util.ArrayList;
import java.util.List;

/**
 * Registre des fils d'un conteneur, dans l'ordre de leur ajout, et parcours par visiteur.
 */
public class WDConteneurManager
{
	private final List<ChampBase> fils = new ArrayList<ChampBase>();

	public void ajouter(ChampBase champ)
	{
		fils.add(champ);
	}

	public List<ChampBase> getFils()
	{
		return fils;
	}

	/**
	 * Returns the first child whose name matches ignoring case, or null if none does.
	 */
	public ChampBase getFils(String nom)
	{
		for (ChampBase champ : fils)
		{
			if (champ._getNom().equalsIgnoreCase(nom))
				return champ;
		}
		return null;
	}

	public void parcourir(ElementVisitor visiteur)
	{
		for (ChampBase champ : fils)
		{
			if (champ instanceof ConteneurIHM)
				visiteur.visiterConteneur((ConteneurIHM) champ);
			else
				visiteur.visiterElement(champ);
		}
	}

	public void ecranVersFichier(String fichier)
	{
		parcourir(new FileSaveListener(this, fichier));
	}

	public void fichierVersEcran(String fichier)
	{
		parcourir(new FileLoadListener(this, fichier));
	}
}
