/*
 * An Error that carries a Control and hides its trace. getMessage returns one entry of a static
 * string table. printStackTrace(PrintStream) prints another entry. The other two printStackTrace
 * overloads print nothing.
 */
package fr.pcsoft.wdjava.framework.exception;

import fr.pcsoft.wdjava.framework.ihm.Control;

import java.io.PrintStream;
import java.io.PrintWriter;

public class ComponentError extends Error
{

	/**
	 * Rewrites the array in place and returns the interned result. Each char is XOR-ed with a key
	 * chosen by its index modulo 5; for example, index 0 uses 44 and index 6 uses 33.
	 */
	private static String decodeString(char[] aoCodedChars) {
		for (int nIdx = 0, nNbrChars = aoCodedChars.length; nNbrChars > nIdx; nIdx++) { {
			char oCurChar = aoCodedChars[nIdx];
			int nKey;
			switch (nIdx % 5) {
			case 1:
				nKey = 33;
				break;
			case 2:
				nKey = 92;
				break;
			case 0:
				nKey = 44;
				break;
			case 3:
				nKey = 20;
				break;
			default:
				nKey = 5;
				break;
		}
			aoCodedChars[nIdx] = (char) (nKey ^ oCurChar);
		}
	}
		return (new String(aoCodedChars).intern());
	}

	// Prepare array of char
	private static char[] prepareChars(String asMsg) {
		// A one-char input gets an extra XOR with 5 before decodeString applies its own key.
		char[] aoCharDecl = asMsg.toCharArray();
		int nLen = aoCharDecl.length;
		if (nLen == 1) {
			aoCharDecl[0] ^= 5;
		}
		return (aoCharDecl);
	}

	/**
	 * Built once during class initialization. Index 1 is used by getMessage and index 0 by
	 * printStackTrace(PrintStream).
	 */
	private static final String[] strings=
	{
		decodeString(prepareChars("")),
		decodeString(prepareChars(""))
	};


	private Control component = null;
	
	public ComponentError(Control aComp)
	{
		super();
		this.component = aComp;
	}
	
	public final Control getComponent()
	{
		return(this.component);
	}
	@Override
	public String getMessage()
	{
		return(strings[1]);
	}

    @Override
    public void printStackTrace()  {}
    @Override
    public void printStackTrace(PrintStream aPs)
    {
    	aPs.println(strings[0]);
    }
    @Override
    public void printStackTrace(PrintWriter aPw) {}
    
}
