/*
 * An Error that names a Control which should get the focus. giveFocus either gives the focus at
 * once or, while the call context reports p-code running for that control, posts a FocusRunnable
 * to the UI dispatcher so the focus is taken later. clearComponent sets the control to null, which
 * turns giveFocus into a no-op. The message and the PrintStream output come from a static table
 * built during class initialization.
 */
package fr.pcsoft.wdjava.framework.exception;

import fr.pcsoft.wdjava.framework.ihm.Control;
import fr.pcsoft.wdjava.framework.ihm.dispatch.UiDispatcher;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

import java.io.PrintStream;
import java.io.PrintWriter;

public class FocusError extends Error
{

	/**
	 * Same in-place XOR scheme as in ComponentError, with keys 2, 48, 114, 84 and 79 by index
	 * modulo 5.
	 */
	private static String decodeString(char[] aoCodedChars) {
		for (int nIdx = 0, nNbrChars = aoCodedChars.length; nNbrChars > nIdx; nIdx++) { {
			char oCurChar = aoCodedChars[nIdx];
			int nKey;
			switch (nIdx % 5) {
			case 1:
				nKey = 48;
				break;
			case 3:
				nKey = 84;
				break;
			case 0:
				nKey = 2;
				break;
			case 4:
				nKey = 79;
				break;
			default:
				nKey = 114;
				break;
		}
			aoCodedChars[nIdx] = (char) (nKey ^ oCurChar);
		}
	}
		return (new String(aoCodedChars).intern());
	}

	// Prepare array of char
	private static char[] prepareChars(String asMsg) {
		char[] aoCharDecl = asMsg.toCharArray();
		int nLen = aoCharDecl.length;
		if (nLen == 1) {
			aoCharDecl[0] ^= 79;
		}
		return (aoCharDecl);
	}

	private static final String[] strings=
	{
		decodeString(prepareChars("")),
		decodeString(prepareChars(""))
	};


	private Control component = null;

	public FocusError(Control aComp)
	{
		super();
		this.component = aComp;
	}

	/**
	 * After this call, giveFocus does nothing.
	 */
	public void clearComponent()
	{
		this.component = null;
	}

    /**
     * With a null component nothing happens and no runnable is posted.
     */
    public void giveFocus() {
		if(this.component!=null)
		{
			// While p-code is running, the focus is given later
			if (WDAppelContexte.getContexte().isExecPCode(16, this.component) || WDAppelContexte.getContexte().isExecPCode(16, this.component))
			{
				// The control is copied before posting, so the runnable keeps its target even if
				// clearComponent runs before the dispatcher executes it.
				Control oComp = this.component;
				UiDispatcher.post(new FocusRunnable(this, oComp));
			}
			else this.component.prendreFocus();
		}
    }

    @Override
    public String getMessage()
    {
    	return(strings[0]);
    }

    @Override
    public void printStackTrace()  {}
    @Override
    public void printStackTrace(PrintStream aPs)
    {
    	aPs.println(strings[1]);
    }
    @Override
    public void printStackTrace(PrintWriter aPw) {}

}
