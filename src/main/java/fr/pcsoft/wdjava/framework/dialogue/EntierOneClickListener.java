package fr.pcsoft.wdjava.framework.dialogue;

import android.content.DialogInterface;

import fr.pcsoft.wdjava.framework.WDEntier;

/** Click listener that sets a {@link WDEntier}'s value to {@code 1} and dismisses.
 *  Companion of {@link EntierZeroClickListener}. */
class EntierOneClickListener implements DialogInterface.OnClickListener {
    final AndroidMessageBox outer;
    final WDEntier resultat;

    EntierOneClickListener(AndroidMessageBox outer, WDEntier resultat ) {
        this.outer = outer;
        this.resultat = resultat;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        resultat.setValeur( 1 );
        dialog.dismiss();
    }
}
