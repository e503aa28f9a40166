package fr.pcsoft.wdjava.framework.dialogue;

import android.content.DialogInterface;

import fr.pcsoft.wdjava.framework.WDBooleen;

/** Click listener that sets a {@link WDBooleen}'s value to {@code true} and dismisses. */
class BooleanTrueClickListener implements DialogInterface.OnClickListener {
    final AndroidMessageBox outer;
    final WDBooleen resultat;

    BooleanTrueClickListener(AndroidMessageBox outer, WDBooleen resultat ) {
        this.outer = outer;
        this.resultat = resultat;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        resultat.setValeur( true );
        dialog.dismiss();
    }
}
