/*
 * Shows the framework's prompts as Android dialogs. Most prompts build their dialog with
 * createDialog, which wraps the text, sets the title from the current window and pads short
 * messages. Each prompt then attaches click listeners that write the chosen answer into a holder
 * object (WDEntier, WDBooleen or a one-element array). showDialog displays the dialog and, when
 * tracking, blocks in ModalLoop under a fresh key until the dismiss listener fires. Only after
 * that does the calling method read the holder and return it.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDHeure;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.File;

class AndroidMessageBox extends MessageBoxBase
{
	/**
	 * Looked up by index. Entry 0 is the OK button label and 1 is passed to wrapLines. Entry 2
	 * labels the cancel or negative button, and 3 and 4 label the negative and positive answers of
	 * the yes/no prompts. Entry 5 labels the exit button and 6 is the fatal error title.
	 */
	private final static String[] messages = new String[]{
	//
	decode(unmask(""))

	, decode(unmask(""))

	, decode(unmask(""))

	, decode(unmask(""))

	, decode(unmask(""))

	, decode(unmask(""))

	, decode(unmask(""))};

	// Shows the dialog and, when tracking, waits until it is dismissed
	private void showDialog(Dialog dialog, boolean bTrackModal)
	{
		// A new ModalLoop key names this dialog's wait and is handed to the dismiss listener in a
		// one-element array. The listener is attached before show(), so it is already in place
		// when the dialog is dismissed.
		int iKeyId[] = new int[]{fr.pcsoft.wdandroid.modal.ModalLoop.newKey()};

		dialog.setOnDismissListener(new DismissMessageListener(this,
				bTrackModal, iKeyId));
		dialog.show();
		// Every caller in this class passes true, so each prompt returns only after its dialog has
		// closed.
		if (bTrackModal)
			fr.pcsoft.wdandroid.modal.ModalLoop.waitModal(0L, iKeyId[0], 3, null);
	}

	private AlertDialog createDialog(String strMess)
	{
		fr.pcsoft.wdandroid.modal.ModalLoop.prepare();

		// Long text is split into lines by StringUtils.wrapLines, with messages[1] as its second
		// argument and a newline as the separator.
		strMess = fr.pcsoft.wdjava.framework.file.StringUtils.wrapLines(
					strMess, messages[1], "\n");

		android.app.AlertDialog.Builder builder;
		builder = new android.app.AlertDialog.Builder(
					fr.pcsoft.wdjava.framework.ihm.activite.ActivityHelper
							.getActivity(true));

		WDFenetre fen = (WDFenetre) WDAppelContexte.getContexte()
				.getFenetreEnCours();
		if (fen != null)
		{
			String strTitre = getInstance().getTitle(fen);
			builder.setTitle(strTitre.equals("") ? " "
					: strTitre);
		}

		// Messages under 15 characters are padded with spaces to 15 by StringUtils.pad. A message
		// of 15 or more characters is used as is.
		builder.setMessage(strMess.length() < 15 ? fr.pcsoft.wdjava.framework.file.StringUtils
				.pad(strMess, 15, " ")
				: strMess);
		// When the dialog is closed with the back key, no button listener runs, so the result
		// holder keeps its initial value.
		builder.setCancelable(true);

		return builder.create();
	}

	// XOR-decodes an encoded string literal
	private static String decode(char[] asChar)
	{
		// Each character is XORed with a key chosen by its position modulo 5, so positions 0, 5
		// and 10 share the same key. The array is changed in place.
		for (int i = 0, loopCount= asChar.length; loopCount> i; ++i)
		{
			char cCode = (char) asChar[i];

			int iDec;
			switch (i % 5)
			{
			case 0:
				iDec = 0x34;
				break;

			case 1:
				iDec = 0x6b;
				break;

			case 2:
				iDec = 0x6c;
				break;

			case 3:
				iDec = 0x67;
				break;

			default:
				iDec = 0x4a;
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
		// Only a one-character string is altered, by XOR with 0x4a. Longer strings go to decode
		// unchanged.
		if (asChar.length == 1)
		{
			int iCryptedCode = asChar[0] ^ 0x4a;
			char cCode = (char) iCryptedCode;

			asChar[0] = cCode;
		}

		return asChar;
	}

	@Override
	public int handleFileOperation(DialogueFactory fact, File file, File file1)
	{
		return 1;
	}

	@Override
	public int selectIndex(String strDlgObj, WDObjet objReponse, String[] listLabels,
			int[] listReturnValues, int defReturn, int iTimeoutSec, int iIcon, String iconFile)
	{
		// Receives the return value of the pressed button, and stays 0 if the dialog is cancelled.
		WDEntier responseIndex = new WDEntier(0);

		AlertDialog confirmDialog = createDialog(strDlgObj);

		Drawable image;
		// Icon codes 1 and 3 give the info icon and 2 gives the alert icon. Any other code loads
		// iconFile; a null or empty name, or a failed load, leaves the dialog without an icon.
		switch (iIcon)
		{
		case 1 :
			confirmDialog.setIcon(android.R.drawable.ic_dialog_info);
			break;

		case 2 :
			confirmDialog.setIcon(android.R.drawable.ic_dialog_alert);
			break;

		case 3 :
			confirmDialog.setIcon(android.R.drawable.ic_dialog_info);
			break;

		default :
			String strImageName = iconFile;
			if (strImageName != null
					&& !strImageName.equals(""))
			{
				image = fr.pcsoft.wdjava.framework.ihm.bitmap.BitmapLoader
						.loadDrawable(strImageName);
				if (image != null)
					confirmDialog.setIcon(image);
			}
		}

		// Labels are escaped in place, so afterwards the caller's array holds the escaped text.
		for (int i = 0; i < listLabels.length; ++i)
		{
			StringBuffer viewText = new StringBuffer();
			fr.pcsoft.wdjava.framework.file.StringUtils.escapeInto(
					listLabels[i].toString(), viewText);
			listLabels[i] = viewText.toString();
		}

		// An AlertDialog has only three button slots, so labels past the third get no button.
		int iNbBtn = Math.min(3, listLabels.length);

		for (int iBtn = 0, loopCount = iNbBtn; iBtn < loopCount; ++iBtn)
		{
			int iBtnType = DialogInterface.BUTTON_NEUTRAL;

			// The first label is positive. With three buttons the second is neutral and the third
			// negative; with two buttons the second is negative. For example, {A, B, C} gives A
			// positive, B neutral and C negative.
			switch (iBtn)
			{
			case 0 :
				iBtnType = DialogInterface.BUTTON_POSITIVE;
				break;

			case 1 :
				iBtnType = iNbBtn > 2
						? DialogInterface.BUTTON_NEUTRAL
						: DialogInterface.BUTTON_NEGATIVE;
				break;

			case 2 :
				iBtnType = DialogInterface.BUTTON_NEGATIVE;
				break;
			}
			// A button with no entry in listReturnValues returns 0.
			int iReturn = iBtn < listReturnValues.length
					? listReturnValues[iBtn]
					: 0;
			confirmDialog.setButton(iBtnType, listLabels[iBtn],
					new ReturnValueClickListener(this, responseIndex, iReturn));
		}

		EditText inputText = null;
		// A response object adds a full-width text field preloaded with its current text.
		// Select-all on focus lets new typing replace that text.
		if (objReponse != null)
		{
			LinearLayout lyout = new LinearLayout(confirmDialog.getContext());
			lyout.setOrientation(LinearLayout.HORIZONTAL);

			inputText = new EditText(confirmDialog.getContext());
			inputText.setText(objReponse.getString());
			inputText.setSelectAllOnFocus(true);

			LinearLayout.LayoutParams layoutparamtxt = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutparamtxt.setMargins(8, 2, 8, 2);
			lyout.addView(inputText, layoutparamtxt);

			confirmDialog.setView(lyout);
		}

		// Blocks until the dialog is dismissed, after which responseIndex holds the answer.
		showDialog(confirmDialog, true);
		int iRetour = responseIndex.getInt();

		if (objReponse != null)
		{
			// The typed text is only copied back when the default button was pressed
			for (int i = 0; i < iNbBtn; i++)
			{
				// The matching index must carry the pressed value and equal defReturn. For
				// example, with values {6, 7, 2} and defReturn 0, pressing the first button gives
				// 6, index 0 matches and the text is stored; pressing the second gives 7 and
				// nothing is stored.
				if ((i < listReturnValues.length ? listReturnValues[i] : 0) == iRetour && i == defReturn)
				{
					objReponse.setValeur(inputText != null
							? inputText.getText().toString()
							: "");
					break;
				}
			}
		}

		return iRetour;
	}

	@Override
	public int showChoice(String[] items)
	{
		// Stays -1 when the list is dismissed without picking an item.
		int[] responseIndex = new int[]{-1};

		android.app.AlertDialog.Builder builder;
		builder = new android.app.AlertDialog.Builder(
				fr.pcsoft.wdjava.framework.ihm.activite.ActivityHelper.getActivity());

		builder.setItems(items, new ButtonIndexClickListener(this, responseIndex));

		AlertDialog dlg = builder.create();

		showDialog(dlg, true);

		return responseIndex[0];
	}

	@Override
	public WDDate pickDate(WDDate date, String strStepId)
	{
		if (date == null)
			date = new WDDate();

		WDDate[] newTimePiked = new WDDate[1];

		// The month is passed reduced by one. newTimePiked goes to the listener, and null is
		// returned if it is never filled.
		showDialog(new DatePickerWithTitle(this,
				fr.pcsoft.wdjava.framework.ihm.activite.ActivityHelper.getActivity(),
				new DateSetListener(this, newTimePiked),
				date._getAnnee(),
                date._getMois()-1,
                date._getJour(),
				strStepId),
                  true);

		return newTimePiked[0];
	}

	@Override
	public WDHeure pickTime(WDHeure heure, boolean is24, String strStepId)
	{
		if (heure == null)
			heure = new WDHeure();
		WDHeure[] newTimePiked = new WDHeure[1];

		// As in pickDate, null is returned unless the listener fills the result array.
		showDialog(new TimePickerWithTitle(this,
				fr.pcsoft.wdjava.framework.ihm.activite.ActivityHelper.getActivity(),
				new TimeSetListener(this, newTimePiked),
				heure._getHeure(),
				heure._getMinute(),
				is24, 
				strStepId), true);

		return newTimePiked[0];
	}

	@Override
	public WDObjet getValue(String prompt, WDObjet defVal)
	{
		return null;
	}

	@Override
	public String askText(DialogueFactory dlgFactory, String strDlgID, String strDlgObj,
			String strInitialValue, String strWatermark)
	{
		return null;
	}

	@Override
	public String askChoice(DialogueFactory dlgFactory, String strDlgID, String strDlgObj,
			String strInitialValue, String strWatermark1, String strWatermark2, int iContent)
	{
		return null;
	}

	@Override
	protected void printMessage(String message)
	{
		AlertDialog confirmDialog;
		confirmDialog = createDialog(message);
		confirmDialog.setIcon(android.R.drawable.ic_dialog_info);
		confirmDialog.setButton(DialogInterface.BUTTON_POSITIVE, WDMSG
				.formatMessageNoArgs3(messages[0]), new DismissClickListener(this));

		showDialog(confirmDialog, true);
	}

	@Override
	public void printError(String message, int msgNumber)
	{

	}

	@Override
	public void showAlert(String message, String prntName, String page)
	{

	}

	@Override
	protected void exitWithError(String title, String msg,
			String baliseReporter, String prefixeConsole)
	{
		// The title is fixed from messages[6] and the dialog cannot be cancelled, so the exit
		// button is the only way out.
		AlertDialog confirmDialog = createDialog(msg);
		confirmDialog.setTitle(WDMSG.formatMessageNoArgs3(messages[6]));
		confirmDialog.setCancelable(false);

		confirmDialog.setIcon(android.R.drawable.ic_dialog_alert);

		confirmDialog.setButton(DialogInterface.BUTTON_POSITIVE, WDMSG
				.formatMessageNoArgs3(messages[5]), new ExitClickListener(this));
		showDialog(confirmDialog, true);
	}

	@Override
	public String askInput(DialogueFactory dlgFactory, String caption,
			String stepId, String strDlgObj, String strLabel, String strInitialValue, int iDialogBoxType)
	{
		return null;
	}

	@Override
	protected void showError(String message)
	{
		AlertDialog confirmDialog;
		confirmDialog = createDialog(message);
		confirmDialog.setIcon(android.R.drawable.ic_dialog_alert);
		// Same as printMessage, but with the alert icon and a CancelClickListener2 on the OK
		// button.
		confirmDialog.setButton(DialogInterface.BUTTON_POSITIVE, WDMSG
				.formatMessageNoArgs3(messages[0]), new CancelClickListener2(this));

		showDialog(confirmDialog, true);
	}

	@Override
	protected boolean isAvailable(String message, int iDefButton)
	{
		AlertDialog confirmDialog;
		confirmDialog = createDialog(message);
		confirmDialog.setIcon(android.R.drawable.ic_dialog_info);

		// Starts false, so cancelling with the back key returns false.
		WDBooleen bReponse = new WDBooleen(false);

		confirmDialog.setButton(DialogInterface.BUTTON_POSITIVE, WDMSG
				.formatMessageNoArgs3(messages[0]), new BooleanTrueClickListener(this,
				bReponse));
		confirmDialog.setButton(DialogInterface.BUTTON_NEGATIVE, WDMSG
				.formatMessageNoArgs3(messages[2]), new BooleanFalseClickListener(
				this, bReponse));

		showDialog(confirmDialog, true);

		return bReponse.getBoolean();
	}

	@Override
	protected int askYesNoCancel(String message, int iDefButton)
	{
		AlertDialog confirmDialog;
		confirmDialog = createDialog(message);
		confirmDialog.setIcon(android.R.drawable.ic_dialog_info);

		// Starts at 0, which is also the result of a back-key cancel. The neutral button stores
		// ANNULER (2) through CancelClickListener.
		WDEntier responseIndex = new WDEntier(0);

		confirmDialog.setButton(DialogInterface.BUTTON_POSITIVE, WDMSG
				.formatMessageNoArgs3(messages[4]),
				new EntierOneDismissListener(this, responseIndex));

		confirmDialog.setButton(DialogInterface.BUTTON_NEGATIVE, WDMSG
				.formatMessageNoArgs3(messages[3]),
				new EntierZeroDismissListener(this, responseIndex));

		confirmDialog.setButton(DialogInterface.BUTTON_NEUTRAL, WDMSG
				.formatMessageNoArgs3(messages[2]), new CancelClickListener(this,
				responseIndex));
		showDialog(confirmDialog, true);

		return responseIndex.getInt();
	}

	@Override
	protected void printLine(String message)
	{
		showError(message);
	}

	@Override
	protected int askYesNo(String message, int iDefButton)
	{
		AlertDialog confirmDialog;
		confirmDialog = createDialog(message);
		confirmDialog.setIcon(android.R.drawable.ic_dialog_info);

		// Starts at 0, which is also returned when the dialog is cancelled with the back key.
		WDEntier responseIndex = new WDEntier(0);

		confirmDialog.setButton(DialogInterface.BUTTON_POSITIVE, WDMSG
				.formatMessageNoArgs3(messages[4]), new EntierOneClickListener(this,
				responseIndex));
		confirmDialog.setButton(DialogInterface.BUTTON_NEGATIVE, WDMSG
				.formatMessageNoArgs3(messages[3]), new EntierZeroClickListener(this,
				responseIndex));

		showDialog(confirmDialog, true);

		return responseIndex.getInt();
	}

}
