package fr.pcsoft.wdjava.framework.persistence;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.ihm.PersistentElement;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDObjetAPCodeExtended;

/**
 * Where the persistent values are kept: the values of the persistent controls (a node per element,
 * checked by its QUID and checksum), the windows' position and size, and the parameters
 * (SauveParamètre). On Android the application's preferences (PreferencesStore, type 0); an INI
 * file is FileStore (type 3).
 */
public abstract class PersistenceStore
{
	private static PersistenceStore store;

	/** The project's store: its preferences. */
	public static PersistenceStore getInstance()
	{
		if (store == null)
			store = new PreferencesStore(null);
		return store;
	}

	public abstract int getType();

	public abstract String getSeparator();

	public abstract String buildNodeName(WDObjetAPCodeExtended element);

	/** Section and entry of a parameter's key. */
	public abstract String[] splitKey(String cle);

	public abstract String readNodeValue(PersistentElement element);

	public abstract void writeNodeValue(PersistentElement element, String valeur);

	public abstract WDEntier readNumber(PersistentElement element);

	public abstract String readValue(String cle);

	public abstract void writeValue(String cle, String valeur);

	public abstract boolean removeValue(String cle);

	public abstract boolean clearAll();

	/** A window's position, size and state: x, y, width, height, state; null when none is kept. */
	public abstract WDEntier[] readWindowValues(WDFenetre fenetre);

	public abstract WDEntier[] readFieldValues(WDObjetAPCodeExtended champ);

	public abstract WDEntier[] readGlobalValues();

	public abstract void writeSettings(String cle, String position, String taille, String etat, String checksum);

	public abstract void writeFields(String cle, String nbSelection, String x, String y, String largeur, String hauteur, String largeursColonnes, String checksum, boolean geometrie);

	public abstract void writeFlags(String page, String dernierePage, boolean memoriseTaille, boolean memorisePosition, boolean memorisePage, boolean fenetre);

	/** A column's node: its table's node, then its name. */
	protected String buildColumnName(WDObjetAPCodeExtended colonne)
	{
		return buildNodeName((WDObjetAPCodeExtended) colonne.getPere()) + getSeparator() + colonne._getNom();
	}

	/** The path of the containers between a control and its window, each name after the separator. */
	protected String buildElementPath(String chemin, PersistentElement element, String separateur)
	{
		Object pere = ((WDObjetAPCodeExtended) element).getPere();
		if (!(pere instanceof WDObjetAPCodeExtended) || ((WDObjetAPCodeExtended) pere).isFenetre())
			return chemin;
		WDObjetAPCodeExtended conteneur = (WDObjetAPCodeExtended) pere;
		return buildElementPath(separateur + conteneur._getNom() + chemin, conteneur, separateur);
	}
}
