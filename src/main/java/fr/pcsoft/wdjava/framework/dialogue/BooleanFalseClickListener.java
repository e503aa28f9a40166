package fr.pcsoft.wdjava.framework.dialogue;

import android.content.DialogInterface;

import fr.pcsoft.wdjava.framework.WDBooleen;

/** Click listener that sets a {@link WDBooleen}'s value to {@code false} and dismisses.
 *  Companion of {@link BooleanTrueClickListener}. */
class BooleanFalseClickListener implements DialogInterface.OnClickListener {
    final AndroidMessageBox outer;
    final WDBooleen resultat;

    BooleanFalseClickListener(AndroidMessageBox outer, WDBooleen resultat ) {
        this.outer = outer;
        this.resultat = resultat;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        resultat.setValeur( false );
        dialog.dismiss();
    }
}
