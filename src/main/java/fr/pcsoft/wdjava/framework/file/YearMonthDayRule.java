/*
 * Matches a date whose year, month and day equal pattern characters 0–3, 4–5 and 6–7. This is the
 * same layout that PackedDate.toCompactString produces.
 */
package fr.pcsoft.wdjava.framework.file;

final class YearMonthDayRule extends DateRule {

  YearMonthDayRule(String action) {
    super(action);
  }

  @Override
  public boolean matches(PackedDate date) {
    return date.getYear() == ValueConverter.parseInt(pattern.substring(0, 4))
        && date.getMonth() == ValueConverter.parseInt(pattern.substring(4, 6))
        && date.getDay() == ValueConverter.parseInt(pattern.substring(6, 8));
  }

}
