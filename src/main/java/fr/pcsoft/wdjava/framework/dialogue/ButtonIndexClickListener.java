package fr.pcsoft.wdjava.framework.dialogue;

import android.content.DialogInterface;

/** Click listener that writes the clicked button id into a one-element array and
 *  dismisses the dialog. */
class ButtonIndexClickListener implements DialogInterface.OnClickListener {
    final AndroidMessageBox outer;
    final int[] nResultat;

    ButtonIndexClickListener(AndroidMessageBox outer, int[] nResultat ) {
        this.outer = outer;
        this.nResultat = nResultat;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        nResultat[0] = which;
        dialog.dismiss();
    }
}
