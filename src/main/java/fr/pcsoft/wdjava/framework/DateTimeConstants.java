/*
 * Shared constants for date and time handling, mostly small byte codes and limits plus millisecond
 * sizes of time units.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.file.ValueConverter;

import java.util.GregorianCalendar;

public interface DateTimeConstants {

    byte  FIELD_KIND_A = 3;

    byte  LIMIT_B = 99;

    /**
     * 60 minutes times 60000 ms.
     */
    int MILLIS_PER_HOUR = 3600000;

    byte  FLAG_D = 1;

    byte  MODE_E = 4;

    byte  FLAG_F = 1;

    String EMPTY_TEXT = "";

    int YEAR_BEFORE_GREGORIAN = 1799;

    byte  ZERO_J = 0;

    byte  COUNT_K = 3;

    int MILLIS_PER_MINUTE = 60000;

    byte  LIMIT_M = 99;

    byte  ZERO_N = 0;

    int MILLIS_PER_SECOND = 1000;

    byte  COUNT_P = 4;

    byte  COUNT_Q = 2;

    String EMPTY_LABEL = "";

    byte  ZERO_S = 0;

    byte  COUNT_T = 2;

    /**
     * 24 hours times 3600000 ms, so 86400000.
     */
    int MILLIS_PER_DAY = 86400000;

    byte  ZERO_V = 0;

    byte  COUNT_W = 2;

    int MAX_DAYS_IN_MONTH = 31;

    int MONTHS_PER_YEAR = 12;

    byte  COUNT_Z = 4;

    /**
     * Obtained once when the interface initializes and shared by every user of this field.
     */
    GregorianCalendar DEFAULT_CALENDAR = ValueConverter.getCalendar();
}
