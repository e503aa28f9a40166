/*
 * Matches on the month from pattern characters 0–1, then compares getWeekday with the digit at
 * index 3 and getWeekNumber with the digit at index 5. Characters 2 and 4 are not read.
 */
package fr.pcsoft.wdjava.framework.file;

final class MonthWeekdayRule extends DateRule {

  MonthWeekdayRule(String action) {
    super(action);
  }

  @Override
  public boolean matches(PackedDate date) {
    return date.getMonth() == ValueConverter.parseInt(pattern.substring(0, 2))
        && date.getWeekday() == ValueConverter.parseInt(pattern.substring(3, 4))
        && date.getWeekNumber() == ValueConverter.parseInt(pattern.substring(5, 6));
  }
}
