/*
 * Stores the time picked in a time picker into slot 0 of the caller's array, with the seconds set
 * to zero.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import fr.pcsoft.wdjava.framework.WDHeure;

/** {@link TimePickerDialog.OnTimeSetListener} that stores the chosen time in a
 *  one-element {@code WDHeure[]}. */
class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final AndroidMessageBox outer;
    final WDHeure[] resultat;

    TimeSetListener(AndroidMessageBox outer, WDHeure[] resultat ) {
        this.outer = outer;
        this.resultat = resultat;
    }

    @Override
    public void onTimeSet( TimePicker tp, int h, int m ) {
        // Example: picking 14:05 stores new WDHeure(14, 5, 0). An empty array throws.
        resultat[0] = new WDHeure( h, m, 0 );
    }
}
