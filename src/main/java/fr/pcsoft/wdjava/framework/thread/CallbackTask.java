/*
 * Wraps a callback and its arguments as a task for the main thread; UiThread.executeProcedure
 * builds one and passes it to runSync.
 */
package fr.pcsoft.wdjava.framework.thread;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.file.NotifyingTask;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;

final class CallbackTask extends NotifyingTask<WDObjet>
{
   final WDCallback callback;
   final WDObjet[] params;

	CallbackTask( WDCallback callback, WDObjet[] params )
	{
		super();
		this.callback = callback;
		this.params = params;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.util.concurrent.Callable#call()
	 */
	@Override
	public WDObjet call() throws Exception
	{
		// The result is cast to WDObjet, so a callback returning another type fails here with
		// ClassCastException.
		return (WDObjet)callback.executerProcedureCallback( params, 0 );
	}
	
}
