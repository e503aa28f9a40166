/*
 * Button listener that dismisses the dialog on any click; it ignores the button id and does not
 * use the message box reference it keeps.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import android.content.DialogInterface;

/** Click listener that just dismisses the dialog. */
class DismissClickListener implements DialogInterface.OnClickListener {
    final AndroidMessageBox outer;

    DismissClickListener(AndroidMessageBox outer ) {
        this.outer = outer;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        dialog.dismiss();
    }
}
