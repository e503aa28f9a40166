/*
 * Style storing a background brush and two borders under KEY_BRUSH, KEY_PRIMARY and KEY_SECONDARY,
 * with other keys going to BaseStyle, which logs them. Subclasses add keys by switching first and
 * calling these methods for the rest.
 */
package fr.pcsoft.wdjava.framework.ihm.laf.style;

import fr.pcsoft.wdjava.framework.ihm.laf.border.Border;
import fr.pcsoft.wdjava.framework.ihm.laf.brush.Brush;

public class ThemedStyle extends BaseStyle {
		
	private Brush background = null;
	private Border primary = null;
	private Border secondary = null;
		
	public ThemedStyle() {
		super();
		background = null;
		primary = null;
		secondary = null;
	}
	
	public ThemedStyle(Brush background, Border primary, Border secondary) {
		this.background = background;
		this.primary = primary;
		this.secondary = secondary;
	}
	
	/**
	 * Each value is cast to its key's type, so a wrong type throws ClassCastException and the
	 * field stays unchanged.
	 */
	@Override
	public void setValue(int key, Object value) {
		switch (key) {
			case IStyle.KEY_BRUSH:
				background = (Brush) value;
				break;
			case IStyle.KEY_PRIMARY:
				primary = (Border) value;
				break;
			case IStyle.KEY_SECONDARY:
				secondary = (Border) value;
				break;
			default:
				super.setValue(key, value);
				break;
		}
	}
	@Override
	public Object getLocalValue(int key) {
		Object val;
		switch (key) {
			case IStyle.KEY_BRUSH:
				val = background;
				break;
			case IStyle.KEY_PRIMARY:
				val = primary;
				break;
			case IStyle.KEY_SECONDARY:				
				val = secondary;
				break;
			default:
				val = super.getLocalValue(key);
				break;
		}
		return val;
	}

	/**
	 * Subclasses call this from their own reset, so their fields and these three are cleared
	 * together.
	 */
	@Override
	public void reset() {
		background = null;
		primary = null;
		secondary = null;
	}

}
