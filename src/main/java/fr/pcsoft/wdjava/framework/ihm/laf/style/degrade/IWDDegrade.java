/*
 * toDrawable yields a GradientDrawable, while draw paints directly onto a canvas.
 */
package fr.pcsoft.wdjava.framework.ihm.laf.style.degrade;

import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public interface IWDDegrade {
	
	public GradientDrawable toDrawable();
	
	public void draw(Canvas canvas, View view);

}
