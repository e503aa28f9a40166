package fr.pcsoft.wdjava.framework.dialogue;

import android.content.DialogInterface;

import fr.pcsoft.wdjava.framework.WDEntier;

/** Click listener that writes {@code 0} into a {@link WDEntier}, then dismisses the dialog. */
class EntierZeroDismissListener implements DialogInterface.OnClickListener {
    final AndroidMessageBox outer;
    final WDEntier resultat;

    EntierZeroDismissListener(AndroidMessageBox outer, WDEntier resultat ) {
        this.outer = outer;
        this.resultat = resultat;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        resultat.setValeur( 0 );
        dialog.dismiss();
    }
}
