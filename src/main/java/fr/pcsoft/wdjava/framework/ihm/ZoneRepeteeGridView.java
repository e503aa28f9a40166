package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * Extension de GridView utilisée par la zone répétée.
 */
class ZoneRepeteeGridView extends GridView {

	final WDZoneRepetee zoneRepetee;

	ZoneRepeteeGridView(WDZoneRepetee zoneRepetee, Context context) {
		super(context);
		this.zoneRepetee = zoneRepetee;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		return zoneRepetee.traiterTouchEvent(event) ? true : super.dispatchTouchEvent(event);
	}

	@Override
	protected void onMeasure(int measuredWidth, int measuredHeight) {
		// Largeur imposée : largeur d'un élément multipliée par le nombre d'éléments.
		super.onMeasure(zoneRepetee.largeurElement * zoneRepetee.getNbElement() + MeasureSpec.EXACTLY, measuredHeight);
	}
}
