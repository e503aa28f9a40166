/*
 * Checks that selectIndex returns 0 when the pressed button has no return value, and that it
 * leaves the input text as it was given.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import fr.pcsoft.wdjava.framework.WDChaine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import sb.ent.contraception_chatte.Hote;

/** A dialog with an input field, answered by its user. */
@RunWith(RobolectricTestRunner.class)
public class AndroidMessageBoxTest {

	@Test
	public void aButtonWithoutAReturnValueAnswersZeroAndKeepsTheText() throws Exception {
		Hote.demarrer();
		// The click is queued on the main looper rather than performed now, because the dialog
		// only exists once selectIndex has shown it.
		new Handler(Looper.getMainLooper()).post(() ->
				((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
		WDChaine reponse = new WDChaine("Minou");
		// The return-value array holds one entry for two buttons. The negative button, the second
		// one, has no entry, and the expected answer is 0.
		assertEquals(0, new AndroidMessageBox().selectIndex("Nom ?", reponse, new String[] {"OK", "Annuler"}, new int[] {1}, 0, 0, 1, null));
		assertEquals("Minou", reponse.getString());
	}
}
