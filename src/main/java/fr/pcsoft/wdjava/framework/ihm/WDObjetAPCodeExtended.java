package fr.pcsoft.wdjava.framework.ihm;

/**
 * A window, a control or a column seen by the persistence: what names its node (persistence/PersistenceStore).
 * @see ChampBase
 */
public interface WDObjetAPCodeExtended extends PersistentElement
{
	boolean isFenetre();

	boolean isColonne();

	boolean isChamp();

	String _getNom();

	WDFenetre getFenetreMere();

	/** The container (the table of a column), null for a window. */
	Object getPere();
}
