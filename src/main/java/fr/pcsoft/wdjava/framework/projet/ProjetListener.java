package fr.pcsoft.wdjava.framework.projet;

public interface ProjetListener {


	
	/**
	 * Cet évènement est déclenché lors de la fermeture du projet
	 */
	void onFermetureProjet();
	
	/**
	 * Cet évènement est déclenché lorsqu'il n'y a plus assez de mémoire
	 */
	void onLowMemory();

	/**
	 * Cet évènement est déclenché lors du changement de titre
	 * @param nom
	 */
	void onChangementTitre(String nom);
}
