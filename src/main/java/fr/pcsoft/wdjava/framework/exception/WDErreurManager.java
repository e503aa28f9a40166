/*
 * Central error handling for the framework. It builds error texts from the context's last
 * non-fatal error and throws WDException in its various forms. It also records non-fatal errors on
 * the current WDContexte and runs that context's handler for them. Any Throwable is sorted into
 * rethrow, display or focus handling. Whether an exception is rethrown or shown depends on the
 * depth of the current context's call stack: with more than one frame it propagates, otherwise it
 * is displayed. Message texts come from WDMSG through keys held in msgKeys, and the thin wrappers
 * near the end route to the same few methods.
 */
package fr.pcsoft.wdjava.framework.exception;

import fr.pcsoft.wdjava.framework.dialogue.MessageBoxBase;
import fr.pcsoft.wdjava.framework.file.StringUtils;
import fr.pcsoft.wdjava.framework.file.ValueConverter;
import fr.pcsoft.wdjava.framework.hyperfile.HFDataProvider;
import fr.pcsoft.wdjava.framework.ihm.Control;
import fr.pcsoft.wdjava.framework.ihm.Window2;
import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;

public class WDErreurManager {
	/**
	 * Keys read by position in the methods below; each is built once by rch when the class loads.
	 */
	private static final String[] msgKeys = new String[] {
		rch(""),
		rch(""),
		rch(""),
		rch(""),
		rch(""),
		rch(""),
		rch(""),
		rch(""),
		rch(""),
		rch(""),
		rch(""),
		rch(""),
		rch(""),
		rch(""),
		rch(""),
		rch(""),
		rch(""),
		rch("")
		
	};

	/**
	 * Each character is XORed with a mask chosen by its index modulo 5, and the result is interned
	 * so repeated keys share one instance.
	 */
	private static final String rch(String str) {
		char[] x = toXorChars(str);
		for(int i = 0, len =  x.length; i < len; i++) {
			byte mask;
			switch(i % 5) { // 5 keys in the array
			case 0:
				mask = 0x7c;
				break;
			case 1:
				mask = 0x36;
				break;
			case 2:
				mask = 0x0f;
				break;
			case 3:
				mask = 0x73;
				break;
			default:
				mask = 0x22;
				break;
			};
			x[i] ^= mask;
		}
		return new String(x).intern();
	}

	/**
	 * A single-character string has its only character XORed once before rch applies the cyclic
	 * masks.
	 */
	private static char[] toXorChars(final String string) {
		char[] x = string.toCharArray();
		if(x.length == 1) {
			x[0] ^= 0x22;
		}
		return x;
	}

	/**
	 * Picks one part of the last non-fatal error by n: 0 gives the code, 1 the message with the
	 * extra info on a second line when present, 2 the message, 4 the function name, 17 the extra
	 * info and 19 a multi-line report. Any other n gives an empty string. With no error recorded,
	 * an empty placeholder error is used so each branch still has something to read.
	 */
	public static final String getErrorMessage(WDContexte contexte, int n) {
		String defaultMsg = "";
		StringBuffer stringBuffer = new StringBuffer("");
		WDErreurNonFatale erreur = contexte.getDerniereErreurNonFatale();
		if (erreur == null)
			erreur = new WDErreurNonFatale(defaultMsg, defaultMsg);
		switch (n) {
		case 2:
			stringBuffer.append(erreur.getMessage());
			break;
		case 17:
			stringBuffer.append(erreur.getExtraInfo());
			break;
		case 4:
			stringBuffer.append(erreur.getFunctionName());
			break;
		case 0:
			stringBuffer.append(erreur.getCode());
			break;
		case 19:
			// For an HF error the report comes from the HyperFile provider's error text instead of
			// being built here.
			if (erreur.isHfFlag())
				return WDAppelContexte.getContexte(HFDataProvider.class).getErrorText(1089);

			stringBuffer.append(msgKeys[10] + WDMSG.formatMessageNoArgs3(msgKeys[7])
					+ msgKeys[11]
											+ erreur.getFunctionName() + msgKeys[16] +
											msgKeys[10]

									+ WDMSG.formatMessageNoArgs3(msgKeys[9]) + "\n");
			// getExtraInfo never returns null, so comparing it with the empty string safely
			// chooses between the line with details and the line without.
			if (!erreur.getExtraInfo().equals(defaultMsg))
				stringBuffer.append(msgKeys[10] + WDMSG.formatMessageNoArgs3(msgKeys[13]) + msgKeys[12] + erreur.getExtraInfo() + "\n");
			else
				stringBuffer.append(msgKeys[10] + WDMSG.formatMessageNoArgs3(msgKeys[8]) + "\n");

			stringBuffer.append(msgKeys[10] + WDMSG.formatMessageNoArgs3(msgKeys[17]) + msgKeys[14] + erreur.getMessage()
						+ "\n");
			break;
		case 1:
			// Without this guard StringBuffer.append would write the text null for a missing
			// message.
			String msg = (erreur.getMessage() == null) ? defaultMsg: erreur.getMessage();
			stringBuffer.append(msg);
			if (!erreur.getExtraInfo().equals(defaultMsg)) {
				stringBuffer.append("\n"
						+ WDMSG.formatMessageNoArgs3(msgKeys[15]) + msgKeys[0]
						+ erreur.getExtraInfo());
			}
			break;
		}
		return stringBuffer.toString();
	}

	/**
	 * Joins the parts into one message; the debug log check expects at least one part to be given.
	 */
	public static final void throwError(int codeMsg, String... str) {
		DebugLog.log(str.length > 0, msgKeys[1]);
		throw new WDException(StringUtils.join(str), codeMsg);
	}

	/**
	 * With more than one frame on the call stack the exception propagates to the caller; at the
	 * top level it is displayed instead of thrown.
	 */
	public static final void rethrowOrShow(WDException ex) {
		WDContexte currentContext = WDAppelContexte.getContexte();
		if (currentContext.getTaillePileAppel() > 1)
			throw ex;
		else
			ex.afficher();
	}

	public static final void throwError(DetailedException exception) {
		throw new WDException(exception.getMessage(), exception.getDetailText(), true);
	}

	/**
	 * Each reportNonFatal overload builds a WDErreurNonFatale tagged with the running function's
	 * id, stores it on the context as the latest error, then runs the context's non-fatal error
	 * handling.
	 */
	public static void reportNonFatal(WDContexte currentContext, String message, String funcName) {
		WDErreurNonFatale erreur = new WDErreurNonFatale(message, currentContext.getIdFonctionWLEnCours(), funcName);
		currentContext.notifErreurNonFatale(erreur);
		currentContext.executerTraitementErreurNonFatale(erreur, 0);
	}

	public static void reportNonFatal(WDContexte currentContext, String message, int funcName) {
		WDErreurNonFatale erreur = new WDErreurNonFatale(message, currentContext.getIdFonctionWLEnCours(), funcName);
		currentContext.notifErreurNonFatale(erreur);
		currentContext.executerTraitementErreurNonFatale(erreur, 0);
	}

	public static void reportNonFatal(WDContexte currentContext, String message) {
		WDErreurNonFatale nonFatal = new WDErreurNonFatale(message, currentContext.getIdFonctionWLEnCours());
		currentContext.notifErreurNonFatale(nonFatal);
		currentContext.executerTraitementErreurNonFatale(nonFatal, 0);
	}

	public static void reportNonFatal(WDContexte currentContext, String string, boolean bool) {
		// erreur HF ignorée hors d'une fonction HF
		if (bool && !currentContext.isFonctionHFEnCours())
			return;

		// The flag is kept on the error so that getErrorMessage with n set to 19 hands off to the
		// HyperFile error text.
		WDErreurNonFatale erreur = new WDErreurNonFatale(string, 
				currentContext.getIdFonctionWLEnCours(), null, bool);
		currentContext.notifErreurNonFatale(erreur);
		currentContext.executerTraitementErreurNonFatale(erreur, 0);
	}

	public static void reportException(Exception exception) {
		throwMessage(WDMSG.formatMessageNoArgs2(msgKeys[6]) + "\n" + exception.getMessage());
	}

	public static void throwMessage(String message) {
		throw new WDException(message);
	}

	public static void throwError(String title, String item) throws WDException {
		throw new WDException(title, item, true);
	}

	public static void throwError(String title, String item, int index)
			throws WDException {
		throw new WDException(title, item, index, true);
	}

	public static void throwError(String title, String item, String message)
			throws WDException {
		throw new WDException(title, item, message, true);
	}

	public static void throwError(String title, String item, String message, int index)
			throws WDException {
		throw new WDException(title, item, message, index, true);
	}

	public static void throwWithStack(String message, StackTraceElement[] stack) {
		throw new WDException(message, stack);
	}

	public static final void throwError(String category, String... str) {
		DebugLog.log(str.length > 0, msgKeys[1]);
		throw new WDException(StringUtils.join(str), category, true);
	}

	/**
	 * Checks run in order: WDException first, then anything that is not a ComponentError (focus
	 * errors, reflection wrappers unwrapped recursively, all others reported with their stack),
	 * and ComponentError last.
	 */
	public static final void handleThrowable(Throwable throwable) {
		if (throwable instanceof WDException)
			rethrowOrShow((WDException) throwable);
		else if (!(throwable instanceof ComponentError)) {
			if (throwable instanceof FocusError) {
				((FocusError) throwable).giveFocus();
				((FocusError) throwable).clearComponent();
			} else {
				if (throwable instanceof InvocationTargetException)
					handleThrowable(((InvocationTargetException) throwable).getTargetException());
				else {
					Throwable cause = throwable.getCause();
					if (cause != null && throwable.getCause() instanceof WDException)
						rethrowOrShow((WDException) throwable.getCause());
					// A prefix key is added when there is a message; otherwise the class name is
					// used, so the report is never empty.
					String msg = (String) null;
					if (throwable.getMessage() != null)
						msg = msgKeys[0] + throwable.getMessage();

					reportWithStack(

							(msg != null) ? msg : throwable.getClass().getName(),
									throwable.getStackTrace());
				}
			}
		} else {
			// At the top level a ComponentError is swallowed. Deeper in the stack it is rethrown,
			// unless the calling control exists, differs from the failing component, has a parent
			// window that is not that component, and is not released.
			WDContexte currentContext = WDAppelContexte.getContexte();
			if (currentContext.getTaillePileAppel() > 1) {
				WDContexte.PCode pcode = currentContext.getLastPCode();
				
				Control objetWLAppellant = null;

				if (pcode != null)
					objetWLAppellant = pcode.getObjetAPCode();

				Control poClonfligObjet = ((ComponentError) throwable)
						.getComponent();

				if (objetWLAppellant != null
						&& (objetWLAppellant != poClonfligObjet)) {
					Window2 fenetreCourante = objetWLAppellant
							.getFenetreMere();

					if (fenetreCourante != poClonfligObjet
							&& !objetWLAppellant.isReleased())
						return;

					throw (ComponentError) throwable;
				}

				throw (ComponentError) throwable;
			}
		}
	}

	// Noms sous lesquels les appelants du framework appellent les traitements ci-dessus.
	public static void handleError(WDException e) { handleThrowable(e); }
	public static void handleError(String message) { throwMessage(message); }
	public static void handleException(WDException e) { handleThrowable(e); }
	public static void handleHFException(WDException e) { handleThrowable(e); }
	public static void handleMessage(WDException e) { handleThrowable(e); }
	public static void handleMessageException(WDException e) { handleThrowable(e); }
	public static void reportError(String message) { throwMessage(message); }
	public static void reportErrorWithDetail(String message, String detail, String nomFonctionWL) { throwError(message, detail, nomFonctionWL); }
	public static void throwException(String[] str) { throwError(str); }

	/**
	 * Shorthand for throwError with code 0.
	 */
	public static final void throwError(String... str) {
		throwError(0, str);
	}

	public static void reportWDException(WDException exception) {
		throwMessage(WDMSG
				.formatMessageNoArgs2(msgKeys[2]) + "\n" + exception.getMessage());
	}

	/**
	 * Logs the stack trace, then shows the exception instead of throwing it, so control comes back
	 * to the caller.
	 */
	public static void reportWithStack(String message, StackTraceElement[] stack)
			throws WDException {
		String fullMessage = WDMSG.formatMessageNoArgs2(msgKeys[5]) + "\n" + message;

		DebugLog.logStackTrace(
				fullMessage, stack);

		WDException ex = new WDException(fullMessage, stack);
		ex.afficher();
	}

	/**
	 * Signale une erreur de génération : l'écrit dans le fichier d'erreur WL s'il existe et termine l'application,
	 * sinon l'affiche et termine l'application selon la réponse.
	 * @param message
	 */
	public static void erreurGeneration(String message) {
		WDContexte currentContext = WDAppelContexte.getContexte();

		File fichierErrWL = WDProjet.getInstance().getFichierErrWL();
		// When an error file is configured, the message is written there, encoded by
		// ValueConverter, and the application then ends.
		if (fichierErrWL != null) {
			try {
				FileOutputStream fichier = new FileOutputStream(fichierErrWL);
				fichier.write(ValueConverter.encodeDefault(message));
				fichier.close();
				WDProjet.getInstance().terminerApplication();
			} catch (Exception ex) {
				
			}
		} else {
			Window2 focusWindow = currentContext.getFenetreEnCours();
			// No box is shown when the current window has the name held in msgKeys[3], and the
			// application ends only when the box returns 0.
			if (focusWindow == null || !focusWindow.getNomFenetre().equals(
					msgKeys[3]))
			{
				if (MessageBoxBase.getInstance().showMessage(2,
						WDMSG.formatMessage(
								msgKeys[4], message
								),
						new String[0],
						1) == 0)
					WDProjet.getInstance().terminerApplication();
			}
		}
	}


	/**
	 * Wraps a single message into the varargs form, which throws with code 0.
	 */
	public static void throwError(String message) { throwError(new String[] {message}); }
}
