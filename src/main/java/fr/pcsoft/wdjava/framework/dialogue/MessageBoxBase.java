/*
 * Defines dialog mode codes, answer codes and the abstract prompt operations that platform
 * subclasses implement. getInstance lazily picks one shared implementation: ConsoleDialogue in
 * console mode, otherwise the class named by ms_strClasseImpl loaded by reflection, with
 * ConsoleDialogue as fallback on failure. showMessage is the common entry point. It appends any
 * button labels to the text, dispatches on the mode to the subclass prompt, and turns that
 * prompt's answer into a return code.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDHeure;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.ihm.Window2;
import fr.pcsoft.wdjava.framework.ihm.mode.RuntimeMode;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

import java.io.File;

public abstract class MessageBoxBase
{
	public static final int DIALOG_INFO = 0;

	public static final int DIALOG_ERREUR = 1;

	public static final int DIALOG_OUI_NON = 2;

	public static final int DIALOG_CONFIRMER = 3;

	public static final int DIALOG_AVERTISSEMENT = 4;

	public static final int DIALOG_OK_ANNULER = 5;

	public static final int DIALOG_INFO_EXPRESS = 1111;

	public static final int DIALOG_ERREUR_FATALE = 99;

	/**
	 * Read only when getInstance first creates the instance. It is public and not final, so it can
	 * be changed beforehand; later changes have no effect.
	 */
	public static String ms_strClasseImpl = decode(unmask(""));

	public final static int OUI = 1;

	public final static int NON = 0;

	public final static int ANNULER = 2;

	public final static int TOUS = 4;

	public static final int ECHEC_WD_DLGBOX = 0x10000;

	public static final int ECHEC_WD_MSGBOX = 0x10000;

	/**
	 * Return codes built on ANNULER (2): ABANDONNE is 3, ANNULE 2, REESSAYE 4, OUI 6 and NON 7.
	 * These differ from the plain OUI = 1 and NON = 0 above.
	 */
	public static final int RETOUR_WD_MSGBOX_ABANDONNE = ANNULER + 1;

	public static final int RETOUR_WD_MSGBOX_OK = OUI;

	public static final int RETOUR_WD_MSGBOX_IGNORE = 5;

	public static final int RETOUR_WD_MSGBOX_ANNULE = ANNULER;

	public static final int RETOUR_WD_MSGBOX_REESSAYE = ANNULER + 2;

	public static final int RETOUR_WD_MSGBOX_OUI = ANNULER + 4;

	public static final int RETOUR_WD_MSGBOX_NON = ANNULER + 5;

	public static final int TYPE_MSG_INFO = 64;

	public static final int TYPE_MSG_ERREUR = 48;

	public static final int TYPE_MSG_QUESTION = 32;

	private static final String logTag = decode(unmask(""));

	public static final String defaultTitle = decode(unmask(""));

	public static final String NOM_WD_MSGBOX = decode(unmask(""));

	public static final String NOM_WD_DLGBOX = decode(unmask(""));

	protected static MessageBoxBase instance = null;

	/**
	 * Synchronized, so concurrent first calls create a single instance. Later calls return the
	 * cached one.
	 */
	public static synchronized MessageBoxBase getInstance()
	{
		try{
		if (instance == null)
		{
			if (RuntimeMode.isConsole())
				instance = new ConsoleDialogue();

			if (instance == null)
			{
				try
				{
					// Loaded by name through its no-argument constructor. Any failure is logged
					// and the console implementation is used instead.
					instance = ((MessageBoxBase) Class.forName(ms_strClasseImpl)
							.newInstance());
				}
				catch (Exception msgException)
				{
					DebugLog.logError(logTag, msgException);
					instance = new ConsoleDialogue();
				}
			}
		}

		return instance;
		}
		catch (Throwable throwable)
		{
		
		// rethrow always throws, so the original throwable leaves unwrapped and unchanged. The
		// throw keyword here only satisfies the compiler.
		throw rethrow(throwable);
		}
	}

	// XOR-decodes an encoded string literal
	private static String decode(char[] asChar)
	{
		for (int i = 0, loopCount = asChar.length; loopCount > i; ++i)
		{
			char cCode = (char) asChar[i];

			int iDec;
			switch (i % 5)
			{
			case 0:
				iDec = 0x1d;
				break;

			case 1:
				iDec = 0x3c;
				break;

			case 2:
				iDec = 0x2f;
				break;

			case 3:
				iDec = 0x22;
				break;

			default:
				iDec = 0x7b;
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
			int iCryptedCode = asChar[0] ^ 0x7b;
			char cCode = (char) iCryptedCode;

			asChar[0] = cCode;
		}

		return asChar;
	}

	public final int showMessage(int mode, String message, String[] btnLabels,
			int defReturn)
	{
		int iResponseValue = RETOUR_WD_MSGBOX_OK;

		String text = message;
		// Labels are appended one per line. For example, "Save?" with {Yes, No} becomes three
		// lines: Save?, Yes, No.
		if (btnLabels != null)
		{
			text += "\n"
					+ fr.pcsoft.wdjava.framework.file.StringUtils.join(btnLabels,"\n");
		}

		// Info, warning and error modes always return RETOUR_WD_MSGBOX_OK (1). OK/cancel returns 1
		// or NON (0). An unknown mode returns -1 without showing anything.
		switch (mode)
		{
		case DIALOG_OUI_NON :
			iResponseValue = askYesNo(text, defReturn);
			break;

		case DIALOG_OK_ANNULER :
			if (!isAvailable(text, defReturn))
				iResponseValue = NON;
			break;

		case DIALOG_AVERTISSEMENT :
			printLine(text);
			break;

		case DIALOG_INFO :
		case DIALOG_INFO_EXPRESS :
			printMessage(text);
			break;

		case DIALOG_CONFIRMER :
			iResponseValue = askYesNoCancel(text, defReturn);
			break;

		case DIALOG_ERREUR_FATALE :
			// Fatal mode uses the plain message and reads the title and the two extra fields from
			// btnLabels, so btnLabels must not be null for this mode.
			exitWithError(
					(btnLabels.length > 0) ? btnLabels[0] : "",
					message,
					(btnLabels.length > 1) ? btnLabels[1] : "",
					(btnLabels.length > 2) ? btnLabels[2] : "");
			break;

		case DIALOG_ERREUR :
			showError(text);
			break;

		default :
			iResponseValue = -1;
		}

		return iResponseValue;
	}

	public String getTitle(Window2 win)
	{
		// A pending title from the project takes precedence. Otherwise the window's title is used
		// if the window has been created, else an empty string.
		String titreSuivant = WDProjet.getInstance().getTitreSuivant();
		if (titreSuivant == null)
			titreSuivant =  (win != null && win.isFenetreCree())
				? win.getTitreFenetre()
				: "";
		return titreSuivant;
	}

	public abstract void printError(String message, int msgNumber);

	public abstract int handleFileOperation(DialogueFactory fact, File file, File file1);

	public abstract void showAlert(String message, String prntName, String page);

	protected abstract int askYesNoCancel(String message, int iDefButton);

	protected abstract void printMessage(String message);

	protected abstract void printLine(String message);

	protected abstract void exitWithError(String title, String msg,
			String baliseReporter, String prefixeConsole);

	protected abstract boolean isAvailable(String message, int iDefButton);

	protected abstract void showError(String message);

	protected abstract int askYesNo(String message, int iDefButton);

	public abstract String askText(DialogueFactory dlgFactory, String strDlgID, String strDlgObj,
			String strInitialValue, String strWatermark);

	public abstract String askChoice(DialogueFactory dlgFactory, String strDlgID, String strDlgObj,
			String strInitialValue, String strWatermark1, String strWatermark2, int iContent);

	public abstract int selectIndex(String strDlgObj, WDObjet objReponse, String[] listLabels,
			int[] listReturnValues, int defReturn, int iTimeoutSec, int iIcon, String iconFile);

	public abstract String askInput(DialogueFactory dlgFactory, String caption, String stepId,
			String strDlgObj, String strLabel, String strInitialValue, int iDialogBoxType);

	public abstract int showChoice(String[] items);

	public abstract WDDate pickDate(WDDate date, String strStepId);

	public abstract WDHeure pickTime(WDHeure heure, boolean is24, String strStepId);

	public abstract WDObjet getValue(String prompt, WDObjet defVal);

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}

}
