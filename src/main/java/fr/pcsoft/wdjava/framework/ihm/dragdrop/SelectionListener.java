package fr.pcsoft.wdjava.framework.ihm.dragdrop;

/**
 * Ecouteur des changements de sélection d'un {@link SelectionModel}.
 */
public interface SelectionListener
{
	void onSelectionChanged(DragEvent event);
}
