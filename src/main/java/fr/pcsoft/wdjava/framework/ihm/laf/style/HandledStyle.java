/*
 * Themed style that also holds a painter under KEY_HANDLE and a flag under KEY_WRAPPED, and passes
 * every other key to ThemedStyle.
 */
package fr.pcsoft.wdjava.framework.ihm.laf.style;

import fr.pcsoft.wdjava.framework.ihm.laf.border.Border;
import fr.pcsoft.wdjava.framework.ihm.laf.brush.Brush;
import fr.pcsoft.wdjava.framework.ihm.painter.GradientPainter;
import fr.pcsoft.wdjava.framework.ihm.painter.Painter;

public class HandledStyle extends ThemedStyle {
	
	private Painter handle = null;
	private boolean wrapped = false;
	
	public HandledStyle() {
		super();
		wrapped = false;
		handle = null;
	}
	
	/**
	 * wrapped records whether the painter had to be unwrapped, and reads back through KEY_WRAPPED.
	 */
	public HandledStyle(Painter handle, Brush background, Border primary, Border secondary) {
		super(background,primary,secondary);
		// un GradientPainter est remplacé par le Painter qu'il enveloppe
		if ( handle instanceof GradientPainter ) {
			wrapped = true;
			this.handle = ((GradientPainter)handle).getWrappedPainter(); 
		} else
			this.handle = handle;
	}
	
	@Override
	public Object getLocalValue(int key) {
		Object value;
		switch(key) {
			case IStyle.KEY_HANDLE:
				value = handle;
				break;
			case IStyle.KEY_WRAPPED:
				// Autoboxed, so this key never reads as null and getValue never climbs to the
				// parent for it.
				value = wrapped;
				break;
			default:
				value = super.getLocalValue(key);
				break;
		}
		return value;
	}
	
	@Override
	public void reset() {
		super.reset();
		// The painter is cleared before its reference is dropped; wrapped keeps its value across
		// reset.
		if ( handle != null ) {
			if ( handle instanceof Painter )
				((Painter)handle).clear();
			handle = null;
		}
	}
	
	@Override
	public void setValue(int key, Object value) {
		switch (key) {
			case IStyle.KEY_HANDLE:
				handle = (Painter) value;
				break;
			case IStyle.KEY_WRAPPED:
				// Unboxing needs a non-null Boolean; null throws NullPointerException.
				wrapped = (Boolean) value;
				break;
			default:
				super.setValue(key, value);
				break;
		}
	}
	
}
