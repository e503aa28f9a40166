/*
 * Turns the user's pick in a four-item list dialog into a MIME type for a view intent: the
 * listener holds the intent and file, and onClick sets both the file URI and the chosen type on
 * that intent.
 */
package fr.pcsoft.wdjava.framework.file;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class ChooserOptionListener implements DialogInterface.OnClickListener {
    /**
     * Filled once at class load; each entry is decoded in place by decodeChars, which XORs every
     * char with a key chosen by its index modulo 5.
     */
    private static final String[] labels = new String[]{decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars(""))};
    final Intent intent;
    final File file;

    ChooserOptionListener(Intent optionIntent, File optionFile) {
        intent = optionIntent;
        file = optionFile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String rep = "";
        // Item index picks a label: 0 and 1 map to the same slot, 2 takes labels[3] and 3 takes
        // labels[2]; any other index leaves rep at its initial value.
        switch (which) {
            case 0:
                rep = labels[0];
                break;
            case 1:
                rep = labels[1];
                break;
            case 2:
                rep = labels[3];
                break;
            case 3:
                rep = labels[2];
                break;
        }
        intent.setDataAndType(Uri.fromFile(file), rep);
    }

	// demasque les chaines par un XOR cyclique sur 5 caracteres
	private static String decodeChars(char[] ca) {
		int nb = ca.length;
		char k;
		for (int i = 0; nb > i; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 92;
					break;
				case 1:
					key = 26;
					break;
				case 2:
					key = 59;
					break;
				case 3:
					key = 110;
					break;
				default:
					key = 114;
					break;
			}
			k = (char) (ca[i] ^ key);
			ca[i] = k;
		}
		String j = (new String(ca)).intern();
		return j;
	}
	
	private static char[] prepareChars(String s) {
		char[] ca = s.toCharArray();
		// Only a one-character string gets this extra XOR with 0x72 before decodeChars runs.
		if (ca.length == 1)
			ca[0] = (char) (ca[0] ^ 0x72);
		return ca;
    }


}
