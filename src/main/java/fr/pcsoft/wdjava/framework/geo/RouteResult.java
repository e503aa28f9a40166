package fr.pcsoft.wdjava.framework.geo;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;

/**
 * Points d'un itinéraire chargé, ou l'exception qui a fait échouer le chargement.
 */
@SuppressWarnings("serial")
class RouteResult extends ArrayList<GeoPoint>
{
	private Exception exception = null;

	void setException( Exception pException )
	{
		exception = pException;
	}

	boolean isSuccess()
	{
		return exception == null;
	}

	String getErrorMessage()
	{
		return exception != null ? exception.getMessage() : "";
	}
}
