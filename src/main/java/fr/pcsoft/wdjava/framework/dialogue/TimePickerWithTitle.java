package fr.pcsoft.wdjava.framework.dialogue;

import android.app.TimePickerDialog;
import android.content.Context;

/** {@link TimePickerDialog} subclass that uses the given title, when there is one,
 *  in place of any title set on it. */
class TimePickerWithTitle extends TimePickerDialog {
    final AndroidMessageBox outer;
    final String strTitre;

    TimePickerWithTitle(AndroidMessageBox outer, Context context, TimePickerDialog.OnTimeSetListener listener,
                        int hour, int minute, boolean is24h, String strTitre ) {
        super( context, listener, hour, minute, is24h );
        this.outer = outer;
        this.strTitre = strTitre;
    }

    @Override
    public void setTitle( CharSequence title ) {
        super.setTitle( strTitre != null ? strTitre : title );
    }
}
