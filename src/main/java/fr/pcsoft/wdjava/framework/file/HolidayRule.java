/*
 * Matches a date when its month and day equal entry nFinalJourFerie of HolidayTable, after the
 * table is made ready for the date's year. A null table means no match.
 */
package fr.pcsoft.wdjava.framework.file;

final class HolidayRule extends DateRule {
  final int nFinalJourFerie;
  HolidayRule(String action, int iHoliday) {
    super(action);
    nFinalJourFerie = iHoliday;
  }
  @Override
  public boolean matches(PackedDate date) {
    boolean matches = true;
    HolidayTable.ensureYear(date.getYear());
    if (HolidayTable.getTable() != null) {
      matches =
          (date.getMonth() == HolidayTable.getTable()[nFinalJourFerie][0])
              && (date.getDay() == HolidayTable.getTable()[nFinalJourFerie][1]);
    } else {
      matches = false;
    }
    return matches;
  }
}
