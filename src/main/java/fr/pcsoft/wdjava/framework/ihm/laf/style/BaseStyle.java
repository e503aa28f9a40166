/*
 * Base of a chain of styles in which each style answers keyed lookups from its own fields and,
 * when asked recursively, falls back to its parent style. Subclasses switch on their own keys and
 * pass every other key to these base methods, which log it. getParent returns null here, so a
 * style that keeps this version ends the chain.
 */
package fr.pcsoft.wdjava.framework.ihm.laf.style;

import fr.pcsoft.wdjava.framework.ihm.laf.brush.Brush;
import fr.pcsoft.wdjava.framework.ihm.laf.brush.DefaultBrush;
import fr.pcsoft.wdjava.framework.ihm.laf.brush.DependentBrush;
import fr.pcsoft.wdjava.framework.logging.DebugLog;

public abstract class BaseStyle implements IStyle {
	
	private static final String[] messages = {
		BaseStyle.decode(BaseStyle.stringToChars("")), //$NON-NLS-1$
		BaseStyle.decode(BaseStyle.stringToChars("")), //$NON-NLS-1$
	};
	
	/**
	 * Climbs parents while the own brush is null, and ends at the default brush when a parent is
	 * missing or is not a BaseStyle. A style-dependent brush is resolved against this style. With
	 * inherit false, the own brush is returned unchanged.
	 */
	private Brush resolve(boolean inherit) {
		Brush brush = getOwnBrush();
		if (inherit) {
			if ( brush == null ) {
				IStyle parent = this.getParent();			
				if (parent != null && parent instanceof BaseStyle) {
					BaseStyle base = (BaseStyle) parent;
					brush = base.resolve(inherit);
				} else
					brush = DefaultBrush.getInstance();
			} else if (brush.isStyleDependent()) {
				brush = ((DependentBrush)brush).resolve(this);
			}
		}
		return brush;
	}
	
	// décode une chaîne masquée par un XOR sur une clé de 5 caractères
	private static String decode(char[] code) {
		int count = code.length;
		for (int i = 0; count > i; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 115;
					break;
				case 1:
					key = 48;
					break;
				case 2:
					key = 33;
					break;
				case 3:
					key = 119;
					break;
				default:
					key = 89;
					break;
			}
			code[i] = (char) (key ^ code[i]);
		}
		return new String(code).intern();
	}
	
	private static char[] stringToChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1)
			chars[0] = (char)(0x59 ^ chars[0]);
		return chars;
	}
	
	/**
	 * Reached only for keys that no subclass handles: it logs the key and returns null, which
	 * getValue treats as not set.
	 */
	protected Object getLocalValue(int key) {
		DebugLog.log(messages[1] + key + messages[0]);
		return null;
	}
	
	protected void setResolved(Brush brush) {
		
	}

	/**
	 * Example: a root ThemedStyle with no background gives the default brush for
	 * getValue(KEY_BRUSH, true) but null with recursive false. A null local value for any other
	 * key at the root stays null.
	 */
	@Override
	public Object getValue(int key, boolean recursive) {
		Object ret = getLocalValue(key);
		if (ret == null && recursive) {
			IStyle parent = this.getParent();			
			if (parent != null) {
				ret = parent.getValue(key,recursive);
			} else if (key == KEY_BRUSH)
				ret = DefaultBrush.getInstance();
			else
				ret = null;
		} else if (recursive && key == KEY_BRUSH && ((Brush)ret).isStyleDependent())
			ret = ((DependentBrush)ret).resolve(this);
		return ret;
	}
	
	@Override
	public void setValue(int key, Object value) {
		DebugLog.log(messages[1] + key + messages[0]);
	}
	
	@Override
	public IStyle getParent() {
		return null;
	}
	
	protected Brush getOwnBrush() {
		return null;
	}

}
