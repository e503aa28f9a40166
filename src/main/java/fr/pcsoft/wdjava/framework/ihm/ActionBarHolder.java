/*
 * Wraps the action bar of a window's activity. The constructor sets the name from the first entry
 * of a string table built at class load, takes the activity's action bar, and logs a check that it
 * is non-null using the second entry.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.logging.DebugLog;

public class ActionBarHolder extends BaseActionBar {
	private static final String [] messages=new String [] {
		decode(toChars("")),
		decode(toChars(""))
	};

	public ActionBarHolder(WDFenetre mere){
		nom=messages[0];
		actionBar=mere.getActivite().getActionBar();
		DebugLog.log(actionBar!=null, messages[1]);
	}

	private static String decode(char[] chars) {
		int length=chars.length;
		for (int i=0;length>i;i++) {
			char c=chars[i];
			int key;
			switch (i%5) {
				case 0:
					key=9;
					break;
				case 1:
					key=18;
					break;
				case 2:
					key=21;
					break;
				case 3:
					key=44;
					break;
				default:
					key=83;
					break;
			}
			// Each char is XORed in place with one of five fixed keys chosen by its index mod 5,
			// so the keys repeat every five chars and the caller's array is overwritten.
			chars[i]=(char) (key^c);
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String s) {
		char[] chars=s.toCharArray();
		if (chars.length == 1) {
			chars[0]^=0x53;
		}
		return chars;
	}

	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.framework.ihm.BaseActionBar#isActionBarDefaut()
	 */
	@Override
	public boolean isActionBarDefaut() {
		// This holder always reports itself as the default action bar.
		return true;
	}
}
