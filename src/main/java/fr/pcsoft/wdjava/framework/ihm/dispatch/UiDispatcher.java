package fr.pcsoft.wdjava.framework.ihm.dispatch;

import fr.pcsoft.wdjava.framework.thread.UiThread;

/**
 * Autre nom de {@link UiThread} : post(r) exécute r plus tard sur le thread de l'interface.
 */
public class UiDispatcher extends UiThread
{
    public static void post(Runnable runnable)
    {
        postRunnable(runnable);
    }
}
