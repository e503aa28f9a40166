package fr.pcsoft.wdjava.framework.notification;

import android.app.Notification;

/**
 * Notification affichée par un service au premier plan, avec son identifiant.
 */
public class NotificationData {
	private final int id;
	private final Notification notification;

	public NotificationData(int id, Notification notification) {
		this.id = id;
		this.notification = notification;
	}

	public int getId() {
		return id;
	}

	public Notification getNotification() {
		return notification;
	}
}
