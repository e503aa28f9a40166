/*
 * Handles the cancel button of a yes/no/cancel dialog. It stores MessageBoxBase.ANNULER (2) in the
 * WDEntier shared with the waiting prompt, then dismisses the dialog, which releases that prompt
 * to read the value.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import android.content.DialogInterface;

import fr.pcsoft.wdjava.framework.WDEntier;

class CancelClickListener implements DialogInterface.OnClickListener
{
	final AndroidMessageBox messageBox;

	final WDEntier resultat;

	CancelClickListener(AndroidMessageBox androidmessagebox,
			WDEntier wdentier)
	{
		super();
		messageBox = androidmessagebox;
		resultat = wdentier;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		resultat.setValeur(MessageBoxBase.ANNULER);
		dialoginterface.dismiss();
	}
}
