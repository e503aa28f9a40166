package fr.pcsoft.wdjava.framework.contexte;

import fr.pcsoft.wdjava.framework.e.Releasable;

/** Autre nom de {@link Releasable} : un contexte tenu par un ContexteManager. */
public interface Contexte extends Releasable
{
}
