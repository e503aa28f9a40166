package fr.pcsoft.wdjava.api.WDSTD;

import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.file.ValueConverter;

/**
 * Fonctions WL de dates.
 */
public class WDAPIDate
{
    /** DateSys : la date du jour. */
    public static WDDate dateSys()
    {
        return new WDDate();
    }

    /** DateVersEntier : le numéro du jour de la date (1 = 01/01/1800) ; la date peut être un champ. */
    public static WDEntier dateVersEntier(WDObjet date)
    {
        return new WDEntier(ValueConverter.getDateValue(date, true, false).getInt());
    }

    /** EntierVersDate : la date du numéro de jour. */
    public static WDDate entierVersDate(int numeroJour)
    {
        WDDate date = new WDDate();
        date.setJourDepuisOrigine(numeroJour);
        return date;
    }
}
