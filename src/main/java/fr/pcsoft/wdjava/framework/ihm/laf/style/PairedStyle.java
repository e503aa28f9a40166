/*
 * Style holding a brush, a primary border and an Integer size by key. Other keys read as null and
 * writes to them are ignored, with no logging from the base class.
 */
package fr.pcsoft.wdjava.framework.ihm.laf.style;

import fr.pcsoft.wdjava.framework.ihm.laf.border.Border;
import fr.pcsoft.wdjava.framework.ihm.laf.brush.Brush;

public class PairedStyle extends BaseStyle {
	
	private Brush brush = null;
	private Border border = null;
	/**
	 * Defaults to 0, and the constructor allocates a new Integer only when the given size differs.
	 * reset sets it to null, after which a recursive lookup of VALUE_6 falls through to the
	 * parent.
	 */
	private Integer size = new Integer(0);
	
	public PairedStyle(Brush brush, Border border, int size) {
		this.brush = brush;
		this.border = border;
		if ( size != this.size.intValue() )
			this.size = new Integer(size);
	}
	
	@Override
	public Object getLocalValue(int key) {
		Object value;
		switch(key) {
			case IStyle.KEY_BRUSH:
				value = brush;
				break;
			case IStyle.KEY_PRIMARY:
				value = border;
				break;
			case IStyle.VALUE_6:
				value = size;
				break;
			default:
				value = null;
				break;
		}
		return value;
	}
	
	@Override
	public void reset() {
		brush = null;
		border = null;
		size = null;
	}
	
	@Override
	public void setValue(int key, Object value) {
		switch (key) {
			case IStyle.KEY_BRUSH:
				this.brush = (Brush) value;
				break;
			case IStyle.KEY_PRIMARY:
				this.border = (Border) value;
				break;
			case IStyle.VALUE_6:
				this.size = (Integer) value;
				break;
			default:
				break;
		}
	}

}
