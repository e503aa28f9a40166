/*
 * Matches a date whose month equals pattern characters 0–1 and whose day equals characters 2–3.
 * For example, "1225" matches the 25th of December in any year.
 */
package fr.pcsoft.wdjava.framework.file;

final class MonthDayRule extends DateRule {

  MonthDayRule(String action) {
    super(action);
  }

  @Override
  public boolean matches(PackedDate date) {
    return date.getMonth() == ValueConverter.parseInt(pattern.substring(0, 2))
        && date.getDay() == ValueConverter.parseInt(pattern.substring(2, 4));
  }
}
