package fr.pcsoft.wdjava.framework.ihm.thread;

import fr.pcsoft.wdjava.framework.ihm.dispatch.UiDispatcher;

/**
 * Autre nom de {@link fr.pcsoft.wdjava.framework.thread.UiThread} : post(r) exécute r plus tard sur le thread de l'interface.
 */
public class ThreadUtils extends UiDispatcher
{
}
