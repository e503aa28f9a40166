/*
 * Button listener that does nothing on a click except dismiss the dialog; the stored message box
 * and the button id go unused.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import android.content.DialogInterface;

/** Click listener that just dismisses the dialog. */
class CancelClickListener2 implements DialogInterface.OnClickListener {
    final AndroidMessageBox outer;

    CancelClickListener2(AndroidMessageBox outer ) {
        this.outer = outer;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        dialog.dismiss();
    }
}
