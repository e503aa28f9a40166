/*
 * Table indexed by EWDPropriete ordinal that gives day, hour, minute, second and millisecond the
 * codes 1 to 5 and leaves every other property at 0. It is sized to all enum values so every
 * ordinal has a slot. Each entry has its own NoSuchFieldError guard, so a missing constant only
 * leaves its slot at 0. It is independent of the date table, where day maps to 3.
 */
package fr.pcsoft.wdjava.framework;

class TimePropertyMap
{
    static final int[] timeOrdinalMap = new int[EWDPropriete.values().length];

    static
    {
        try
        {
            // Day is code 1 here, unlike the date table.
            timeOrdinalMap[EWDPropriete.PROP_JOUR.ordinal()] = 1;
        }
        catch( NoSuchFieldError ex )
        { /* NO CODE*/

        }
        try
        {
            timeOrdinalMap[EWDPropriete.PROP_HEURE.ordinal()] = 2;
        }
        catch( NoSuchFieldError ex )
        { /* NO CODE*/

        }
        try
        {
            timeOrdinalMap[EWDPropriete.PROP_MINUTE.ordinal()] = 3;
        }
        catch( NoSuchFieldError ex )
        { /* NO CODE*/

        }
        try
        {
            timeOrdinalMap[EWDPropriete.PROP_SECONDE.ordinal()] = 4;
        }
        catch( NoSuchFieldError ex )
        { /* NO CODE*/

        }
        try
        {
            timeOrdinalMap[EWDPropriete.PROP_MILLISECONDE.ordinal()] = 5;
        }
        catch( NoSuchFieldError ex )
        { /* NO CODE*/

        }
    }
}
