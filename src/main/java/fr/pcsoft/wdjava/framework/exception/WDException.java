/*
 * Runtime exception for fatal WLangage errors. Most of its state lives in static fields, so every
 * constructor calls reset() and overwrites the last-error data that the static getters report for
 * all instances. buildErrorText prefixes the static message with p-code and function names and
 * records the location of the first stack frame whose file name starts with a table prefix.
 * showError either writes the text to the project's errWL file and ends the application, or shows
 * a message box. The printStackTrace overloads and getCause all call showError.
 */
package fr.pcsoft.wdjava.framework.exception;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.dialogue.MessageBoxBase;
import fr.pcsoft.wdjava.framework.file.ValueConverter;
import fr.pcsoft.wdjava.framework.ihm.Window2;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;

/**
 * Exception levée par certains traitements de WLangage lorsqu'une erreur fatale se produit.
 */
public class WDException extends RuntimeException 
{
	/**
	 * Location fields for the first matching frame: set by buildErrorText and cleared to ""/0 by
	 * reset.
	 */
	private static String className;

	private static int lineNumber;

	private static String messageDetail;

	private static String methodName;

	private static String messageText;

	private static String fileName;

	/**
	 * The window that was current at the last reset, read from the call context.
	 */
	public static Window2 m_fenetreEnCours = null;

	private static final String[] strings=
	{
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars(""))
	};

	/**
	 * Static error code; values from 1 to 1000 skip the name prefixes that buildErrorText adds.
	 */
	private static int code = 0;
	
	/**
	 * Null means buildErrorText falls back to the context's current WL function.
	 */
	private static String functionName = null;

	/**
	 * The text built by buildErrorText; it stays "" when a constructor is called with showDetails
	 * false.
	 */
	private String errorDetails = "";

	/**
	 * The stack frames from the first matching one onward, one per line.
	 */
	private String stackTraceLines = "";

	public WDException(String message)
	{
		super(message);
		// reset must run first because it clears the static fields that the following lines set;
		// messageText must be set before buildErrorText, which prefixes it.
		reset();
		messageText = message;
		errorDetails = buildErrorText(getStackTrace());
	}

	public WDException(String message ,int code)
	{
		super(message);
		reset();
		messageText = message;
		// The parameter shadows the field, so the static is assigned explicitly; it must be set
		// before buildErrorText so the range check sees it.
		WDException.code = code;
		errorDetails = buildErrorText(getStackTrace());
	}
	
	/**
	 * Construit l'exception en précisant le nom de la fonction WL associée.
	 * @param message
	 * @param nomFonctionWL
	 */
	public WDException(String message ,String nomFonctionWL)
	{
		super(message);
		reset();
		messageText = message;
		functionName = nomFonctionWL;
		errorDetails = buildErrorText(getStackTrace());
	}


	public WDException(String message, String messageDetail, int code, boolean showDetails)
	{
		super(message);
		reset();
		messageText = message;
		WDException.messageDetail = messageDetail;
		WDException.code = code;
		// With showDetails false, messageText is not prefixed, stackTraceLines stays "" and the
		// location fields keep their reset values.
		if ( showDetails )
			errorDetails = buildErrorText(getStackTrace());
	}

	public WDException(String message, String messageDetail, String nomFonctionWL, int code, boolean showDetails)
	{
		super(message);
		reset();
		messageText = message;
		WDException.messageDetail = messageDetail;
		functionName = nomFonctionWL;
		WDException.code = code;
		if ( showDetails )
			errorDetails = buildErrorText(getStackTrace());
	}

	public WDException(String message, String messageDetail, String nomFonctionWL, boolean showDetails)
	{
		super(message);
		reset();
		messageText = message;
		WDException.messageDetail = messageDetail;
		functionName = nomFonctionWL;
		if ( showDetails )
			errorDetails = buildErrorText(getStackTrace());
	}

	public WDException(String message, String messageDetail, boolean showDetails )
	{
		super(message);
		reset();
		messageText = message;
		WDException.messageDetail = messageDetail;
		if ( showDetails )
			errorDetails = buildErrorText(getStackTrace());
	}

	public WDException(String message, boolean showDetails )
	{
		super(message);
		reset();
		messageText = message;
		if ( showDetails )
			errorDetails = buildErrorText(getStackTrace());
	}

	public WDException(String message, StackTraceElement[] stackTraceElements)
	{
		super(message);
		reset();
		messageText = message;
		// Uses the caller's frames instead of this exception's own trace.
		errorDetails = buildErrorText(stackTraceElements);
	}

	private String buildErrorText(StackTraceElement[] stackTraceElements)
	{
		boolean firstLineFound = false;
		String errorText = "";
		// Example: the default code 0 takes this branch, while code 500 skips straight to errMsg.
		if ( code <= 0 || code > 1000 )
		{
			String sName = WDAppelContexte.getContexte().getNomLastPCode();
			if ( !sName.equals("")) //$NON-NLS-1$
				errorText += WDMSG.formatMessage(strings[4],sName) + "\n"; //$NON-NLS-1$
			
			if ( functionName == null || functionName.equals("")) //$NON-NLS-1$
			{
				// The looked-up name stays in functionName, so getNomFonctionWL returns it
				// afterwards.
				functionName = WDAppelContexte.getContexte().getNomFonctionWLEnCours(); 
			}
			
			if ( !functionName.equals("")) //$NON-NLS-1$
				errorText += WDMSG.formatMessage2(strings[9],functionName) + "\n"; //$NON-NLS-1$
			
			switch( code )
			{
				// Reachable because 73001 is above 1000.
				case 73001 :
					errorText += WDMSG.formatMessageNoArgs2(strings[8]) + strings[7];
					break;

				default :
					break;
			}
			// Only the static messageText gets the prefix; the message given to super, returned by
			// getMessage, is unchanged.
			messageText = errorText + messageText;
		}
		String errMsg = messageText+strings[6]; 
		final StringBuffer sb = new StringBuffer();
		// A null array leaves stackTraceLines "" and the location fields as reset left them.
		if ( stackTraceElements != null )
		{
			for(int i=0,nb=stackTraceElements.length;i<nb;++i)
			{
				// Frames before the first match are skipped. Once a match is found, its location
				// is recorded and that frame and all later ones are appended; for example, frames
				// [A, B(match), C] give "B\nC\n".
				if ( !firstLineFound )
				{
					final StackTraceElement ste = stackTraceElements[i];
					if ( ste != null && stackTraceElements[i].getFileName() != null && stackTraceElements[i].getFileName().startsWith(strings[3]))
					{
						firstLineFound = true;
						fileName = stackTraceElements[i].getFileName();
						errMsg += strings[7] + WDMSG.formatMessageNoArgs3(strings[11]) + strings[5] + fileName;
						className = stackTraceElements[i].getClassName();
						errMsg += "\n"+WDMSG.formatMessageNoArgs3(strings[10]) + strings[5] + className; //$NON-NLS-1$
						methodName = stackTraceElements[i].getMethodName();
						errMsg += "\n"+WDMSG.formatMessageNoArgs3(strings[2])+strings[5] + methodName; //$NON-NLS-1$
						lineNumber = stackTraceElements[i].getLineNumber();
						errMsg += "\n"+WDMSG.formatMessageNoArgs3(strings[1])+strings[5] +lineNumber; //$NON-NLS-1$
					}
				}
				if ( firstLineFound )
				{
					sb.append(stackTraceElements[i]).append("\n"); //$NON-NLS-1$
				}
			}
			stackTraceLines =  sb.toString();
		}
		return errMsg;
	}

	private void showError(String errorText)
	{
		switch( code )
		{
			case 73001 :
				// This changes the static messageText before it is displayed.
				messageText = WDMSG.formatMessageNoArgs2(strings[13]) + strings[7] + messageText;
				break;

			default :
				break;
		}


		// Without a call context, only messageText is shown, with no detail sections.
		if (WDAppelContexte.getContexte() == null)
		{
			MessageBoxBase.getInstance().showMessage(99,messageText, new String[0],0);
		}
		else
		{
			File errWlFile = WDProjet.getInstance().getFichierErrWL();

			// When an errWL file is configured, the text is written with the default encoding and
			// the application is terminated; any exception in the try also skips the termination.
			if (errWlFile != null)
			{
				try
				{
					final FileOutputStream fos = new FileOutputStream(errWlFile);
					fos.write(ValueConverter.encodeDefault(errorText));
					fos.close();
					WDProjet.getInstance().terminerApplication();
				}
				catch (final Exception e)
				{}
			}
			else
			{
				// Otherwise a message box shows the project name, the details with messageDetail,
				// and the recorded frames.
				String strCat = WDProjet.getInstance().getNom() + strings[12] + WDMSG.formatMessageNoArgs3(strings[14]);
				MessageBoxBase.getInstance().showMessage(99, messageText, new String[] { strCat, errorDetails + strings[7] + messageDetail, stackTraceLines }, 0);

			}
		}
	}

	public static String getClasse()
	{
		return className;
	}

	public static int getCode()
	{
		return code;
	}

	public static String getFichier()
	{
		return fileName;
	}

	public static int getLigne()
	{
		return lineNumber;
	}

	/**
	 * Permet d'obtenir le message associé à la dernière exception.
	 * @return Le message de l'exception, ou "" après une remise à zéro.
	 */
	public static String getMessageException()
	{
		return messageText;
	}

	public static String getMethode()
	{
		return methodName;
	}

	/**
	 * Every constructor calls this, so a new exception starts from blank static data; earlier
	 * instances then report the new values through the static getters.
	 */
	public static void reset()
	{
		messageText ="";
		messageDetail ="";
		lineNumber = 0;
		code = 0;
		methodName="";
		fileName="";
		className="";
		functionName=null;
		m_fenetreEnCours = WDAppelContexte.getContexte().getFenetreEnCours();
	}

	// Decode an obfuscated string
	private static String decodeString(char[]aoCodedChars)
	{
		for(int nIdx=0,nNbrChars=aoCodedChars.length;nNbrChars>nIdx;nIdx++)
		{
			char oCurChar=aoCodedChars[nIdx];
			int nKey;
			switch(nIdx%5)
			{
				case 1:
					nKey=123;// 7B
					break;
				case 2:
					nKey=91;// 5B
					break;
				case 0:
					nKey=53;// 35
					break;
				case 3:
					nKey=83;// 53
					break;
				default:
					nKey=33;// 21
					break;
			}
			aoCodedChars[nIdx]=(char)(nKey^oCurChar);
		}
		return(new String(aoCodedChars).intern());
	}
	// Prepare array of char
	private static char[] prepareChars(String asMsg)
	{
		char[]aoCharDecl=asMsg.toCharArray();
		int nLen=aoCharDecl.length;
		if(nLen==1)
		{
			aoCharDecl[0]^=33;// 21
		}
		return(aoCharDecl);
	}

	/**
	 * Permet d'afficher la description de l'erreur courante.
	 */
	public void afficher()
	{
		showError(errorDetails);
	}

	/**
	 * Permet d'exécuter une procédure lorsqu'une erreur fatale est détectée.
	 * Selon la valeur numérique renvoyée par la procédure, l'exception est relancée
	 * ou une FocusError est levée ; sinon l'application est terminée.
	 * @param asNomProcedureCallBack Le nom de la procédure à exécuter
	 */
	public void executerProcedureWL(String asNomProcedureCallBack)
	{
		WDObjet erreurFatale;
		WDCallback calback = WDCallback.chercherProcedure(asNomProcedureCallBack, 0);
		if (calback != null)
		{
			try
			{
				// Reflection failures are logged and treated as no result, which leads to
				// termination below.
				erreurFatale = calback.executerProcedureCallback(new WDObjet[] {}, 1);
			}
			catch (IllegalArgumentException e)
			{
			 	DebugLog.logException(strings[0]+asNomProcedureCallBack,e);
				erreurFatale = null;
			}
			catch (IllegalAccessException e)
			{
			 	DebugLog.logException(strings[0]+asNomProcedureCallBack,e);
				erreurFatale = null;
			}
			catch (InvocationTargetException e)
			{
			 	DebugLog.logException(strings[0]+asNomProcedureCallBack,e);
				Throwable errorCause = e.getTargetException();
				if (errorCause instanceof WDException)
				{
					// A WDException thrown inside the procedure propagates unchanged instead of
					// ending the application.
					throw (WDException)errorCause;
				}
				erreurFatale = null;
			}
			// Only a numeric result is inspected: -2147483647 rethrows this exception, -2147483645
			// throws a FocusError with no component (its giveFocus does nothing), and any other
			// value falls through to termination.
			if ((erreurFatale instanceof WDObjet) && erreurFatale.isNumerique())
			{
				switch (erreurFatale.getInt())
				{
					case -2147483647 :
						throw this;

					case -2147483645 :
						throw new FocusError(null);

					default :
						break;
				}
			}
			WDProjet.getInstance().terminerApplication();
		}
	}

	@Override
	public Throwable getCause()
	{
		showError(errorDetails);
		return super.getCause();
	}

	public String getMessageDetail()
	{
		return messageDetail;
	}

	public final String getNomFonctionWL()
	{
		// Returns "" instead of null.
		return functionName != null ? functionName : ""; //$NON-NLS-1$
	}

	@Override
	public void printStackTrace()
	{
		showError(errorDetails);
	}

	@Override
	public void printStackTrace(PrintStream out)
	{
		showError(errorDetails);
	}

	@Override
	public void printStackTrace(PrintWriter out)
	{
		showError(errorDetails);
	}

	/**
	 * Fixe le nom de la fonction WL associée à l'erreur.
	 * @param nomFonctionWL
	 */
	public final void setNomFonctionWL(String nomFonctionWL)
	{
		functionName = nomFonctionWL;
	}

}
