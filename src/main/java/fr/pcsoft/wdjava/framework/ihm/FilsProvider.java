/*
 * Declares lookup of child objects by name in two forms, and an iterator over the children.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.WDObjet;

import java.util.Iterator;

public interface FilsProvider {

	WDObjet getFils(String _sNomFils);

	WDObjet getFilsDirect(String _sNomFils);

	Iterator getLstFils();

}
