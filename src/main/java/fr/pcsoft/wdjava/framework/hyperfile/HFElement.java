package fr.pcsoft.wdjava.framework.hyperfile;

/**
 * Source de données dont on obtient les rubriques par leur nom.
 */
public interface HFElement
{
	<T extends Entity> T getField(String nom);

	<T extends Entity> T getNamedItem(String nom);
}
