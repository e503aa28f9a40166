/*
 * UI element that backs an Android app widget, exposing its class, RemoteViews and widget id.
 */
package fr.pcsoft.wdjava.framework.widget.ihm;

import android.widget.RemoteViews;

import fr.pcsoft.wdjava.framework.ihm.UiElement;

public interface WidgetProvider extends UiElement {

	Class getWidgetClass();

	RemoteViews getRemoteViews();

	int getWidgetId();

}
