package fr.pcsoft.wdjava.framework.file;

import fr.pcsoft.wdjava.framework.WDDate;

import java.util.Calendar;

/**
 * Classe permettant de stocker une date dans un long afin d'être plus performant lors des
 * comparaisons de date
 */
public class PackedDate implements Comparable {

  /**
   * La date sous forme compacté (or jour/mois/aaaa). Ordre des bits :<br>
   * (bits 0 à 7) Jour du mois utiliser les 8 bits pour permettre d'augmenter le nombre jour à
   * l'avenir si besoin<br>
   * (bits 8 à 15) Numéro du mois utiliser les 8 bits pour permettre d'cugmenter le nombre de mois à
   * l'avenir si besoin<br>
   * (bits 16 à 31) Année<br>
   * (bits 32 à 39) Numéro du jour (utiliser les 8 bits pour permettre d'cugmenter le nombre de jour
   * à l'avenir si besoin<br>
   * (bits 40 à 47) Numéro de la semaine dans le mois<br>
   */
  private long packed = 0;

  /**
   * Constructeur
   * 
   * @param jour le jour
   * @param mois le mois
   * @param annee l'annee
   */
  private PackedDate(byte jour, byte mois, short annee) {
    packed = (mois & 0xFF) << 8 | jour | (annee & 0xFFFF) << 16;
  }

  /**
   * Constructeur
   * 
   * @param date la date
   */
  public PackedDate(WDDate date) {
    this((byte) date._getJour(), (byte) date._getMois(), (short) date._getAnnee());
    byte numsemain = (byte) Math.ceil((double) date._getJour() / 7);
    packed |= ((long) (date.getNumeroJour() & 0xFF)) << 32 | ((long) (numsemain & 0xFF)) << 40;
  }

  /**
   * Constructeur
   * 
   * @param date la date
   */
  public PackedDate(Calendar date) {
    // On calcul l'indentifiant du jour sur 64bits
    int d = date.get(Calendar.DAY_OF_MONTH);
    packed =
        d | (DateUtils.oneBased(date.get(Calendar.MONTH)) & 0xFF) << 8
            | (date.get(Calendar.YEAR) & 0xFFFF) << 16;
    packed |=
        ((long) (DateUtils.toMondayBasedDay(date.get(Calendar.DAY_OF_WEEK)) & 0xFF)) << 32
            | ((long) ((byte) Math.ceil((double) d / 7) & 0xFF)) << 40;
  }

  /**
   * Comparaison de date.
   * 
   * @param d date à comparer avec!
   * @return -1 si la date courante est antérieure, 0 si égale et 1 si supérieur.
   */
  public int compareDates(PackedDate d) {
    return isAfter(d) ? 1 : isSameDate(d) ? 0 : -1;
  }

  /**
   * Retourne le jour
   * 
   * @return le jour
   */
  public final byte getDay() {
    return (byte) (packed & 0xFF);
  }

  /**
   * Indique si la date en paramètre est avant la date courante
   * 
   * @param pd la date à vérifier
   * @return vrai si la date courante est situé après pd
   */
  public boolean isAfter(PackedDate pd) {
    // On commence par l'année
    short y2 = getYear();
    byte m2 = getMonth();
    return y2 > pd.getYear() || (y2 == pd.getYear() && (m2 > pd.getMonth() || (m2 == pd.getMonth() && getDay() > pd.getDay())));
  }

  /**
   * Retourne le mois
   * 
   * @return le mois
   */
  public final byte getMonth() {
    return (byte) ((packed >> 8) & 0xFF);
  }

  /**
   * Indique si la date en paramètre est la même que la date courante
   * 
   * @param pd la date à vérifier
   * @return vrai si la date courante est identique à la date pd
   */
  public boolean isSameDate(PackedDate pd) {
    return pd != null && getDay() == pd.getDay() && getMonth() == pd.getMonth()
        && getYear() == pd.getYear();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int compareTo(Object o) {
    return compareDates((PackedDate) o);
  }

  /**
   * Retourne l'année
   * 
   * @return l'année
   */
  public final short getYear() {
    return (short) ((packed >> 16) & 0xFFFF);
  }

  /**
   * Retourne la ou les dates sous forme d'un seule chaine
   * 
   * @return une chaine contenant l'annee + mois + jour sur 8 caractères
   */
  public String toCompactString() {
    // Creation d'une chaine contenant l'annee + mois + jour sur 8 caractères
    return new StringBuffer(8).append(ValueConverter.padWithZeros(getYear(), 4))
        .append(ValueConverter.padWithZeros(getMonth(), 2))
        .append(ValueConverter.padWithZeros(getDay(), 2)).toString();
  }

  /**
   * Retourne le numéro de la semaine dans le mois
   * 
   * @return le numéro de la semaine dans le mois
   */
  public final byte getWeekday() {
    // Bits 40 à 47
    return (byte) ((packed >> 40) & 0xff);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean equals(Object o) {
    return o instanceof PackedDate ? isSameDate((PackedDate) o) : super.equals(o);
  }

  /**
   * Retourne le numéro du jour
   * 
   * @return le numéro du jour
   */
  public final byte getWeekNumber() {
    // Bits 32 à 39
    return (byte) (packed >> 32 & 0xFF);
  }

  /**
   * {@inheritDoc}<br>
   * Calcul le hash code à partir de la date
   */
  @Override
  public int hashCode() {
    return (getYear() & 0xFFFF) << 16 | (getMonth() & 0xFF) << 8 | getDay() & 0xFF;
  }

  /**
   * Retourne l'information de la date sous forme jj/mm/aaaa
   * 
   * @return une chaine contenant le jour, le mois et l'année séparés par des "/"
   */
  @Override
  public String toString() {
    return new StringBuffer().append(getDay()).append("/").append(getMonth()).append("/")
        .append(getYear()).toString();
  }

}
