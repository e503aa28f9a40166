/*
 * Geolocation error carrying a message and, optionally, extra details, both handed unchanged to
 * DetailedException.
 */
package fr.pcsoft.wdjava.framework.geo;

import fr.pcsoft.wdjava.framework.exception.DetailedException;

public class GeoException extends DetailedException
{
	public GeoException( String pMessage )
	{
		super( pMessage );
	}

	public GeoException( String pMessage, String pDetails )
	{
		super( pMessage, pDetails );
	}
}
