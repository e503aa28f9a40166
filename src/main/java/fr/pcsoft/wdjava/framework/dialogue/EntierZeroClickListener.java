package fr.pcsoft.wdjava.framework.dialogue;

import android.content.DialogInterface;

import fr.pcsoft.wdjava.framework.WDEntier;

/** Click listener that sets a {@link WDEntier}'s value to {@code 0} and dismisses. */
class EntierZeroClickListener implements DialogInterface.OnClickListener {
    final AndroidMessageBox outer;
    final WDEntier resultat;

    EntierZeroClickListener(AndroidMessageBox outer, WDEntier resultat ) {
        this.outer = outer;
        this.resultat = resultat;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        resultat.setValeur( 0 );
        dialog.dismiss();
    }
}
