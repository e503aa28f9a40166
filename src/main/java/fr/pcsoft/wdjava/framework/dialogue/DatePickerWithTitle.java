package fr.pcsoft.wdjava.framework.dialogue;

import android.app.DatePickerDialog;
import android.content.Context;

/** {@link DatePickerDialog} subclass that uses the given title, when there is one,
 *  in place of any title set on it. */
class DatePickerWithTitle extends DatePickerDialog {
    final AndroidMessageBox outer;
    final String strTitre;

    DatePickerWithTitle(AndroidMessageBox outer, Context context, DatePickerDialog.OnDateSetListener listener,
                        int year, int monthOfYear, int dayOfMonth, String strTitre ) {
        super( context, listener, year, monthOfYear, dayOfMonth );
        this.outer = outer;
        this.strTitre = strTitre;
    }

    @Override
    public void setTitle( CharSequence title ) {
        super.setTitle( strTitre != null ? strTitre : title );
    }
}
