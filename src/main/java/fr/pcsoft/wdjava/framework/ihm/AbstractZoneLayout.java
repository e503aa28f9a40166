package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;

import fr.pcsoft.wdjava.framework.logging.DebugLog;

import java.util.Collection;
import java.util.Iterator;

/**
 * Classe de base des layout attachées à une zone répétée.<br/>
 *
 */
abstract class AbstractZoneLayout extends WDLayout {

	private final static String encodedText = decodeString(stringToChars(""));
	final WDZoneRepetee zoneRepetee;

	public AbstractZoneLayout(WDZoneRepetee zonerepetee, Context context)
	{
		super(context);
		this.zoneRepetee = zonerepetee;
	}

	// Décodage rapide des textes sensibles.
	private static String decodeString(char[] encodedChars) {
		final int length = encodedChars.length;
		int decodeValue;
		char tmp;

		for (int i = 0; length > i; i++) {
			tmp = encodedChars[i];
			switch (i % 5) {
				case 0:
					decodeValue = 0x7f;
					break;

				case 1:
					decodeValue = 0x78;
					break;

				case 2:
					decodeValue = 0x1c;
					break;

				case 3:
					decodeValue = 0x37;
					break;

				default:
					decodeValue = 0x6;
					break;
			}
			encodedChars[i] = (char)(tmp ^ decodeValue);
		}
		return new String(encodedChars).intern();
	}

	private static char[] stringToChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 0x06;
		return chars;
	}

	/**
	 * Ajoute au layout des clones éditables des champs. Ces clones sont rendus invisibles par défaut.
	 *
	 * @param childList liste des champs contenus dans la zone répétée
	 */
	public void addEditableChildren(Collection<ChampBase> childList) {
		ChampBase child;

		DebugLog.log(getChildCount() == 0, encodedText);

		Iterator<ChampBase> it = childList.iterator();
		while (it.hasNext()) {
			child = it.next();
			if (child.isChampEditableDansZR()) {
				child = child.clonerChampPourZR();
				if (child != null) {
					addView(child.getCompConteneur());
					child.appliquerVisibilite(false);
				}
			}
		}
	}
}
