/*
 * Table indexed by EWDPropriete ordinal that gives year, month and day the codes 1, 2 and 3 and
 * leaves every other property at 0. Each entry sits in its own NoSuchFieldError guard, so a
 * constant absent at runtime leaves only that slot at 0.
 */
package fr.pcsoft.wdjava.framework;

class DatePropertyMap
{
    static final int[] dateOrdinalMap = new int[EWDPropriete.values().length];

    static
    {
        try
        {
            dateOrdinalMap[EWDPropriete.PROP_ANNEE.ordinal()] = 1;
        }
        catch( NoSuchFieldError ex )
        { /* NO CODE*/

        }
        try
        {
            dateOrdinalMap[EWDPropriete.PROP_MOIS.ordinal()] = 2;
        }
        catch( NoSuchFieldError ex )
        { /* NO CODE*/

        }
        try
        {
            dateOrdinalMap[EWDPropriete.PROP_JOUR.ordinal()] = 3;
        }
        catch( NoSuchFieldError ex )
        { /* NO CODE*/

        }
    }
}
