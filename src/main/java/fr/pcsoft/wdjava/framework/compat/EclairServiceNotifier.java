/*
 * Replaces the reflective calls with Service's own startForeground and stopForeground; stopping
 * removes the notification only when id is zero or above.
 */
package fr.pcsoft.wdjava.framework.compat;

import android.app.Service;

import fr.pcsoft.wdjava.framework.notification.NotificationData;

public class EclairServiceNotifier extends ServiceNotifier {
  @Override
  public void stopForeground(Service service, int id) {
    service.stopForeground(id >= 0);
  }

  @Override
  public void startForeground(Service service, NotificationData data){
    service.startForeground(data.getId(), data.getNotification());
  }

}
