/*
 * Maps Windows-style message-box type codes onto the shared MessageBoxBase prompts and returns
 * Windows-style button IDs. The low bits of genre choose a prompt: simple types use printMessage,
 * isAvailable or askYesNo, and three-button sets go through selectIndex with parallel label and ID
 * arrays. Button labels come from the messages table, built once at class load.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import fr.pcsoft.wdjava.framework.logging.DebugLog;

public class WDMsgBoxHF
{
	private final static int IDYES = 6;

	private final static int IDCANCEL = 2;

	private final static int IDNO = 7;

	private final static int MB_OK = 0;

	private final static int IDTRYAGAIN = 10;

	private final static int IDABORT = 3;

	private final static int MB_CANCELTRYCONTINUE = 6;

	private final static int IDIGNORE = 5;

	private final static int IDRETRY = 4;

	private final static int IDOK = 1;

	private final static int IDCONTINUE = 11;

	private final static int MB_RETRYCANCEL = 5;

	private final static int MB_YESNOCANCEL = 3;

	private final static int MB_OKCANCEL = 1;

	private final static int MB_YESNO = 4;

	private final static int MB_ABORTRETRYIGNORE = 2;

	private final static String[] messages = new String[]{
	//
	decode(unmask(""))

	, decode(unmask(""))

	, decode(unmask(""))

	, decode(unmask(""))

	, decode(unmask(""))

	, decode(unmask(""))

	, decode(unmask(""))

	, decode(unmask(""))

	, decode(unmask(""))};

	public final static int afficherMsgBox(String message, String titre,
			long genre)
	{
		int checkbox = -1;

		// Only the low four bits pick the button set. For example, genre 0x24 gives 4, which is
		// MB_YESNO.
		switch ((int) (genre & 0xf))
		{
		case MB_OK:
			MessageBoxBase.getInstance().printMessage(message);
			checkbox = IDOK;
			break;
		case MB_OKCANCEL:
			// true maps to IDOK (1) and false to IDCANCEL (2).
			checkbox = MessageBoxBase.getInstance().isAvailable(message, 0)
					? IDOK
					: IDCANCEL;
			break;
		case MB_ABORTRETRYIGNORE:
			// Labels and ID values are given in the same order, so the pressed button's ID comes
			// straight back. Passing no response object means no text field is shown.
			checkbox = MessageBoxBase.getInstance().selectIndex(message, null,
					new String[]{messages[3], messages[8], messages[7]},
					new int[]{IDABORT, IDRETRY, IDIGNORE}, 0, 2, 1, "");
			break;
		case MB_YESNOCANCEL:
			checkbox = MessageBoxBase.getInstance().selectIndex(message, null,
					new String[]{messages[1], messages[0], messages[4]},
					new int[]{IDYES, IDNO, IDCANCEL}, 0, 2, 1, "");
			break;
		case MB_YESNO:
			// An answer of 1 maps to IDYES; any other answer maps to IDNO.
			checkbox = (MessageBoxBase.getInstance().askYesNo(message, 0) == 1)
					? IDYES
					: IDNO;
			break;
		case MB_RETRYCANCEL:
			checkbox = MessageBoxBase.getInstance().selectIndex(message, null,
					new String[]{messages[8], messages[4]},
					new int[]{IDRETRY, IDCANCEL}, 0, 1, 1, "");
			break;
		case MB_CANCELTRYCONTINUE:
			checkbox = MessageBoxBase.getInstance().selectIndex(message, null,
					new String[]{messages[4], messages[6], messages[2]},
					new int[]{IDCANCEL, IDTRYAGAIN, IDCONTINUE}, 2, 0, 1, "");
			break;
		default:
			// An unsupported type logs messages[5] and returns -1.
			DebugLog.logError(messages[5]);
			checkbox = -1;
			break;
		}

		return checkbox;
	}

	// XOR-decodes an encoded string literal
	private static String decode(char[] asChar)
	{
		for (int i = 0, loopCount= asChar.length; loopCount> i; ++i)
		{
			char cCode = (char) asChar[i];

			int iDec;
			switch (i % 5)
			{
			case 0:
				iDec = 0xe;
				break;

			case 1:
				iDec = 0x6d;
				break;

			case 2:
				iDec = 0x70;
				break;

			case 3:
				iDec = 0x58;
				break;

			default:
				iDec = 0x34;
				break;
			}

			int iCryptedCode = cCode ^ iDec;
			cCode = (char) iCryptedCode;

			asChar[i] = cCode;
		}

		String s = new String(asChar);
		s = s.intern();

		return s;
	}

	private static char[] unmask(String chaine)
	{
		char[] asChar = chaine.toCharArray();
		if (asChar.length == 1)
		{
			int iCryptedCode = asChar[0] ^ 0x34;
			char cCode = (char) iCryptedCode;

			asChar[0] = cCode;
		}

		return asChar;
	}
}
