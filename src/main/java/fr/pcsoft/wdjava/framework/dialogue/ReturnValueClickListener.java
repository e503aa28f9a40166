package fr.pcsoft.wdjava.framework.dialogue;

import android.content.DialogInterface;

import fr.pcsoft.wdjava.framework.WDEntier;

/** Click listener that writes a fixed integer into a {@link WDEntier}, then
 *  dismisses the dialog. */
class ReturnValueClickListener implements DialogInterface.OnClickListener {
    final AndroidMessageBox outer;
    final WDEntier resultat;
    final int nValeurRetour;

    ReturnValueClickListener(AndroidMessageBox outer, WDEntier resultat, int nValeurRetour) {
        this.outer = outer;
        this.resultat = resultat;
        this.nValeurRetour = nValeurRetour;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        resultat.setValeur( nValeurRetour );
        dialog.dismiss();
    }
}
