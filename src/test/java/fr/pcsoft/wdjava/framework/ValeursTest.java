/*
 * Checks value rules of the framework in plain JUnit. It covers date arithmetic through day
 * numbers, the cloning of a time-only value, comparing a string with the empty string, hex
 * parsing, the date-difference format, the language of a locale, and the default choice among
 * multilingual texts.
 */
package fr.pcsoft.wdjava.framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.api.WDSTD.WDAPIDate;
import fr.pcsoft.wdjava.framework.file.CodePage;
import fr.pcsoft.wdjava.framework.file.DateUtils;
import fr.pcsoft.wdjava.framework.file.HexUtils;

import java.util.Locale;

import org.junit.Test;

/** The value rules the windows rest on (plain JUnit: no project instance, so the first language). */
public class ValeursTest
{
    /** A value that designates another one, as a control or a data column does. */
    private static WDObjet designe(final WDObjet valeur)
    {
        // Only getValeur is overridden, so the API under test has to follow the indirection to
        // reach the real value.
        return new WDObjet()
        {
            @Override
            public WDObjet getValeur()
            {
                return valeur;
            }
        };
    }

    /** GWDFFEN_prise's Valider: entierVersDate(dateVersEntier(SAI_Datejour).opPlus(nbjour).getInt()). */
    private static String prochaine(String datejour, String nbjour)
    {
        WDObjet prochaine = new WDDate();
        // The date becomes a day number with dateVersEntier, nbjour is added with opPlus, and
        // entierVersDate turns the sum back into a date. For example, day 28 of February plus 1
        // gives the 29th in a leap year and 1 March otherwise.
        prochaine.setValeur(WDAPIDate.entierVersDate(
            WDAPIDate.dateVersEntier(designe(new WDChaineU(datejour))).opPlus(designe(new WDChaineU(nbjour))).getInt()));
        return prochaine.getString();
    }

    @Test
    public void laProchainePriseEstNJoursApresLaDateDuJour()
    {
        assertEquals("20240215", prochaine("20240125", "21"));
        assertEquals("20240229", prochaine("20240228", "1"));
        assertEquals("20240301", prochaine("20240228", "2"));
        assertEquals("20230301", prochaine("20230228", "1"));
        assertEquals("20250101", prochaine("20241231", "1"));
        // An empty count adds 0, so the date comes back unchanged.
        assertEquals("20241231", prochaine("20241231", ""));
    }

    @Test
    public void uneDateLueEnAAAAMMJJEstCelleQuOnADonnee()
    {
        WDObjet date = new WDDate();
        date.setValeur("20240229");
        assertEquals("20240229", date.getString());
        // A date turned into its integer with getInt and back with entierVersDate comes out
        // unchanged.
        assertEquals("19000101", WDAPIDate.entierVersDate(new WDDate("19000101").getInt()).getString());
        WDDateHeure heureSeule = new WDDateHeure("");
        heureSeule.setHeureSansVerif(10);
        // The clone of a value that holds only an hour stays empty as a date but keeps the hour
        // text.
        WDDateHeure copie = (WDDateHeure) heureSeule.getClone();
        assertTrue(copie.isVide());
        assertEquals("10", copie.getChaineHeure());
    }

    @Test
    public void opDiffVideSeulementSurUneChaineVide()
    {
        WDObjet photo = new WDChaineU();
        photo.setValeur("");
        // Only the empty string makes opDiff false against "". Any path makes it true.
        assertFalse(photo.opDiff(""));
        photo.setValeur("/sdcard/DCIM/photo.jpg");
        assertTrue(photo.opDiff(""));
    }

    @Test
    public void lesConversionsGardentLaValeurDonnee()
    {
        assertEquals("contenu", new BinaryMemo("contenu").getString());
        // Sixteen F digits overflow a signed long and parse to -1 in two's complement.
        assertEquals(-1L, HexUtils.parseHexLong("FFFFFFFFFFFFFFFF"));
        // The space and the newline are skipped. The expected order is what this call gives with 2
        // as its second argument.
        assertArrayEquals(new byte[] {2, 1, 3}, HexUtils.hexStringToBytes("0102 03\n", 2));
        assertEquals("00000124", DateUtils.formatDateDifference(new WDDate("20240115"), new WDDate("20240310")));
        assertEquals(12, CodePage.languageOf(Locale.FRANCE));
    }

    @Test
    public void leTexteMultilangueEstEnFrancaisParDefaut()
    {
        // With no project instance, the first of the texts is returned.
        assertEquals("Ajouter compagnon", WDChaineMultilangue.getString("Ajouter compagnon", "Add companion", "Añadir compañero"));
    }
}
