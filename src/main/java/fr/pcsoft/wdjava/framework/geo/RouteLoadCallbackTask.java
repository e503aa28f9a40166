/*
 * Finishes a route load on the UI thread by handing a successful result to the RouteManager or
 * showing its error message.
 */
package fr.pcsoft.wdjava.framework.geo;

@SuppressWarnings("hiding")
class RouteLoadCallbackTask extends RouteLoadTask
{
   private final RouteManager routeManager;

	RouteLoadCallbackTask( RouteManager pRouteManager )
	{
		super();
		this.routeManager = pRouteManager;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.os.AsyncTask#onPostExecute(Result)
	 */
	@Override
	protected void onPostExecute( RouteResult result )
	{
		if( result.isSuccess() )
			routeManager.handleResult( result );
		else
			RouteManager.showError( routeManager, result.getErrorMessage() );

		// Runs after both branches, so the manager always learns the load ended.
		routeManager.onRouteFinished();
	}
}
