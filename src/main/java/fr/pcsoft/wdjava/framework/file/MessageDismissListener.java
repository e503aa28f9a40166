/*
 * When the dialog is dismissed, sends a message whose what code is idMessage[0] to the
 * HandlerHolder handler. The array slot is read only at that moment, so a value stored into it
 * after construction is the one sent.
 */
package fr.pcsoft.wdjava.framework.file;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.Message;

import fr.pcsoft.wdandroid.app.HandlerHolder;

final class MessageDismissListener implements OnDismissListener {
  final int[] idMessage;

  MessageDismissListener(final int[] id) {
    this.idMessage = id;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    Message.obtain(HandlerHolder.getHandler(), idMessage[0]).sendToTarget();
  }
}
