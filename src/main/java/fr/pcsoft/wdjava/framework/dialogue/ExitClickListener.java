/*
 * Button listener that ends the whole application when its button is clicked.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import android.content.DialogInterface;

import fr.pcsoft.wdjava.framework.projet.WDProjet;

/** Click listener that dismisses the dialog and ends the application. */
class ExitClickListener implements DialogInterface.OnClickListener {
    final AndroidMessageBox outer;

    ExitClickListener(AndroidMessageBox outer ) {
        this.outer = outer;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        // The dialog is dismissed first, so it is closed before the project singleton ends the
        // application.
        dialog.dismiss();
        WDProjet.getInstance().terminerApplication();
    }
}
