/*
 * Themed style that adds an Integer index under KEY_INDEX. The index reads as null until it is
 * set, and reset clears it together with ThemedStyle's fields.
 */
package fr.pcsoft.wdjava.framework.ihm.laf.style;

public class IndexedStyle extends ThemedStyle {
	
	private Integer index = null;
	
	@Override
	public Object getLocalValue(int key) {
		Object value;
		switch(key) {
			case IStyle.KEY_INDEX:
				value = index;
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
		index = null;
	}
	
	@Override
	public void setValue(int key, Object value) {
		switch (key) {
			case IStyle.KEY_INDEX:
				// A value that is not an Integer throws ClassCastException.
				index = (Integer) value;
				break;
			default:
				super.setValue(key, value);
				break;
		}
	}
	
}
