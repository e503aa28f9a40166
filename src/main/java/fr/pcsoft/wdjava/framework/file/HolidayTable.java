package fr.pcsoft.wdjava.framework.file;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Jours fériés mobiles (calculés depuis Pâques) de l'année demandée, en {mois, jour} :
 * 0 dimanche de Pâques, 1 lundi de Pâques, 2 Ascension, 3 dimanche et 4 lundi de Pentecôte.
 */
final class HolidayTable {
	private static final int[] DECALAGES = {0, 1, 39, 49, 50};
	private static int annee = -1;
	private static int[][] table = null;

	static synchronized void ensureYear(int nAnnee) {
		if (nAnnee == annee) {
			return;
		}
		// Calcul de Pâques (algorithme grégorien de Meeus/Jones/Butcher)
		int a = nAnnee % 19, b = nAnnee / 100, c = nAnnee % 100;
		int g = (b - (b + 8) / 25 + 1) / 3, h = (19 * a + b - b / 4 - g + 15) % 30;
		int l = (32 + 2 * (b % 4) + 2 * (c / 4) - h - c % 4) % 7;
		int m = (a + 11 * h + 22 * l) / 451;
		int mois = (h + l - 7 * m + 114) / 31, jour = (h + l - 7 * m + 114) % 31 + 1;
		int[][] t = new int[DECALAGES.length][];
		for (int i = 0; i < DECALAGES.length; i++) {
			Calendar cal = new GregorianCalendar(nAnnee, mois - 1, jour);
			cal.add(Calendar.DAY_OF_MONTH, DECALAGES[i]);
			t[i] = new int[] {cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)};
		}
		table = t;
		annee = nAnnee;
	}

	static synchronized int[][] getTable() {
		return table;
	}
}
