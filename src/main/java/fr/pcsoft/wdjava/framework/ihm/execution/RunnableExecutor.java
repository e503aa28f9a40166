package fr.pcsoft.wdjava.framework.ihm.execution;

import fr.pcsoft.wdjava.framework.thread.UiThread;

/** Autre nom de {@link UiThread} : execute() = runOnUiThread(). */
public class RunnableExecutor extends UiThread
{
	public static void execute(Runnable action)
	{
		runOnUiThread(action);
	}
}
