package fr.pcsoft.wdjava.framework.ihm;

import java.util.Iterator;

public interface FilsProvider {

	ConteneurIHM getFils(String _sNomFils);

	ConteneurIHM getFilsDirect(String _sNomFils);

	Iterator getLstFils();

}
