/*
 * Keeps the execution state of running code: a stack of PCode frames with the innermost frame
 * first, a stack of IWDParcours iterations, the WL function in progress, the last non-fatal error
 * and a stop request. Callers push a frame with one of the initPCode methods and pop it with
 * finPCode. The current control, window, class instance and call-stack names are all derived from
 * the head of that stack. A stop requested from another thread through demanderArretThread takes
 * effect at the next frame push or WL function start, or when a waiting WL function ends. The
 * static accessors reach the active context through WDAppelContexte.getContexte().
 */
package fr.pcsoft.wdjava.framework.projet;

import fr.pcsoft.wdjava.framework.Callback;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDErreurNonFatale;
import fr.pcsoft.wdjava.framework.exception.WDGestionnaireErreur;
import fr.pcsoft.wdjava.framework.ihm.Control;
import fr.pcsoft.wdjava.framework.ihm.Window2;
import fr.pcsoft.wdjava.framework.contexte.Contexte;
import fr.pcsoft.wdjava.framework.poo.WDOutilsPOO;
import fr.pcsoft.wdjava.framework.pourtout.IWDParcours;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.thread.ThreadState;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * The frame stack is a LinkedList used with addFirst, getFirst and removeFirst, so index 0 ("depth
 * 0") is the newest frame and higher indexes are its callers. Every initPCode call must be matched
 * by exactly one finPCode call, or later frames report the wrong current object and names.
 */
public class WDContexte implements Contexte {

	private static final int ETAT_AUCUN = 0;
	private static final int ETAT_FIN = 3;
	private static final int ETAT_ERREUR = 5;
	private static final int ETAT_ATTENTE = 2;
	private static final int ETAT_ARRET = 6;
	private static final int ETAT_ANNULE = 4;
	private static final int ETAT_PRET = 1;
	/**
	 * Set to null by release, so no frame method may be called on this context after that.
	 */
	private LinkedList pileCode = new LinkedList();
	/**
	 * Created lazily by empileParcours; null and empty both mean that no iteration is stacked.
	 */
	private LinkedList pileParcours = null;
	/**
	 * Set by notifExecFoncWL when the function may block and cleared by verifierArretThread;
	 * volatile because demanderArretThread reads it from another thread.
	 */
	private volatile boolean attenteActive = false;
	/**
	 * Once set by demanderArretThread it is never cleared in this class, so every later frame push
	 * or WL function start stops the thread again.
	 */
	private volatile boolean arretDemande = false;
	/**
	 * Message identifier of the running WL function; isFonctionWLEnCours and
	 * getNomFonctionWLEnCours treat the empty value as "no function running".
	 */
	private String idFonctionWL = "";
	private boolean fonctionHFActive = false;
	/**
	 * Kept until release even after isErreurDetectee clears erreurDetectee, so the last error
	 * stays readable.
	 */
	private WDErreurNonFatale derniereErreurNonFatale = null;
	private boolean erreurDetectee = false;
	/**
	 * Starts true and is only ever switched off, by desactiverAppelPCodes.
	 */
	private boolean appelPCodeActif = true;
	/**
	 * Supplied through setFenetreFilleEnFermeture; getMaFenetreFille reports an error while it is
	 * null.
	 */
	private Window2 fenetreFilleEnFermeture = null;

	/**
	 * One call-stack frame. Its id selects the name template used in getNomObjetPCode. It may hold
	 * a control, a name used for procedure and class frames, a non-fatal error handler and an end
	 * callback that finPCode runs.
	 */
	public static class PCode {
		/**
		 * Separator that toString writes twice; it is built once, when the class loads.
		 */
		private static final String chainesPCode;

		static {
			chainesPCode = decoderChaine(preparerChaine(""));
		}

		/**
		 * A frame built without a specific id defaults to 14, whose template getNomLastPCode also
		 * uses for an empty stack.
		 */
		int id = 14;
		/**
		 * May be null; rechercherObjetPCode then borrows the control of a deeper frame.
		 */
		Control objet = null;
		String nom = null;
		WDGestionnaireErreur gestionnaireErreur = null;
		Callback actionFin = null;

		/**
		 * The name, the error handler and the end callback are filled in later by the context
		 * methods that push the frame.
		 */
		public PCode(int pId, Control pObjet) {
			id = pId;
			objet = pObjet;
		}

		// Décodage propre aux chaînes de PCode (clé différente de celle de WDContexte).
		private static String decoderChaine(char[] pTabChar) {
			// Each character is XORed with a key picked by its position modulo 5, so the key
			// sequence repeats every five characters. The array is changed in place and the
			// resulting string is interned.
			int taille = pTabChar.length;
			for (int i = 0; taille > i; i++) {
				int cle;
				switch (i % 5) {
				case 0:
					cle = 62;
					break;
				case 1:
					cle = 111;
					break;
				case 2:
					cle = 5;
					break;
				case 3:
					cle = 39;
					break;
				default:
					cle = 26;
					break;
				}
				pTabChar[i] = (char) (cle ^ pTabChar[i]);
			}
			return new String(pTabChar).intern();
		}

		private static char[] preparerChaine(String pStrVal) {
			// Only a one-character input is altered here, by one extra XOR before decoderChaine
			// applies its own key. Empty or longer inputs pass through unchanged.
			char[] chars = pStrVal.toCharArray();
			if (chars.length == 1) {
				chars[0] = (char) (0x1a ^ chars[0]);
			}
			return chars;
		}

		public final int getId() {
			return id;
		}

		public Control getObjetAPCode() {
			return objet;
		}

		/**
		 * Drops the references to the control, the handler and the callback so that a popped frame
		 * keeps nothing alive; id and nom are kept.
		 */
		public void release() {
			objet = null;
			gestionnaireErreur = null;
			actionFin = null;
		}

		public final void setId(int pId) {
			id = pId;
		}

		@Override
		public String toString() {
			// Produces the id, a separator, the control name (empty when there is no control), a
			// separator and nom. StringBuilder appends a null nom as the text "null".
			StringBuilder sb = new StringBuilder();
			sb.append(id).append(chainesPCode)
					.append(objet != null ? objet._getNom() : "").append(
							chainesPCode).append(nom);
			return sb.toString();
		}
	}

	/**
	 * Returns the frame's own control. When the frame has none, it returns the control of the
	 * nearest deeper frame that has one, or null if no frame down to the bottom has a control.
	 * Example: for frames [A without control, B on control X, C on control Y], both depth 0 and
	 * depth 1 yield X.
	 */
	private Control rechercherObjetPCode(PCode pPCode, int pProfondeur) {
		Control objetRef = pPCode.objet;
		if (objetRef == null) {
			int i = pProfondeur + 1;
			int taillePile = pileCode.size();
			// On recherche plus bas dans la pile un PCode sur un objet.
			for (; objetRef == null && i < taillePile; i++) {
				objetRef = ((PCode) pileCode.get(i)).objet;
			}
		}
		return objetRef;
	}

	/**
	 * The frame id picks a message template from chainesWD. The template is normally filled with
	 * the control's full name, or with the project name when there is no control. Ids 9, 10, 1119,
	 * 1120 and 1121 fill it instead with the frame's own nom, normalised by mettreANomCorrect. Ids
	 * 5 and 13 share a template, and ids without a case give an empty string.
	 */
	private String getNomObjetPCode(PCode pPCode, Control pObjet) {
		String nom;
		if (pObjet != null) {
			// Le PCode est un PCode sur un objet
			nom = pObjet.getNomComplet().getString();
		} else {
			nom = WDProjet.getInstance().getNom();
		}
		String cResult;
		switch (pPCode.getId()) {
		case 2:
			cResult = WDMSG.formatMessage(chainesWD[30], nom);
			break;
		case 3:
			cResult = WDMSG.formatMessage(chainesWD[9], nom);
			break;
		case 5:
		case 13:
			cResult = WDMSG.formatMessage(chainesWD[44], nom);
			break;
		case 9:
			cResult = WDMSG.formatMessage(chainesWD[53], WDOutilsPOO
					.mettreANomCorrect(pPCode.nom));
			break;
		case 10:
			cResult = WDMSG.formatMessage(chainesWD[23], WDOutilsPOO
					.mettreANomCorrect(pPCode.nom));
			break;
		case 11:
			cResult = WDMSG.formatMessage(chainesWD[4], nom);
			break;
		case 12:
			cResult = WDMSG.formatMessage(chainesWD[17], nom);
			break;
		case 14:
			cResult = WDMSG.formatMessage(chainesWD[3], nom);
			break;
		case 15:
			cResult = WDMSG.formatMessage(chainesWD[28], nom);
			break;
		case 16:
			cResult = WDMSG.formatMessage(chainesWD[37], nom);
			break;
		case 17:
			cResult = WDMSG.formatMessage(chainesWD[21], nom);
			break;
		case 18:
			cResult = WDMSG.formatMessage(chainesWD[61], nom);
			break;
		case 19:
			cResult = WDMSG.formatMessage(chainesWD[27], nom);
			break;
		case 20:
			cResult = WDMSG.formatMessage(chainesWD[69], nom);
			break;
		case 21:
			cResult = WDMSG.formatMessage(chainesWD[63], nom);
			break;
		case 26:
			cResult = WDMSG.formatMessage(chainesWD[18], nom);
			break;
		case 27:
			cResult = WDMSG.formatMessage(chainesWD[51], nom);
			break;
		case 30:
			cResult = WDMSG.formatMessage(chainesWD[60], nom);
			break;
		case 31:
			cResult = WDMSG.formatMessage(chainesWD[34], nom);
			break;
		case 32:
			cResult = WDMSG.formatMessage(chainesWD[35], nom);
			break;
		case 33:
			cResult = WDMSG.formatMessage(chainesWD[1], nom);
			break;
		case 35:
			cResult = WDMSG.formatMessage(chainesWD[50], nom);
			break;
		case 36:
			cResult = WDMSG.formatMessage(chainesWD[11], nom);
			break;
		case 101:
			cResult = WDMSG.formatMessage(chainesWD[6], nom);
			break;
		case 102:
			cResult = WDMSG.formatMessage(chainesWD[25], nom);
			break;
		case 116:
			cResult = WDMSG.formatMessage(chainesWD[57], nom);
			break;
		case 117:
			cResult = WDMSG.formatMessage(chainesWD[2], nom);
			break;
		case 118:
			cResult = WDMSG.formatMessage(chainesWD[59], nom);
			break;
		case 120:
			cResult = WDMSG.formatMessage(chainesWD[39], nom);
			break;
		case 124:
			cResult = WDMSG.formatMessage(chainesWD[5], nom);
			break;
		case 175:
			cResult = WDMSG.formatMessage(chainesWD[19], nom);
			break;
		case 176:
			cResult = WDMSG.formatMessage(chainesWD[10], nom);
			break;
		case 220:
			cResult = WDMSG.formatMessage(chainesWD[41], nom);
			break;
		case 221:
			cResult = WDMSG.formatMessage(chainesWD[7], nom);
			break;
		case 1101:
			cResult = WDMSG.formatMessage(chainesWD[55], nom);
			break;
		case 1102:
			cResult = WDMSG.formatMessage(chainesWD[47], nom);
			break;
		case 1103:
			cResult = WDMSG.formatMessage(chainesWD[31], nom);
			break;
		case 1104:
			cResult = WDMSG.formatMessage(chainesWD[66], nom);
			break;
		case 1105:
			cResult = WDMSG.formatMessage(chainesWD[36], nom);
			break;
		case 1106:
			cResult = WDMSG.formatMessage(chainesWD[48], nom);
			break;
		case 1107:
			cResult = WDMSG.formatMessage(chainesWD[12], nom);
			break;
		case 1108:
			cResult = WDMSG.formatMessage(chainesWD[15], nom);
			break;
		case 1109:
			cResult = WDMSG.formatMessage(chainesWD[33], nom);
			break;
		case 1110:
			cResult = WDMSG.formatMessage(chainesWD[40], nom);
			break;
		case 1111:
			cResult = WDMSG.formatMessage(chainesWD[68], nom);
			break;
		case 1112:
			cResult = WDMSG.formatMessage(chainesWD[22], nom);
			break;
		case 1114:
			cResult = WDMSG.formatMessage(chainesWD[45], nom);
			break;
		case 1115:
			cResult = WDMSG.formatMessage(chainesWD[20], nom);
			break;
		case 1116:
			cResult = WDMSG.formatMessage(chainesWD[52], nom);
			break;
		case 1117:
			cResult = WDMSG.formatMessage(chainesWD[29], nom);
			break;
		case 1118:
			cResult = WDMSG.formatMessage(chainesWD[65], nom);
			break;
		case 1119:
			cResult = WDMSG.formatMessage(chainesWD[49], WDOutilsPOO
					.mettreANomCorrect(pPCode.nom));
			break;
		case 1120:
			cResult = WDMSG.formatMessage(chainesWD[54], WDOutilsPOO
					.mettreANomCorrect(pPCode.nom));
			break;
		case 1121:
			cResult = WDMSG.formatMessage(chainesWD[24], WDOutilsPOO
					.mettreANomCorrect(pPCode.nom));
			break;
		case 1122:
			cResult = WDMSG.formatMessage(chainesWD[38], nom);
			break;
		case 1123:
			cResult = WDMSG.formatMessage(chainesWD[58], nom);
			break;
		case 1124:
			cResult = WDMSG.formatMessage(chainesWD[32], nom);
			break;
		case 1125:
			cResult = WDMSG.formatMessage(chainesWD[67], nom);
			break;
		case 1126:
			cResult = WDMSG.formatMessage(chainesWD[70], nom);
			break;
		case 1127:
			cResult = WDMSG.formatMessage(chainesWD[26], nom);
			break;
		case 1128:
			cResult = WDMSG.formatMessage(chainesWD[8], nom);
			break;
		case 1129:
			cResult = WDMSG.formatMessage(chainesWD[56], nom);
			break;
		case 1130:
			cResult = WDMSG.formatMessage(chainesWD[14], nom);
			break;
		case 1132:
			cResult = WDMSG.formatMessage(chainesWD[42], nom);
			break;
		case 1133:
			cResult = WDMSG.formatMessage(chainesWD[64], nom);
			break;
		case 1134:
			cResult = WDMSG.formatMessage(chainesWD[46], nom);
			break;
		case 1135:
			cResult = WDMSG.formatMessage(chainesWD[71], nom);
			break;
		case 1136:
			cResult = WDMSG.formatMessage(chainesWD[43], nom);
			break;
		case 1137:
			cResult = WDMSG.formatMessage(chainesWD[62], nom);
			break;
		case 1138:
			cResult = WDMSG.formatMessage(chainesWD[13], nom);
			break;
		case 1139:
			cResult = WDMSG.formatMessage(chainesWD[16], nom);
			break;
		case 22:
		case 23:
		case 24:
		case 25:
		case 28:
		case 29:
		case 34:
		default:
			cResult = "";
			break;
		}
		return cResult;
	}

	/**
	 * Runs when a WL function ends. If that function was marked as possibly waiting and a stop was
	 * requested meanwhile, the thread is stopped now. Otherwise the wait flag is simply cleared
	 * and the thread carries on.
	 */
	private final void verifierArretThread() {
		if (attenteActive) {
			if (arretDemande) {
				arreterThread(null);
			}
			attenteActive = false;
		}
	}

	/**
	 * On a ThreadState thread that is the caller itself, it throws ThreadDeath so the running code
	 * unwinds. On any other thread class it asks the project to terminate the application and then
	 * returns. Every call in this class passes null, which means the current thread.
	 */
	private final void arreterThread(Thread pThread) {
		if (pThread == null) {
			pThread = Thread.currentThread();
		}
		if (pThread instanceof ThreadState) {
			if (Thread.currentThread() == pThread) {
				throw new ThreadDeath();
			}
		} else {
			WDProjet.getInstance().terminerApplication();
		}
	}

	private final void activerAttente() {
		attenteActive = true;
	}

	/**
	 * Each static accessor resolves the active context through WDAppelContexte.getContexte() and
	 * delegates to its instance method.
	 */
	public static Control getMaFenetre() {
		return (Control) WDAppelContexte.getContexte().getFenetreEnCours();
	}

	/**
	 * Reports an error through WDErreurManager when no child window is recorded as closing.
	 */
	public final static Control getMaFenetreFille() {
		Window2 c = WDAppelContexte.getContexte().getFenetreFilleEnFermeture();
		if (c == null) {
			WDErreurManager.throwError(new String[] { WDMSG
					.formatMessageNoArgs2(chainesWD[0]) });
		}
		return (Control) c;
	}

	public static WDObjet getMaSource() {
		return WDAppelContexte.getContexte().getSourceEnCours();
	}

	public static Control getMoiMeme() {
		return WDAppelContexte.getContexte().getObjetEnCours();
	}

	public static Control getMonParent() {
		return WDAppelContexte.getContexte().getParentEnCours();
	}

	/**
	 * Uses the same scheme as PCode.decoderChaine, but with the five keys of FCTO: character i is
	 * XORed with FCTO[i % 5], so for example i = 7 uses FCTO[2].
	 */
	private static String decoderChaine(char[] pTabChar) {
		int taille = pTabChar.length;
		for (int i = 0; taille > i; i++) {
			int idx = pTabChar[i] ^ FCTO[i % 5];
			pTabChar[i] = (char) idx;
		}
		return new String(pTabChar).intern();
	}

	/**
	 * Leaves inputs of any other length unchanged; a single character gets one extra XOR with
	 * CRYPT_CONSTANTE before decoderChaine runs.
	 */
	private static char[] preparerChaine(String pStrVal) {
		char[] chars = pStrVal.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (CRYPT_CONSTANTE ^ chars[0]);
		}
		return chars;
	}

	private static final int CRYPT_CONSTANTE = 43;
	/**
	 * FCTO must stay declared above the static block, because static initialisers run in textual
	 * order. Moved below, it would still be null while chainesWD is built from any non-empty
	 * string. CRYPT_CONSTANTE is a compile-time constant and is inlined, so its position does not
	 * matter.
	 */
	private static final int FCTO[] = { 16, 97, 21, 85, CRYPT_CONSTANTE };
	/**
	 * Message table used by getNomObjetPCode and the other naming and error methods; it holds 76
	 * entries, indexes 0 to 75.
	 */
	private static final String[] chainesWD;

	static {
		chainesWD = new String[] {
		/*000*/decoderChaine(preparerChaine("")),
				/*001*/decoderChaine(preparerChaine("")),
				/*002*/decoderChaine(preparerChaine("")),
				/*003*/decoderChaine(preparerChaine("")),
				/*004*/decoderChaine(preparerChaine("")),
				/*005*/decoderChaine(preparerChaine("")),
				/*006*/decoderChaine(preparerChaine("")),
				/*007*/decoderChaine(preparerChaine("")),
				/*008*/decoderChaine(preparerChaine("")),
				/*009*/decoderChaine(preparerChaine("")),
				/*010*/decoderChaine(preparerChaine("")),
				/*011*/decoderChaine(preparerChaine("")),
				/*012*/decoderChaine(preparerChaine("")),
				/*013*/decoderChaine(preparerChaine("")),
				/*014*/decoderChaine(preparerChaine("")),
				/*015*/decoderChaine(preparerChaine("")),
				/*016*/decoderChaine(preparerChaine("")),
				/*017*/decoderChaine(preparerChaine("")),
				/*018*/decoderChaine(preparerChaine("")),
				/*019*/decoderChaine(preparerChaine("")),
				/*020*/decoderChaine(preparerChaine("")),
				/*021*/decoderChaine(preparerChaine("")),
				/*022*/decoderChaine(preparerChaine("")),
				/*023*/decoderChaine(preparerChaine("")),
				/*024*/decoderChaine(preparerChaine("")),
				/*025*/decoderChaine(preparerChaine("")),
				/*026*/decoderChaine(preparerChaine("")),
				/*027*/decoderChaine(preparerChaine("")),
				/*028*/decoderChaine(preparerChaine("")),
				/*029*/decoderChaine(preparerChaine("")),
				/*030*/decoderChaine(preparerChaine("")),
				/*031*/decoderChaine(preparerChaine("")),
				/*032*/decoderChaine(preparerChaine("")),
				/*033*/decoderChaine(preparerChaine("")),
				/*034*/decoderChaine(preparerChaine("")),
				/*035*/decoderChaine(preparerChaine("")),
				/*036*/decoderChaine(preparerChaine("")),
				/*037*/decoderChaine(preparerChaine("")),
				/*038*/decoderChaine(preparerChaine("")),
				/*039*/decoderChaine(preparerChaine("")),
				/*040*/decoderChaine(preparerChaine("")),
				/*041*/decoderChaine(preparerChaine("")),
				/*042*/decoderChaine(preparerChaine("")),
				/*043*/decoderChaine(preparerChaine("")),
				/*044*/decoderChaine(preparerChaine("")),
				/*045*/decoderChaine(preparerChaine("")),
				/*046*/decoderChaine(preparerChaine("")),
				/*047*/decoderChaine(preparerChaine("")),
				/*048*/decoderChaine(preparerChaine("")),
				/*049*/decoderChaine(preparerChaine("")),
				/*050*/decoderChaine(preparerChaine("")),
				/*051*/decoderChaine(preparerChaine("")),
				/*052*/decoderChaine(preparerChaine("")),
				/*053*/decoderChaine(preparerChaine("")),
				/*054*/decoderChaine(preparerChaine("")),
				/*055*/decoderChaine(preparerChaine("")),
				/*056*/decoderChaine(preparerChaine("")),
				/*057*/decoderChaine(preparerChaine("")),
				/*058*/decoderChaine(preparerChaine("")),
				/*059*/decoderChaine(preparerChaine("")),
				/*060*/decoderChaine(preparerChaine("")),
				/*061*/decoderChaine(preparerChaine("")),
				/*062*/decoderChaine(preparerChaine("")),
				/*063*/decoderChaine(preparerChaine("")),
				/*064*/decoderChaine(preparerChaine("")),
				/*065*/decoderChaine(preparerChaine("")),
				/*066*/decoderChaine(preparerChaine("")),
				/*067*/decoderChaine(preparerChaine("")),
				/*068*/decoderChaine(preparerChaine("")),
				/*069*/decoderChaine(preparerChaine("")),
				/*070*/decoderChaine(preparerChaine("")),
				/*071*/decoderChaine(preparerChaine("")),
				/*072*/decoderChaine(preparerChaine("")),
				/*073*/decoderChaine(preparerChaine("")),
				/*074*/decoderChaine(preparerChaine("")),
				/*075*/decoderChaine(preparerChaine("")) };
	}

	/**
	 * Attaches a new NonFatalErrorHandler to the innermost frame only, replacing any handler it
	 * already had. Nothing happens on an empty stack. The handler goes away with the frame in
	 * finPCode.
	 */
	public void activerGestionAutoErreurNonFatale(int pNiveauMax,
			Object pCallback) throws WDErreurNonFatale {
		if (!pileCode.isEmpty()) {
			PCode pCodeEnCours = (PCode) pileCode.getFirst();
			pCodeEnCours.gestionnaireErreur = new NonFatalErrorHandler(this,
					pNiveauMax, pCallback, pCodeEnCours);
		}
	}

	/**
	 * Called from another thread to stop pThread; the stop flag is always set. It only waits if
	 * the target is inside a WL function marked as waiting. A negative timeout, or zero (since
	 * Thread.join(0) waits forever), waits until the thread ends. It returns true when the join
	 * ends uninterrupted within the timeout. With pTimeout 500, a join returning after 120 ms
	 * gives true, while one returning after 500 ms counts as a timeout and gives false.
	 */
	public final boolean demanderArretThread(int pTimeout, Thread pThread) {
		boolean ret = false;
		arretDemande = true;
		if (attenteActive) {
			long dAtt = System.currentTimeMillis();
			try {
				if (pTimeout < 0) {
					pThread.join();
				} else {
					pThread.join(pTimeout);
				}
			} catch (InterruptedException e) {
				return ret;
			}
			if (pTimeout > 0) {
				if ((System.currentTimeMillis() - dAtt) >= pTimeout) {
					return ret;
				}
			}
			ret = true;
		}
		return ret;
	}

	/**
	 * Pops the most recently pushed iteration, or returns null when none is stacked.
	 */
	public IWDParcours depileParcours() {
		if (pileParcours == null || pileParcours.isEmpty()) {
			return null;
		}
		return (IWDParcours) pileParcours.removeFirst();
	}

	public final void desactiverAppelPCodes() {
		appelPCodeActif = false;
	}

	/**
	 * Pushes onto the head, so depileParcours and getLastParcours see the newest iteration first;
	 * null entries are accepted and release skips them.
	 */
	public void empileParcours(IWDParcours pParcours) {
		if (pileParcours == null) {
			pileParcours = new LinkedList();
		}
		pileParcours.addFirst(pParcours);
	}

	/**
	 * Replaces any callback the innermost frame already had; does nothing on an empty stack.
	 */
	public void enregistrerActionFinPCode(Callback pCallback) {
		// On enregistre le callback dans le dernier PCode
		if (!pileCode.isEmpty()) {
			((PCode) pileCode.getFirst()).actionFin = pCallback;
		}
	}

	/**
	 * Handles a non-fatal error at frame pProfondeur, where 0 is the innermost frame; a missing
	 * handler or an out-of-range depth ends handling silently. If the handler's mode is neither
	 * ETAT_ERREUR nor ETAT_ARRET, the handler deals with the error and anything it throws
	 * propagates. Otherwise the error is tagged with the depth and offered to the handler; if that
	 * throws WDErreurNonFatale, the next deeper frame is tried.
	 */
	public void executerTraitementErreurNonFatale(WDErreurNonFatale pErreur,
			int pProfondeur) {
		if (pProfondeur < pileCode.size()) {
			PCode PCode = (PCode) pileCode.get(pProfondeur);
			if (PCode.gestionnaireErreur != null) {
				if (PCode.gestionnaireErreur.getMode() != ETAT_ERREUR
						&& PCode.gestionnaireErreur.getMode() != ETAT_ARRET) {
					// Le gestionnaire d'erreur du PCode traite directement
					// l'erreur
					PCode.gestionnaireErreur.traiterErreur(pErreur);
				} else {
					// Autrement on remonte l'erreur au niveau superieur.
					try {
						pErreur.setNiveauPile(pProfondeur);
						PCode.gestionnaireErreur.traiterErreur(pErreur);
					} catch (WDErreurNonFatale e) {
						if (pProfondeur + 1 < pileCode.size()) {
							executerTraitementErreurNonFatale(pErreur,
									pProfondeur + 1);
						}
					}
					// Au premier niveau de la pile, l'erreur est relancée.
					if (pProfondeur == 0) {
						// Only the first, non-recursive call has depth 0, so the error is rethrown
						// once here, whether or not a deeper frame dealt with it.
						throw pErreur;
					}
				}
			}
		}

	}

	/**
	 * Counterpart of notifExecFoncWL: clears the function id and the HF flag, then acts on a stop
	 * request made while the function was marked as waiting.
	 */
	public void finExecFoncWL() {
		this.idFonctionWL = "";
		this.fonctionHFActive = false;
		verifierArretThread();
	}

	/**
	 * Pops the innermost frame, runs its end callback and then releases it. The frame is already
	 * off the stack while the callback runs, so getLastPCode inside the callback returns the
	 * caller's frame. An empty stack is a no-op.
	 */
	public void finPCode() {
		if (!pileCode.isEmpty()) {
			PCode pcode = (PCode) pileCode.removeFirst();
			if (pcode.actionFin != null) {
				pcode.actionFin.run();
			}
			pcode.release();
		}
	}

	/**
	 * Retourne la dernière erreur non fatale notifiée.
	 * 
	 * @return La dernière erreur non fatale ou null s'il n'y a pas eu d'erreur
	 *         non fatale détectée.
	 */
	public final WDErreurNonFatale getDerniereErreurNonFatale() {
		return derniereErreurNonFatale;
	}

	/**
	 * Returns the current control itself when it is a window, otherwise its parent window, and
	 * null when no frame has a control. The cast to T is unchecked, so asking for the wrong
	 * Window2 subtype fails at the caller's assignment.
	 */
	public <T extends Window2> T getFenetreEnCours() {
		Control objet = getObjetEnCours();
		if (objet == null) {
			return null;
		}
		return (T) (objet.isFenetre() ? objet : objet.getFenetreMere());
	}

	public final Window2 getFenetreFilleEnFermeture() {
		return fenetreFilleEnFermeture;
	}

	public final String getIdFonctionWLEnCours() {
		return idFonctionWL;
	}

	/**
	 * Only the innermost frame is checked, so the result is null even when a deeper caller is a
	 * class frame.
	 */
	public WDObjet getInstanceEnCours() {
		if (!pileCode.isEmpty()) {
			PCode pCode = (PCode) pileCode.getFirst();
			if (pCode instanceof PCodeClasse) {
				PCodeClasse pCodeClasse = (PCodeClasse) pCode;
				return pCodeClasse.getObjetClasse();
			}
		}
		return null;
	}

	public PCode getLastPCode() {
		return !pileCode.isEmpty() ? (PCode) pileCode.getFirst() : null;
	}

	public IWDParcours getLastParcours() {
		return pileParcours == null || pileParcours.isEmpty() ? null
				: (IWDParcours) pileParcours.getFirst();
	}

	/**
	 * Like getInstanceEnCours, only the innermost frame counts; any other frame gives an empty
	 * string.
	 */
	public String getNomClasseWLEnCours() {
		if (!pileCode.isEmpty()) {
			PCode pCode = (PCode) pileCode.getFirst();
			if (pCode instanceof PCodeClasse) {
				PCodeClasse pCodeClasse = (PCodeClasse) pCode;
				return pCodeClasse.getNomClasse();
			}
		}
		return "";
	}

	/**
	 * Resolves the stored identifier to a readable name through WDMSG.getPlainMessage.
	 */
	public String getNomFonctionWLEnCours() {
		return !idFonctionWL.equals("") ? WDMSG.getPlainMessage(idFonctionWL)
				: "";
	}

	/**
	 * Gives the same result as getNomPCode(0), because getObjetEnCours also searches deeper frames
	 * for a control. An empty stack gives the id-14 template filled with the project name.
	 */
	public String getNomLastPCode() {
		PCode lastPCode = getLastPCode();
		return lastPCode != null ? getNomObjetPCode(lastPCode, getObjetEnCours())
				: WDMSG.formatMessage(chainesWD[3], WDProjet.getInstance()
						.getNom());
	}

	/**
	 * Negative depths are clamped to 0, and depths at or past the stack size give an empty string.
	 */
	public String getNomPCode(int pProfondeur) {
		pProfondeur = Math.max(0, pProfondeur);
		if (pProfondeur < pileCode.size()) {
			PCode pPCode = (PCode) pileCode.get(pProfondeur);
			Control objetRef = rechercherObjetPCode(pPCode, pProfondeur);
			return getNomObjetPCode(pPCode, objetRef);
		}
		return "";
	}

	/**
	 * Returns only the element's name, not a filled template. Procedure (9, 10) and method (1119)
	 * frames give their normalised nom. Constructor (1120) and destructor (1121) frames give the
	 * raw class name followed by a label. Other frames give the full name of the control found as
	 * in rechercherObjetPCode, or else the project name.
	 */
	public String getNomPCodeElement(int pProfondeur) {
		pProfondeur = Math.max(0, pProfondeur);
		if (pProfondeur < pileCode.size()) {
			PCode pPCode = (PCode) pileCode.get(pProfondeur);
			switch (pPCode.getId()) {
			case 9:
			case 10:
				// Le nom de procédure
				return WDOutilsPOO.mettreANomCorrect(pPCode.nom);
			case 1119:
				// Le nom de la méthode
				return WDOutilsPOO.mettreANomCorrect(pPCode.nom);
			case 1120:
				// Le nom de la classe suivi d'un libellé
				return pPCode.nom + "" + WDMSG.formatMessageNoArgs3(chainesWD[74]);
			case 1121:
				// Le nom de la classe suivi d'un libellé
				return pPCode.nom + "" + WDMSG.formatMessageNoArgs3(chainesWD[75]);
			}
			Control objetRef = rechercherObjetPCode(pPCode, pProfondeur);
			return objetRef != null ? objetRef.getNomComplet().getString()
					: WDProjet.getInstance().getNom();
		}
		return "";
	}

	/**
	 * The current control is the first one found searching from the head frame downwards; the
	 * result is null on an empty stack or when no frame has a control.
	 */
	public Control getObjetEnCours() {
		return !pileCode.isEmpty() ? rechercherObjetPCode((PCode) pileCode
				.getFirst(), 0) : null;
	}

	/**
	 * Reports an error through WDErreurManager when no frame has a control.
	 */
	public Control getParentEnCours() {
		Control objet = getObjetEnCours();
		if (objet == null) {
			WDErreurManager.throwMessage(WDMSG.formatMessageNoArgs2(chainesWD[72]));
		}
		return objet.getMonParent();
	}

	/**
	 * Lists frame names from innermost (depth 0) to outermost, separated by the entry
	 * chainesWD[73]; an empty stack gives an empty string.
	 */
	public String getPileAppel() {
		StringBuffer sb = new StringBuffer();
		int taillePile = pileCode.size();
		for (int i = 0; i < taillePile; i++) {
			if (i > 0) {
				sb.append(chainesWD[73]);
			}
			sb.append(getNomPCode(i));
		}
		return sb.toString();
	}

	/**
	 * Reports an error through WDErreurManager when no frame has a control, as getParentEnCours
	 * does.
	 */
	public WDObjet getSourceEnCours() {
		Control objet = getObjetEnCours();
		if (objet == null) {
			WDErreurManager.throwMessage(WDMSG.formatMessageNoArgs2(chainesWD[72]));
		}
		return (WDObjet) objet.getMaSource();
	}

	public int getTaillePileAppel() {
		return pileCode.size();
	}

	/**
	 * Pushes the new innermost frame; unlike the procedure and method variants, it does not check
	 * for a pending stop request.
	 */
	public void initPCode(int pCode, Control pObjet) {
		PCode pPCode = new PCode(pCode, pObjet);
		pileCode.addFirst(pPCode);
	}

	/**
	 * Constructor frame with id 1120 and no control; both nom and the class name hold pNomClasse,
	 * and no stop check is made.
	 */
	public void initPCodeExecConstructeurClasse(String pNomClasse,
			WDObjet pInstance) {
		PCodeClasse pPCode = new PCodeClasse(1120, null);
		pPCode.nom = pNomClasse;
		pPCode.setObjetClasse(pInstance);
		pPCode.setNomClasse(pNomClasse);
		pileCode.addFirst(pPCode);
	}

	/**
	 * Destructor counterpart, with id 1121.
	 */
	public void initPCodeExecDestructeurClasse(String pNomClasse,
			WDObjet pInstance) {
		PCodeClasse pPCode = new PCodeClasse(1121, null);
		pPCode.nom = pNomClasse;
		pPCode.setObjetClasse(pInstance);
		pPCode.setNomClasse(pNomClasse);
		pileCode.addFirst(pPCode);
	}

	/**
	 * Checks for a pending stop before pushing. On a ThreadState thread arreterThread throws
	 * before the frame is pushed, so no finPCode is owed.
	 */
	public void initPCodeExecMethodeClasse(String pNomMethode,
			WDObjet pInstance, String pNomClasse) {
		if (arretDemande) {
			arreterThread(null);
		}
		PCodeClasse pPCode = new PCodeClasse(1119, null);
		pPCode.nom = pNomMethode;
		pPCode.setObjetClasse(pInstance);
		pPCode.setNomClasse(pNomClasse);
		pileCode.addFirst(pPCode);
	}

	/**
	 * Global procedure frames (id 9) carry no control, so their name comes from nom, and the
	 * current control is looked up in deeper frames.
	 */
	public void initPCodeExecProcGlobale(String pNomProcedure) {
		if (arretDemande) {
			arreterThread(null);
		}
		PCode pPCode = new PCode(9, null);
		pPCode.nom = pNomProcedure;
		pileCode.addFirst(pPCode);
	}

	/**
	 * Local procedure frames (id 10) keep their control, so getObjetEnCours stops at them.
	 */
	public void initPCodeExecProcLocale(String pNomProcedure, Control pObjet) {
		if (arretDemande) {
			arreterThread(null);
		}
		PCode pPCode = new PCode(10, pObjet);
		pPCode.nom = pNomProcedure;
		pileCode.addFirst(pPCode);
	}

	public final boolean isAppelPCodeActif() {
		return appelPCodeActif;
	}

	/**
	 * Returns the flag set by notifErreurNonFatale. When pbReInit is true it also clears the flag,
	 * so the next call reports only new errors; derniereErreurNonFatale is kept.
	 */
	public final boolean isErreurDetectee(boolean pbReInit) {
		boolean ret = erreurDetectee;
		if (pbReInit) {
			erreurDetectee = false;
		}
		return ret;
	}

	/**
	 * Compares only the innermost frame, and the control by identity, so a null pObjet matches
	 * only a frame without a control.
	 */
	public boolean isExecPCode(int pCode, Control pObjet) {
		boolean exec = false;
		if (!pileCode.isEmpty()) {
			PCode pPCode = (PCode) pileCode.getFirst();
			exec = pPCode.getId() == pCode && pPCode.objet == pObjet;
		}
		return exec;
	}

	/**
	 * True only before any frame is pushed or after all frames have been popped.
	 */
	public boolean isExecPCodeInitProjet() {
		return pileCode.isEmpty();
	}

	public final boolean isFonctionHFEnCours() {
		return fonctionHFActive;
	}

	public final boolean isFonctionWLEnCours() {
		return !idFonctionWL.equals("");
	}

	/**
	 * Scans every frame from innermost outwards; here a null pObjet is a wildcard that matches any
	 * control.
	 */
	public final boolean isPCodeEnCours(int pCode, Control pObjet) {
		if (!pileCode.isEmpty()) {
			int i = 0;
			int taille = pileCode.size();
			while (i < taille) {
				PCode pPCode = (PCode) pileCode.get(i);
				if (pPCode.getId() == pCode
						&& (pObjet == null || pPCode.objet == pObjet)) {
					return true;
				}
				i++;
			}
		}
		return false;
	}

	/**
	 * Records the error for getDerniereErreurNonFatale and raises the flag read by
	 * isErreurDetectee.
	 */
	public final void notifErreurNonFatale(WDErreurNonFatale pErreur) {
		derniereErreurNonFatale = pErreur;
		erreurDetectee = true;
	}

	/**
	 * Checks for a pending stop first, then records the running function and resets erreurDetectee
	 * so that isErreurDetectee covers this function only. When pbAttente is true, it marks the
	 * thread as waiting, so demanderArretThread joins it and finExecFoncWL acts on a stop.
	 */
	public void notifExecFoncWL(String pIdFonction, boolean pbAttente,
			boolean pbHF) {
		if (arretDemande) {
			arreterThread(null);
		}
		this.idFonctionWL = pIdFonction;
		this.erreurDetectee = false;
		this.fonctionHFActive = pbHF;
		if (pbAttente) {
			activerAttente();
		}
	}

	/**
	 * Releases every frame and every non-null iteration, then drops both stacks and the remaining
	 * references; pileCode becomes null, so the context must not be used afterwards.
	 */
	@Override
	public void release() {
		if (pileCode != null) {
			Iterator iterator = pileCode.iterator();
			while (iterator.hasNext()) {
				PCode pcode = (PCode) iterator.next();
				pcode.release();
				iterator.remove();
			}
			pileCode.clear();
			pileCode = null;
		}
		if (pileParcours != null) {
			Iterator iterator = pileParcours.iterator();
			while (iterator.hasNext()) {
				IWDParcours parcours = (IWDParcours) iterator.next();
				if (parcours != null) {
					parcours.release();
				}
				iterator.remove();
			}
			pileParcours.clear();
			pileParcours = null;
		}
		derniereErreurNonFatale = null;
		fenetreFilleEnFermeture = null;
	}

	public final void setFenetreFilleEnFermeture(
			Window2 pFenetreFilleEnFermeture) {
		fenetreFilleEnFermeture = pFenetreFilleEnFermeture;
	}
}
