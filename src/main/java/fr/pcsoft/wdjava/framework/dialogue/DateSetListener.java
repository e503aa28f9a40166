package fr.pcsoft.wdjava.framework.dialogue;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import fr.pcsoft.wdjava.framework.WDDate;

/** {@link DatePickerDialog.OnDateSetListener} that stores the chosen date in a
 *  one-element {@code WDDate[]}. */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final AndroidMessageBox outer;
    final WDDate[] resultat;

    DateSetListener(AndroidMessageBox outer, WDDate[] resultat ) {
        this.outer = outer;
        this.resultat = resultat;
    }

    @Override
    public void onDateSet( DatePicker dp, int y, int m, int d ) {
        // the picker's month is zero-based
        resultat[0] = new WDDate( y, m + 1, d );
    }
}
