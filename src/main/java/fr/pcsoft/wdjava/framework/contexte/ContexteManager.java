package fr.pcsoft.wdjava.framework.contexte;

import fr.pcsoft.wdjava.framework.e.ComponentRegistry;

/** Autre nom de {@link ComponentRegistry} : les contextes d'un fil d'exécution. */
public class ContexteManager extends ComponentRegistry
{
}
