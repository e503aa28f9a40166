/*
 * Maps each geolocation property of EWDPropriete, by its ordinal, to a small processing index from
 * 1 to 11, built once when the class is loaded.
 */
package fr.pcsoft.wdjava.framework.geo;

import fr.pcsoft.wdjava.framework.EWDPropriete;

/**
 * Table associant chaque propriété de géolocalisation à son indice de traitement
 */
@SuppressWarnings("hiding")
class GeoPropertyIndexMap
{
	/**
	 * One slot per enum constant; properties not listed below keep the default 0, so a lookup with
	 * any ordinal stays in range.
	 */
	static final int[] propertyIndex = new int[EWDPropriete.values().length];

	static
	{
		// Each assignment has its own guard: if a constant is absent from the enum at run time,
		// NoSuchFieldError leaves that slot at 0 and the remaining entries are still filled.
		try
		{
			propertyIndex[EWDPropriete.PROP_LATITUDE.ordinal()] = 1;
		}
		catch( NoSuchFieldError e )
		{
		}
		try
		{
			propertyIndex[EWDPropriete.PROP_LONGITUDE.ordinal()] = 2;
		}
		catch( NoSuchFieldError e )
		{
		}
		try
		{
			propertyIndex[EWDPropriete.PROP_DIRECTION.ordinal()] = 3;
		}
		catch( NoSuchFieldError e )
		{
		}
		try
		{
			propertyIndex[EWDPropriete.PROP_PRECISION.ordinal()] = 4;
		}
		catch( NoSuchFieldError e )
		{
		}
		try
		{
			propertyIndex[EWDPropriete.PROP_VITESSE.ordinal()] = 5;
		}
		catch( NoSuchFieldError e )
		{
		}
		try
		{
			propertyIndex[EWDPropriete.PROP_DATEMESURE.ordinal()] = 6;
		}
		catch( NoSuchFieldError e )
		{
		}
		try
		{
			propertyIndex[EWDPropriete.PROP_ALTITUDEVALIDE.ordinal()] = 7;
		}
		catch( NoSuchFieldError e )
		{
		}
		try
		{
			propertyIndex[EWDPropriete.PROP_DIRECTIONVALIDE.ordinal()] = 8;
		}
		catch( NoSuchFieldError e )
		{
		}
		try
		{
			propertyIndex[EWDPropriete.PROP_PRECISIONVALIDE.ordinal()] = 9;
		}
		catch( NoSuchFieldError e )
		{
		}
		try
		{
			propertyIndex[EWDPropriete.PROP_VITESSEVALIDE.ordinal()] = 10;
		}
		catch( NoSuchFieldError e )
		{
		}
		try
		{
			propertyIndex[EWDPropriete.PROP_POSITIONVALIDE.ordinal()] = 11;
		}
		catch( NoSuchFieldError e )
		{
		}
	}
}
