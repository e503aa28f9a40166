package fr.pcsoft.wdjava.framework.dialogue;

import android.content.DialogInterface;
import android.os.Message;

import fr.pcsoft.wdandroid.core.WDAndroidManager;

/** {@link DialogInterface.OnDismissListener} that, in blocking mode, sends the
 *  configured message id to the application's handler when the dialog is dismissed. */
class DismissMessageListener implements DialogInterface.OnDismissListener {
    final AndroidMessageBox outer;
    final boolean bBloquant;
    final int[] idMessage;

    DismissMessageListener(AndroidMessageBox outer, boolean bBloquant, int[] idMessage ) {
        this.outer = outer;
        this.bBloquant = bBloquant;
        this.idMessage = idMessage;
    }

    @Override
    public void onDismiss( DialogInterface dialog ) {
        if ( bBloquant ) {
            Message.obtain( WDAndroidManager.getHandler(), idMessage[0] ).sendToTarget();
        }
    }
}
