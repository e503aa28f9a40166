package fr.pcsoft.wdjava.framework.ihm.bitmap;

/**
 * Cache d'images indexé par chemin, opacité et symétrie.
 */
public interface BitmapCache<T>
{
	T get(String chemin, int opacite, int symetrie);

	T remove(String chemin, int opacite, int symetrie);

	void put(String chemin, T image, int opacite, int symetrie);

	/** L'image du chemin a changé sur le support : l'entrée est retirée. */
	void update(String chemin, int opacite, int symetrie);

	void refresh(String chemin, int opacite, int symetrie);
}
