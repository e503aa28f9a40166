/*
 * Date and time input masking for one editable field. setText resolves a pattern, splits it into
 * one entry per typed position (MaskCursor elements or null literals) plus a buffer, and hands the
 * buffer to an InputMask. formatText routes each keystroke to a traiter* validator chosen by the
 * element's kind code, writes the accepted text into the InputMask, reparses date and time, and
 * pushes a compact value to the field through construireChaine. setValeur goes the other way: it
 * parses a stored value by return type, and formater renders the display text and refills the
 * input. Call the constructor first, then setTypeMasque, then setText, because parsing reads
 * modeDate and modeDateHeure.
 */
package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDHeure;
import fr.pcsoft.wdjava.framework.ihm.ChampEditable;
import fr.pcsoft.wdjava.framework.ihm.ChampTexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.file.StringUtils;
import fr.pcsoft.wdjava.framework.logging.DebugLog;

import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Each instance serves one field (champ) and owns its InputMask (saisie). formater and setValeur
 * can take a second instance as _original; its pattern is then read through toString and the
 * resulting digits go into that instance's input.
 */
public class DateTimeMask implements InputMaskHandler
{
	private static final int LONGUEUR_NOM_COURT = 3;

	/**
	 * Marks an unfilled position. parseDate and parseHeure compare slices of the typed text
	 * against it (and against the literal '_'), and formater writes it for missing time parts in
	 * date-time masks.
	 */
	public static final char		CARACTERE_VIDE	= '_';

	private static final int LONGUEUR_ANNEE = 4;

	private static final int POSITION_INITIALE = 0;

	private static final int LONGUEUR_DATE_COMPLETE = 8;

	private static final int LONGUEUR_HEURE_COMPLETE = 11;

	private static final int ANNEE_MAX = 2089;

	private static final int HEURE_MAX_12 = 12;

	private static final int INDEX_SECONDES = 13;

	private static final int LONGUEUR_JOUR_MOIS = 5;

	private static final int LONGUEUR_DATE_HEURE_MS = 16;

	/**
	 * Type de retour : sous la forme AAAAMMJJHHMMSS
	 */
	public static final int TYPE_RETOUR_AAAAMMJJHHmmSS = 8;

	/**
	 * Type de retour : sous la forme JJMMAA
	 * 
	 */
	public static final int	TYPE_RETOUR_JJMMAA		= 5;
	/**
	 * Type de retour : sous la forme JJMMAAAA
	 * 
	 */
	public static final int	TYPE_RETOUR_JJMMAAAA	= 4;
	/**
	 * Type de retour : sous la forme MMJJAA
	 * 
	 */
	public static final int	TYPE_RETOUR_MMJJAA		= 7;
	/**
	 * Type de retour : sous la forme MMJJAAAA
	 * 
	 */
	public static final int TYPE_RETOUR_MMJJAAAA = 6;
	/**
	 * Type de retour : sous la forme AAMMJJ
	 * 
	 */
	public static final int TYPE_RETOUR_AAMMJJ = 2;

	/**
	 * Type de retour : AAAAMMJJ
	 * 
	 */
	public static final int TYPE_RETOUR_AAAAMMJJ = 1;

	/**
	 * Type de retour : tel qu'il a été saisi par l'utilisateur.
	 * 
	 */
	public static final int TYPE_RETOUR_TEL_QUEL = 0;

	/**
	 * Type de retour : sous la forme AAAA-MM-JJ
	 * 
	 */
	public static final int TYPE_RETOUR_AAAAMMJJ2 = 3;

	/**
	 * Return type: hours then minutes, built in construireChaine with no separator.
	 */
	public static final int TYPE_RETOUR_HHMM = 9;

	/**
	 * Return type: hours, minutes and seconds with no separators; the constructor picks it for
	 * time masks.
	 */
	public static final int TYPE_RETOUR_HHMMSS = 10;

	/**
	 * Type de retour : HHMMSSCC
	 * 
	 */
	public static final int TYPE_RETOUR_HHMMSSCC = 11;

	/**
	 * Return type: hours, minutes and seconds separated by ':'. setValeur reads it at fixed
	 * offsets 0–2, 3–5 and 6–8.
	 */
	public static final int TYPE_RETOUR_HHMMSS2 = 12;

	/**
	 * Return type: the date, then time, then three millisecond digits. setValeur reads the
	 * milliseconds at offsets 14–17 of the leading digits.
	 */
	public static final int TYPE_RETOUR_AAAAMMJJHHmmSSCCC = 14;

	/**
	 * Return type: day, month and year separated by '-'. setValeur reads fixed offsets 0–2, 3–5
	 * and 6–10.
	 */
	public static final int TYPE_RETOUR_JJMMAAAA2 = 13;

	/**
	 * Initial value of typeMasque. It equals TYPE_RETOUR_AAAAMMJJ, and the constructor overwrites
	 * it in every case.
	 */
	private static final int MODE_FIXE = 1;

	private static final int LONGUEUR_MILLISECONDE = 17;

	private static final int LONGUEUR_DATE_COURTE = 6;

	private static final int LONGUEUR_DATE_HEURE = 14;

	private static final int LONGUEUR_SECONDE = 15;

	private static final int LONGUEUR_HEURE_COURTE = 9;

	private static final int LONGUEUR_MOIS_ANNEE = 7;

	private static final int ANNEE_BASE = 1900;

	private static final int LONGUEUR_DEUX = 2;

	private static final int LONGUEUR_HEURE = 10;

	/**
	 * Sentinel pattern that setText compares against. It is replaced by the project's time format
	 * and sets pickerActif.
	 */
	public static final String MASQUE_TIME_PICKER;
	static
	{
		MASQUE_TIME_PICKER = decodeChars(toXorChars(""));
	}

	public static final String MASQUE_DATE_PICKER;
	static
	{
		MASQUE_DATE_PICKER = decodeChars(toXorChars(""));

	}
	public static final String MASQUE_DATETIME_PICKER;
	static
	{
		MASQUE_DATETIME_PICKER = decodeChars(toXorChars(""));
	}

	// Les libéllés.
	private static final String[] LIBELLES;
	static
	{
		// 67 labels built once at class load. They are read by index as pattern tokens in
		// analyserMasque and formater, as digit bounds in the traiter* methods, as type names in
		// getTypeRetour and getMasqueParType, and as the two AM/PM indicators (24 and 23).
		LIBELLES = new String[67];

		LIBELLES[0] = decodeChars(toXorChars(""));
		LIBELLES[1] = decodeChars(toXorChars(""));
		LIBELLES[2] = decodeChars(toXorChars(""));
		LIBELLES[3] = decodeChars(toXorChars(""));
		LIBELLES[4] = decodeChars(toXorChars(""));
		LIBELLES[5] = decodeChars(toXorChars(""));
		LIBELLES[6] = decodeChars(toXorChars(""));
		LIBELLES[7] = decodeChars(toXorChars(""));
		LIBELLES[8] = decodeChars(toXorChars(""));
		LIBELLES[9] = decodeChars(toXorChars(""));
		LIBELLES[10] = decodeChars(toXorChars(""));
		LIBELLES[11] = decodeChars(toXorChars(""));
		LIBELLES[12] = decodeChars(toXorChars(""));
		LIBELLES[13] = decodeChars(toXorChars(""));
		LIBELLES[14] = decodeChars(toXorChars(""));
		LIBELLES[15] = decodeChars(toXorChars(""));
		LIBELLES[16] = decodeChars(toXorChars(""));
		LIBELLES[17] = decodeChars(toXorChars(""));
		LIBELLES[18] = decodeChars(toXorChars(""));
		LIBELLES[19] = decodeChars(toXorChars(""));
		LIBELLES[20] = decodeChars(toXorChars(""));
		LIBELLES[21] = decodeChars(toXorChars(""));
		LIBELLES[22] = decodeChars(toXorChars(""));
		LIBELLES[23] = decodeChars(toXorChars(""));
		LIBELLES[24] = decodeChars(toXorChars(""));
		LIBELLES[25] = decodeChars(toXorChars(""));
		LIBELLES[26] = decodeChars(toXorChars(""));
		LIBELLES[27] = decodeChars(toXorChars(""));
		LIBELLES[28] = decodeChars(toXorChars(""));
		LIBELLES[29] = decodeChars(toXorChars(""));
		LIBELLES[30] = decodeChars(toXorChars(""));
		LIBELLES[31] = decodeChars(toXorChars(""));
		LIBELLES[32] = decodeChars(toXorChars(""));
		LIBELLES[33] = decodeChars(toXorChars(""));
		LIBELLES[34] = decodeChars(toXorChars(""));
		LIBELLES[35] = decodeChars(toXorChars(""));
		LIBELLES[36] = decodeChars(toXorChars(""));
		LIBELLES[37] = decodeChars(toXorChars(""));
		LIBELLES[38] = decodeChars(toXorChars(""));
		LIBELLES[39] = decodeChars(toXorChars(""));
		LIBELLES[40] = decodeChars(toXorChars(""));
		LIBELLES[41] = decodeChars(toXorChars(""));
		LIBELLES[42] = decodeChars(toXorChars(""));
		LIBELLES[43] = decodeChars(toXorChars(""));
		LIBELLES[44] = decodeChars(toXorChars(""));
		LIBELLES[45] = decodeChars(toXorChars(""));
		LIBELLES[46] = decodeChars(toXorChars(""));
		LIBELLES[47] = decodeChars(toXorChars(""));
		LIBELLES[48] = decodeChars(toXorChars(""));
		LIBELLES[49] = decodeChars(toXorChars(""));
		LIBELLES[50] = decodeChars(toXorChars(""));
		LIBELLES[51] = decodeChars(toXorChars(""));
		LIBELLES[52] = decodeChars(toXorChars(""));
		LIBELLES[53] = decodeChars(toXorChars(""));
		LIBELLES[54] = decodeChars(toXorChars(""));
		LIBELLES[55] = decodeChars(toXorChars(""));
		LIBELLES[56] = decodeChars(toXorChars(""));
		LIBELLES[57] = decodeChars(toXorChars(""));
		LIBELLES[58] = decodeChars(toXorChars(""));
		LIBELLES[59] = decodeChars(toXorChars(""));
		LIBELLES[60] = decodeChars(toXorChars(""));
		LIBELLES[61] = decodeChars(toXorChars(""));
		LIBELLES[62] = decodeChars(toXorChars(""));
		LIBELLES[63] = decodeChars(toXorChars(""));
		LIBELLES[64] = decodeChars(toXorChars(""));
		LIBELLES[65] = decodeChars(toXorChars(""));
		LIBELLES[66] = decodeChars(toXorChars(""));
	}
	// Le masque en cours.
	private String							masque			= "";

	// Une représentation string de l'intégralité des éléments du masque.
	private StringBuffer					tampon			= new StringBuffer("");
	// Un markeur pour savoir si on est en train de lire une date ou une
	// heure.
	private boolean							modeDate		= true;
	// Si c'est une date et heure ensemble.
	private boolean							modeDateHeure	= false;
	// Le type par défaut du masque.
	private final int						typeDefaut		= 0;
	// Les éléments identifiés dans le masque de saisie de la date et de
	// l'heure.
	private ArrayList						elements		= new ArrayList();
	// Les caractères du masque et du tampon de la date et de l'heure qui n'ont
	// pas à être pris en compte lors de la saisie utilisateur.
	private int								debutMasque		= -1;
	/**
	 * Together with debutMasque, these are the start index of the first input element and the end
	 * of the last one, in the element list and in the buffer. They are -1 until ajouterElement or
	 * analyserMasque sets them. Cursors keep their untrimmed index, so later code subtracts
	 * debutMasque to map it into the trimmed text.
	 */
	private int								debutTampon		= -1;
	private int								finMasque		= -1;
	private int								finTampon		= -1;
	// La position de debut et de fin de curseur.
	private int								curseurDebut	= 0;
	/**
	 * Together with curseurDebut, this is the selection the traiter* methods choose for the next
	 * keystroke. getCursor and getMaxLength report them.
	 */
	private int								curseurFin		= 0;
	// La date.
	private WDDate							date			= null;
	// L'heure.
	private WDHeure							heure			= null;
	// Le type du masque de saisie (par défaut AAAAMMJJ).
	private int								typeMasque		= MODE_FIXE;

	/**
	 * Set by setText from hasAmPm after the pattern is parsed. It lets the letters A and P through
	 * traiterCaractere and switches setValeur, parseHeure and traiterChiffreHeure to 12-hour
	 * handling.
	 */
	private boolean							heure12h		= false;

	// Si le masque est court.
	private boolean							modeCourt		= false;
	// Types les plus élevés rencontrés dans le masque pour la date et pour l'heure.
	private int								indexMaxDate			= -1;
	/**
	 * Together with indexMaxDate, these are the highest date kind (0–9) and time kind (10–14 or
	 * 17) seen by ajouterElement. construireChaine compares indexMaxHeure with 12, 13, 14 and 17
	 * to decide which time parts the mask actually has.
	 */
	private int								indexMaxHeure			= -1;
	/**
	 * Set only by setText when it meets the date or time picker sentinel; nothing in this class
	 * sets it back to false.
	 */
	private boolean pickerActif	= false;
	private ChampEditable		champ;
	/**
	 * Holds the typed text laid out on the buffer from analyserMasque. Every parse and validation
	 * reads its formatted text at offsets relative to debutMasque.
	 */
	private InputMask		saisie;

	// *******************
	// Constructeurs
	// *******************

	public DateTimeMask(ChampEditable _champ, boolean _modeDate)
	{
		super();

		modeDate = _modeDate;
		champ = _champ;
		// A date mask starts with the AAAAMMJJ return type and a time mask with HHMMSS.
		// modeDateHeure stays false until setTypeMasque picks a date-time type.
		if(modeDate) typeMasque = TYPE_RETOUR_AAAAMMJJ;
		else typeMasque = TYPE_RETOUR_HHMMSS;
		// The InputMask has no mask yet; setText supplies it through setMask.
		saisie = new InputMask();
	}

	private String traiterCaractere(char _c,int _position)
	{
		String _res="";

		// An empty result means the keystroke is rejected, so formatText restores the field's own
		// selection and returns the text unchanged.
		if(_position<0 || _position>=elements.size()) return _res;

		MaskCursor cursor  = (MaskCursor) elements.get(_position);

		// Un séparateur fait passer à l'élément suivant.
		if(_c == '/' || _c == ' ' || _c == ':')
		{
			// A separator key enters no text. It moves the selection to the next element, and the
			// label-30 result tells formatText to return the current text as it is.
			positionnerCurseur(_position, cursor);
			_res = LIBELLES[30];
			return _res;
		}

		// The only non-digits that pass are A or P (either case), and only in 12-hour mode;
		// traiterAmPm or a digit validator then decides.
		if(!Character.isDigit(_c))
		{
			if(!heure12h) return _res;
			if(Character.toUpperCase(_c)!='P' && Character.toUpperCase(_c)!='A') return _res;
		}

		// A null entry is a literal position inside the mask, so typing on it is rejected.
		if(cursor == null)
		{
			_res="";
			return _res;
		}

		// Récupération de la position dans l'élément courant
		int _masquePosition = debutMasque + _position - cursor.getPosition();

		// The switch key is the element kind. The code before it computes the offset inside the
		// element as debutMasque + _position - cursor start. For example, with debutMasque 2, an
		// element stored at 5 and a keystroke at trimmed position 4, the offset is 2 + 4 - 5 = 1,
		// the second digit.
		switch(cursor.getMaxLength())
		{
			case 0:
			{
				// Kind 0 is the four-position year element ('Y' or 'A' four-character token).
				_res = traiterChiffreJour(_c, cursor, _position, _masquePosition);
				break;
			}
			case 1:
			{
				_res = traiterChiffre(_c, cursor, _position, _masquePosition);
				break;
			}
			case 4:
			case 5:
			{
				// Kinds 4 and 5 come from the month tokens in date mode; traiterMillisecondes
				// keeps their two digits between 1 and 12.
				_res = traiterMillisecondes(_c, cursor, _position, _masquePosition);
				break;
			}
			case 8:
			case 9:
			{
				// Kinds 8 and 9 come from the day tokens; traiterChiffreJourMois keeps them
				// between 1 and 31.
				_res = traiterChiffreJourMois(_c, cursor, _position, _masquePosition);
				break;
			}
			case 10:
			case 11:
			{
				_res = traiterChiffreHeure(_c, cursor, _position, _masquePosition);
				break;
			}
			case 12:
			case 13:
			{
				// Kinds 12 and 13 are the minute and second elements; both use the label 22 and 59
				// bounds.
				_res = traiterChiffreHeure12(_c, cursor, _position, _masquePosition);
				break;
			}
			case 14:
			{
				_res = traiterChiffreDefaut(_c, cursor, _position, _masquePosition);
				break;
			}
			case 16:
			{
				_res = traiterAmPm(_c, cursor, _position, _masquePosition);
				break;
			}
			case 17:
			{
				_res = traiterChiffreAnnee(_c, cursor, _position, _masquePosition);
				break;
			}
			// Kinds 2, 3, 6 and 7 (named day or month tokens) never reach here through a position,
			// because ajouterElement gives them no entries.
			default:
				_res = "";
		}
		return _res;
	}

	/**
	 * Permet de récupérer le masque attribué par rapport à un type.
	 * 
	 * @param _type
	 *            le type de masque.
	 * 
	 * @return le nom du masque.
	 */
	public static String getMasqueParType(int _type)
	{
		String _masque = null;
		// Maps a return-type constant to its type label; TEL_QUEL maps to an empty name. The date
		// and time-only types use the same label index that getTypeRetour tests, while the two
		// date-time types use 28 and 29 here against 2 and 8 there.
		switch(_type)
		{
			case TYPE_RETOUR_TEL_QUEL:
				_masque = "";
				break;
			case TYPE_RETOUR_AAMMJJ:
				_masque = LIBELLES[15];
				break;
			case TYPE_RETOUR_AAAAMMJJ2:// AAAA-MM-JJ
				_masque = LIBELLES[13];
				break;
			case TYPE_RETOUR_JJMMAAAA:
				_masque = LIBELLES[11];
				break;
			case TYPE_RETOUR_JJMMAA:
				_masque = LIBELLES[6];
				break;
			case TYPE_RETOUR_MMJJAAAA:
				_masque = LIBELLES[5];
				break;
			case TYPE_RETOUR_MMJJAA:
				_masque = LIBELLES[3];
				break;
			case TYPE_RETOUR_AAAAMMJJHHmmSS:
				_masque = LIBELLES[28];
				break;
			case TYPE_RETOUR_HHMM:
				_masque = LIBELLES[4];
				break;
			case TYPE_RETOUR_HHMMSS:
				_masque = LIBELLES[10];
				break;
			case TYPE_RETOUR_HHMMSSCC:
				_masque = LIBELLES[12];
				break;
			case TYPE_RETOUR_HHMMSS2:
				_masque = LIBELLES[7];
				break;
			case TYPE_RETOUR_JJMMAAAA2:
				_masque = LIBELLES[16];
				break;
			case TYPE_RETOUR_AAAAMMJJHHmmSSCCC:
				_masque = LIBELLES[29];
				break;
			default:

				// Unknown types get label 14, the label that getTypeRetour maps to 1.
				_masque = LIBELLES[14];
				break;
		}
		return _masque;
	}

	private String construireChaine(boolean _masquerAMPM)
	{
		String _res = "";
		StringBuffer _t = new StringBuffer("");
		// Nothing is built until the value the mode needs exists, so an incomplete date in date
		// mode gives an empty internal value.
		if(modeDate && date == null || !modeDate && heure == null) return _res;
		String _chaineHeure = "";
		if(heure != null)
		{
			_chaineHeure = heure.getChaineHeure();
			try
			{
				// Turns a 12-hour reading back into 24 hours. With indicator 23, hours below 12
				// gain 12, for example 03 gives 15. With indicator 24, 12 becomes label 22. If a
				// parse fails, the raw hour string stays.
				if(heure.getAMPM().equals(LIBELLES[23]))
				{
					int _hh = Integer.parseInt(heure.getChaineHeure());
					if(_hh < 12)
					{
						_hh += 12;
						_chaineHeure = "" + _hh;
					}
				}
				else if(heure.getAMPM().equals(LIBELLES[24]))
				{
					if(Integer.parseInt(heure.getChaineHeure()) == 12)
					{
						_chaineHeure = LIBELLES[22];
					}
				}

			}
			catch(Exception e)
			{}

		}
		switch(typeMasque)
		{
			case TYPE_RETOUR_TEL_QUEL:
			{
				// TEL_QUEL hands the typed text over unchanged, separators and placeholders
				// included.
				_t.append(saisie.getFormattedText());
				break;
			}
			case TYPE_RETOUR_AAAAMMJJ:
			{
				_t.append(date.getChaineAnnee()).append(date.getChaineMois()).append(date.getChaineJour());
				break;
			}
			case TYPE_RETOUR_AAMMJJ:
			{
				// The two-digit year forms keep characters 2 and 3 of the year, so 2024 becomes
				// 24.
				_t.append(date.getChaineAnnee().substring(2, 4)).append(date.getChaineMois()).append(date.getChaineJour());
				break;
			}

			case TYPE_RETOUR_AAAAMMJJ2:
			{
				_t.append(date.getChaineAnnee()).append('-').append(date.getChaineMois()).append('-').append(date.getChaineJour());
				break;
			}

			case TYPE_RETOUR_JJMMAAAA:
			{
				_t.append(date.getChaineJour()).append(date.getChaineMois()).append(date.getChaineAnnee());
				break;
			}

			case TYPE_RETOUR_JJMMAA:
			{
				_t.append(date.getChaineJour()).append(date.getChaineMois()).append(date.getChaineAnnee().substring(2, 4));
				break;
			}

			case TYPE_RETOUR_MMJJAAAA:
			{
				_t.append(date.getChaineMois()).append(date.getChaineJour()).append(date.getChaineAnnee());
				break;
			}

			case TYPE_RETOUR_MMJJAA:
			{
				_t.append(date.getChaineMois()).append(date.getChaineJour()).append(date.getChaineAnnee().substring(2, 4));
				break;
			}

			case TYPE_RETOUR_AAAAMMJJHHmmSS:
			case TYPE_RETOUR_AAAAMMJJHHmmSSCCC:
			{
				_t.append(date.getChaineAnnee()).append(date.getChaineMois()).append(date.getChaineJour());
				if(heure == null)
				{
					// A date-time value whose time is still missing gets label 25 in place of the
					// whole time part.
					_t.append(LIBELLES[25]);
					break;
				}
				_t.append(_chaineHeure);
				// When _masquerAMPM is set and the mask has no element of kind 12 or above, the
				// minutes are replaced by label 22. The same test with 13 applies to seconds, and
				// with 17 to milliseconds. A mask with only hours and minutes has indexMaxHeure
				// 12, so real minutes are kept and the seconds are padded.
				if(indexMaxHeure < 12 && _masquerAMPM) _t.append(LIBELLES[22]);
				else _t.append(heure.getChaineMinute());
				if(indexMaxHeure < 13 && _masquerAMPM) _t.append(LIBELLES[22]);
				else _t.append(heure.getChaineSeconde());
				if(typeMasque == TYPE_RETOUR_AAAAMMJJHHmmSSCCC)
				{
					// Milliseconds use label 1 as padding instead of label 22.
					if(indexMaxHeure < 17 && _masquerAMPM) _t.append(LIBELLES[1]);
					else _t.append(heure.getChaineMilliseconde());
				}
				break;
			}
			case TYPE_RETOUR_HHMM:
			{
				_t.append(_chaineHeure);
				if(indexMaxHeure < 12 && _masquerAMPM) _t.append(LIBELLES[22]);
				else _t.append(heure.getChaineMinute());
				break;
			}
			case TYPE_RETOUR_HHMMSS:
			{
				_t.append(_chaineHeure);
				if(indexMaxHeure < 12 && _masquerAMPM) _t.append(LIBELLES[22]);
				else _t.append(heure.getChaineMinute());
				if(indexMaxHeure < 13 && _masquerAMPM) _t.append(LIBELLES[22]);
				else _t.append(heure.getChaineSeconde());
				break;
			}
			case TYPE_RETOUR_HHMMSSCC:
			{
				_t.append(_chaineHeure);
				if(indexMaxHeure < 12 && _masquerAMPM) _t.append(LIBELLES[22]);
				else _t.append(heure.getChaineMinute());
				if(indexMaxHeure < 13 && _masquerAMPM) _t.append(LIBELLES[22]);
				else _t.append(heure.getChaineSeconde());
				if(indexMaxHeure < 14 && _masquerAMPM) _t.append(LIBELLES[22]);
				else _t.append(heure.getChaineMilliseconde().substring(0, 2));
				break;
			}
			case TYPE_RETOUR_HHMMSS2:
			{
				// HHMMSS2 gives the same parts as HHMMSS with ':' between them, which matches the
				// fixed offsets setValeur reads.
				_t.append(_chaineHeure).append(':');
				if(indexMaxHeure < 12 && _masquerAMPM) _t.append(LIBELLES[22]);
				else _t.append(heure.getChaineMinute());
				_t.append(':');
				if(indexMaxHeure < 13 && _masquerAMPM) _t.append(LIBELLES[22]);
				else _t.append(heure.getChaineSeconde());
				break;
			}
			case TYPE_RETOUR_JJMMAAAA2:
			{
				_t.append(date.getChaineJour()).append('-').append(date.getChaineMois()).append('-').append(date.getChaineAnnee());
				break;
			}
			default:
				break;
		}
		return _t.toString();
	}

	private void positionnerCurseur(int _position, MaskCursor cursor)
	{
		// Moves the selection past the current element. It scans forward from _position for the
		// first entry that is neither null nor the same cursor, then selects that element's first
		// positions. With entries [D, D, null, M, M] and the current cursor D at 0, it lands on 3
		// and selects 3 to 5 for a two-wide M.
		int _pos = 0;

		// Recherche de l'élément suivant et récupération de sa position.
		for(_pos = _position; _pos < elements.size(); _pos++)
		{
			MaskCursor _nextCursor = (MaskCursor) elements.get(_pos);

			if(_nextCursor != null && _nextCursor != cursor)
			{
				curseurDebut = _pos;
				curseurFin = _pos + _nextCursor.getMinLength();
				break;
			}
		}
		// When no later element exists, the selection collapses to _position plus the current
		// element's width.
		if(_pos == elements.size())
		{
			curseurDebut = _position + cursor.getMinLength();
			curseurFin = _position + cursor.getMinLength();
		}
	}

	private void ajouterElement(MaskCursor _maskCursor, char _delimitador)
	{
		if(_maskCursor != null)
		{
			// Records the highest kind code per family: 0–9 count as date and 10–14 or 17 as time.
			// Kind 16 (AM/PM) is tracked by neither.
			switch(_maskCursor.getMaxLength())
			{
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
					indexMaxDate = Math.max(indexMaxDate, _maskCursor.getMaxLength());
					break;
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 17:
					indexMaxHeure = Math.max(indexMaxHeure, _maskCursor.getMaxLength());
					break;
				default:
					break;
			}
		}

		// A literal takes one null entry and its own character in the buffer, whichever branch
		// runs.
		if(_maskCursor == null)
		{
			elements.add(null);
			if(estCaractereLitteral(_delimitador))
			{
				tampon.append("").append(_delimitador);
			}
			else tampon.append(_delimitador);
			return;
		}

		// For input elements, the start bounds are fixed by the first element only, while the end
		// bounds move to the end of each element added. After parsing they therefore span from the
		// first input element to the last.
		switch(_maskCursor.getMaxLength())
		{
			case 0:
			{
				if(debutMasque == -1)
				{
					debutMasque = elements.size();
					debutTampon = tampon.length();
				}
				finMasque = elements.size() + _maskCursor.getMinLength();
				finTampon = tampon.length() + _maskCursor.getMinLength();
				// The cursor remembers its untrimmed start index; parseDate, parseHeure and the
				// validators subtract debutMasque from it.
				_maskCursor.setPosition(elements.size());
				elements.add(_maskCursor);
				elements.add(_maskCursor);
				elements.add(_maskCursor);
				elements.add(_maskCursor);
				// analyserMasque creates kind 0 only with width 4, so these four entries match the
				// width used for finMasque.
				tampon.append(LIBELLES[18]);
				break;
			}
			case 1:
			case 4:
			case 8:
			case 10:
			case 12:
			case 13:
			case 14:
			case 17:
			{
				if(debutMasque == -1)
				{
					debutMasque = elements.size();
					debutTampon = tampon.length();
				}
				finMasque = elements.size() + _maskCursor.getMinLength();
				finTampon = tampon.length() + _maskCursor.getMinLength();
				_maskCursor.setPosition(elements.size());
				// One entry per position of the element width.
				for(int i = 0; i < _maskCursor.getMinLength(); i++)
				{
					elements.add(_maskCursor);
					tampon.append("");
				}
				break;
			}
			case 5:
			case 9:
			case 11:
			{
				if(debutMasque == -1)
				{
					debutMasque = elements.size();
					debutTampon = tampon.length();
				}
				finMasque = elements.size() + _maskCursor.getMinLength();
				finTampon = tampon.length() + _maskCursor.getMinLength();
				_maskCursor.setPosition(elements.size());

				// analyserMasque gives kinds 5, 9 and 11 width 2, matching these two entries; the
				// buffer receives label 20.
				elements.add(_maskCursor);
				elements.add(_maskCursor);
				tampon.append(LIBELLES[20]);
				break;
			}
			case 16:
			{
				if(debutMasque == -1)
				{
					debutMasque = elements.size();
					debutTampon = tampon.length();
				}
				finMasque = elements.size() + _maskCursor.getMinLength();
				finTampon = tampon.length() + _maskCursor.getMinLength();
				_maskCursor.setPosition(elements.size());
				elements.add(_maskCursor);
				elements.add(_maskCursor);
				// The AM/PM element occupies two entries and the buffer receives label 19.
				tampon.append(LIBELLES[19]);
				break;
			}
			// Kinds 2, 3, 6 and 7 add no entry and no buffer text, so named days and months are
			// display-only and never typed.
			default:
				break;
		}
	}

	private boolean estCaractereLitteral(char _c)
	{
		// True for the characters listed here.
		switch(_c)
		{
			case 'H':
			case 'U':
			case 'L':
			case 'A':
			case '#':
			case '\'':
			case '?':
			case '*':
			{
				return true;
			}
			default:
				return false;
		}
	}

	private String analyserMasque(String _masque)
	{
		// Walks the pattern once, building elements and buffer through ajouterElement. Each test
		// of the form indexOf(label, i) == i checks whether that label starts at i. After a match,
		// setIndex(i + n) plus the next() at the end of the loop consume n + 1 characters.
		StringCharacterIterator _inputStream = new StringCharacterIterator(_masque);

		char _c = _inputStream.first();

		while(_inputStream.getIndex() < _inputStream.getEndIndex())
		{
			switch(_c)
			{
				case 'd':
				case 'D':
				{
					// Day tokens are tried longest first, so a four-character token is not read as
					// shorter ones. Four characters give kind 6, three give kind 7, two give kind
					// 8 of width 2, and one gives kind 9 of width 2. In time mode the letter is a
					// literal.
					if(modeDate)
					{
						if(_masque.indexOf(LIBELLES[37], _inputStream.getIndex()) == _inputStream.getIndex() || _masque.indexOf(LIBELLES[44], _inputStream.getIndex()) == _inputStream.getIndex() || _masque.indexOf(LIBELLES[64], _inputStream.getIndex()) == _inputStream.getIndex())
						{
							ajouterElement(new MaskCursor(this, "", 0, 6, 0), _c);
							// Skips three more characters, so with the next() below the whole
							// four-character token is consumed.
							_inputStream.setIndex(_inputStream.getIndex() + 3);
						}
						else if(_masque.indexOf(LIBELLES[52], _inputStream.getIndex()) == _inputStream.getIndex() || _masque.indexOf(LIBELLES[36], _inputStream.getIndex()) == _inputStream.getIndex() || _masque.indexOf(LIBELLES[60], _inputStream.getIndex()) == _inputStream.getIndex())
						{
							ajouterElement(new MaskCursor(this, "", 0, 7, 0), _c);
							_inputStream.setIndex(_inputStream.getIndex() + 2);
						}
						else if(_masque.indexOf(LIBELLES[33], _inputStream.getIndex()) == _inputStream.getIndex())
						{
							ajouterElement(new MaskCursor(this, "", 0, 8, 2), _c);
							_inputStream.setIndex(_inputStream.getIndex() + 1);
						}
						else if(_masque.indexOf("", _inputStream.getIndex()) == _inputStream.getIndex())
						{
							ajouterElement(new MaskCursor(this, "", 0, 9, 2), _c);
						}
						else
						{
							// Caractère littéral.
							ajouterElement(null, _c);
						}
					}
					else ajouterElement(null, _c);

					break;
				}
				case 'j':
				case 'J':
				{
					if(modeDate)
					{
						if(_masque.indexOf(LIBELLES[34], _inputStream.getIndex()) == _inputStream.getIndex() || _masque.indexOf(LIBELLES[54], _inputStream.getIndex()) == _inputStream.getIndex() || _masque.indexOf(LIBELLES[65], _inputStream.getIndex()) == _inputStream.getIndex())
						{
							ajouterElement(new MaskCursor(this, "", 0, 6, 0), _c);
							_inputStream.setIndex(_inputStream.getIndex() + 3);
						}
						else if(_masque.indexOf(LIBELLES[38], _inputStream.getIndex()) == _inputStream.getIndex() || _masque.indexOf(LIBELLES[42], _inputStream.getIndex()) == _inputStream.getIndex() || _masque.indexOf(LIBELLES[63], _inputStream.getIndex()) == _inputStream.getIndex())
						{
							ajouterElement(new MaskCursor(this, "", 0, 7, 0), _c);
							_inputStream.setIndex(_inputStream.getIndex() + 2);
						}
						else if(_masque.indexOf(LIBELLES[45], _inputStream.getIndex()) == _inputStream.getIndex())
						{
							ajouterElement(new MaskCursor(this, "", 0, 8, 2), _c);
							_inputStream.setIndex(_inputStream.getIndex() + 1);
						}
						else if(_masque.indexOf("", _inputStream.getIndex()) == _inputStream.getIndex())
						{
							ajouterElement(new MaskCursor(this, "", 0, 9, 2), _c);
						}
						else
						{
							// Caractère littéral.
							ajouterElement(null, _c);
						}
					}
					else ajouterElement(null, _c);
					break;
				}
				case 'm':
				case 'M':
				{
					if(modeDate)
					{
						if(_masque.indexOf(LIBELLES[46], _inputStream.getIndex()) == _inputStream.getIndex() || _masque.indexOf(LIBELLES[53], _inputStream.getIndex()) == _inputStream.getIndex() || _masque.indexOf(LIBELLES[62], _inputStream.getIndex()) == _inputStream.getIndex())
						{
							// In short mode, month name tokens give kinds 2 or 3, which take no
							// positions. Otherwise they give kind 4 of width 2, so the month is
							// typed as digits.
							if(!modeCourt) ajouterElement(new MaskCursor(this, "", 0, 4, 2), _c);
							else ajouterElement(new MaskCursor(this, "", 0, 2, 0), _c);
							_inputStream.setIndex(_inputStream.getIndex() + 3);
						}
						else if(_masque.indexOf(LIBELLES[31], _inputStream.getIndex()) == _inputStream.getIndex() || _masque.indexOf(LIBELLES[51], _inputStream.getIndex()) == _inputStream.getIndex() || _masque.indexOf(LIBELLES[61], _inputStream.getIndex()) == _inputStream.getIndex())
						{
							if(!modeCourt) ajouterElement(new MaskCursor(this, "", 0, 4, 2), _c);
							else ajouterElement(new MaskCursor(this, "", 0, 3, 0), _c);
							_inputStream.setIndex(_inputStream.getIndex() + 2);
						}
						else if(_masque.indexOf(LIBELLES[40], _inputStream.getIndex()) == _inputStream.getIndex())
						{
							ajouterElement(new MaskCursor(this, "", 0, 4, 2), _c);
							_inputStream.setIndex(_inputStream.getIndex() + 1);
						}
						else if(_masque.indexOf(LIBELLES[48], _inputStream.getIndex()) == _inputStream.getIndex() && modeDateHeure)
						{
							// In a date-time mask, label 48 in the middle of a date pattern is
							// read as minutes (kind 12) rather than a month.
							ajouterElement(new MaskCursor(this, "", 0, 12, 2), _c);
							_inputStream.setIndex(_inputStream.getIndex() + 1);
						}
						else if(_masque.indexOf("", _inputStream.getIndex()) == _inputStream.getIndex())
						{
							ajouterElement(new MaskCursor(this, "", 0, 5, 2), _c);
						}
						else
						{
							// Caractère littéral.
							ajouterElement(null, _c);
						}
					}
					else
					{
						// In time mode, 'm' or 'M' becomes a minute element only as one of the
						// two-character tokens 40 or 48; anything else is a literal.
						if(_masque.indexOf(LIBELLES[40], _inputStream.getIndex()) == _inputStream.getIndex() || _masque.indexOf(LIBELLES[48], _inputStream.getIndex()) == _inputStream.getIndex())
						{
							ajouterElement(new MaskCursor(this, "", 0, 12, 2), _c);
							_inputStream.setIndex(_inputStream.getIndex() + 1);
						}
						else ajouterElement(null, _c);

					}

					break;
				}

				case 'Y':
				{
					if(modeDate)
					{
						if(_masque.indexOf(LIBELLES[49], _inputStream.getIndex()) == _inputStream.getIndex())
						{
							// The four-character year token gives kind 0 of width 4, and the
							// two-character token gives kind 1 of width 2.
							ajouterElement(new MaskCursor(this, "", 0, 0, 4), _c);
							_inputStream.setIndex(_inputStream.getIndex() + 3);
						}
						else if(_masque.indexOf(LIBELLES[50], _inputStream.getIndex()) == _inputStream.getIndex())
						{
							ajouterElement(new MaskCursor(this, "", 0, 1, 2), _c);
							_inputStream.setIndex(_inputStream.getIndex() + 1);
						}
						else ajouterElement(null, 'Y');
					}
					else ajouterElement(null, 'Y');

					break;
				}
				case 'H':
				{
					// In a plain date mask, hours are literal text; they become elements only in
					// time or date-time masks.
					if(modeDate && !modeDateHeure)
					{
						ajouterElement(null, 'H');
						break;
					}

					if(_masque.indexOf(LIBELLES[39], _inputStream.getIndex()) == _inputStream.getIndex())
					{
						// A two-character hour token gives kind 10, and a single letter gives kind
						// 11; both are two positions wide.
						ajouterElement(new MaskCursor(this, "", 0, 10, 2), _c);
						_inputStream.setIndex(_inputStream.getIndex() + 1);
					}
					else
					{
						ajouterElement(new MaskCursor(this, "", 0, 11, 2), _c);
					}

					break;
				}
				case 'A':
				{
					if(modeDate)
					{
						// 'A' can start a year token (kinds 0 or 1) or, in date-time and time
						// masks, the AM/PM token label 24 (kind 16).
						if(_masque.indexOf(LIBELLES[35], _inputStream.getIndex()) == _inputStream.getIndex())
						{
							ajouterElement(new MaskCursor(this, "", 0, 0, 4), _c);
							_inputStream.setIndex(_inputStream.getIndex() + 3);
						}
						else if(_masque.indexOf(LIBELLES[43], _inputStream.getIndex()) == _inputStream.getIndex())
						{
							ajouterElement(new MaskCursor(this, "", 0, 1, 2), _c);
							_inputStream.setIndex(_inputStream.getIndex() + 1);
						}
						else if(modeDateHeure && _masque.indexOf(LIBELLES[24], _inputStream.getIndex()) == _inputStream.getIndex())
						{
							ajouterElement(new MaskCursor(this, "", 0, 16, 2), _c);
							_inputStream.setIndex(_inputStream.getIndex() + 1);
						}
						else ajouterElement(null, 'A');
					}
					else
					{
						// In time mode the year tokens are not tried, only the AM/PM token.
						if(_masque.indexOf(LIBELLES[24], _inputStream.getIndex()) == _inputStream.getIndex())
						{
							ajouterElement(new MaskCursor(this, "", 0, 16, 2), _c);
							_inputStream.setIndex(_inputStream.getIndex() + 1);
						}
						else ajouterElement(null, 'A');
					}
					break;
				}

				case 'S':
				{
					// Seconds exist only outside plain date masks, as the two-character token 47
					// giving kind 13.
					if(modeDate && !modeDateHeure)
					{
						ajouterElement(null, _c);
						break;
					}

					if(_masque.indexOf(LIBELLES[47], _inputStream.getIndex()) == _inputStream.getIndex())
					{
						ajouterElement(new MaskCursor(this, "", 0, 13, 2), _c);
						_inputStream.setIndex(_inputStream.getIndex() + 1);
					}
					else
					{
						ajouterElement(null, _c);
					}
					break;
				}
				case 'C':
				{
					if(modeDate && !modeDateHeure)
					{
						ajouterElement(null, _c);
						break;
					}

					if(_masque.indexOf(LIBELLES[41], _inputStream.getIndex()) == _inputStream.getIndex())
					{
						// The three-character token 41 gives milliseconds (kind 17, width 3). It
						// is tested before the two-character hundredths token 32 (kind 14), so the
						// longer token wins.
						ajouterElement(new MaskCursor(this, "", 0, 17, 3), _c);
						_inputStream.setIndex(_inputStream.getIndex() + 2);
					}
					else if(_masque.indexOf(LIBELLES[32], _inputStream.getIndex()) == _inputStream.getIndex())
					{
						ajouterElement(new MaskCursor(this, "", 0, 14, 2), _c);
						_inputStream.setIndex(_inputStream.getIndex() + 1);
					}
					else
					{
						ajouterElement(null, _c);
					}
					break;
				}
				default:
					// Caractère littéral.
					ajouterElement(null, _c);
					break;
			}
			// Moves to the next pattern character; the loop ends once the index reaches the end.
			_c = _inputStream.next();
		}

		// A pattern with no input element leaves both bounds at 0, so the trimming below yields an
		// empty list and buffer.
		if(debutMasque == -1)
		{
			debutMasque = POSITION_INITIALE;
			debutTampon = POSITION_INITIALE;
		}
		if(finMasque == -1)
		{
			finMasque = POSITION_INITIALE;
			finTampon = POSITION_INITIALE;
		}
		// Drops leading and trailing literals; literals between elements stay as null entries. For
		// example, "(" before a two-digit day gives debutMasque 1, so the day's entries become
		// indices 0 and 1.
		elements = new ArrayList(elements.subList(debutMasque, finMasque));
		// The buffer is cut to the same span and becomes the mask handed to InputMask by setText.
		tampon = new StringBuffer(tampon.toString().substring(debutTampon, finTampon));

		return tampon.toString();
	}

	private String getAnneeCourante()
	{
		// Year string of a freshly built WDDate; parseDate uses it when the mask has no year
		// element.
		WDDate AnneeCourante = new WDDate();
		return AnneeCourante.getChaineAnnee();
	}

	private boolean estComplet(String _string)
	{
		boolean _res = false;
		// Reports whether the string reaches the full length of the return type. AAAAMMJJ,
		// JJMMAAAA, MMJJAAAA, HHMMSSCC and HHMMSS2 keep 8. The other types use 6, 10, 14, 17 or 4.
		// TEL_QUEL and unknown types use 0, so any string counts.
		int _taille = 8;
		switch(typeMasque)
		{
			case TYPE_RETOUR_TEL_QUEL:
				_taille = 0;
				break;
			case TYPE_RETOUR_AAAAMMJJ:
			case TYPE_RETOUR_JJMMAAAA:
			case TYPE_RETOUR_MMJJAAAA:
			case TYPE_RETOUR_HHMMSSCC:
			case TYPE_RETOUR_HHMMSS2:
				break;
			case TYPE_RETOUR_AAMMJJ:
				_taille = 6;
				break;
			case TYPE_RETOUR_AAAAMMJJ2:
				_taille = 10;
				break;
			case TYPE_RETOUR_JJMMAA:
				_taille = 6;
				break;
			case TYPE_RETOUR_MMJJAA:
				_taille = 6;
				break;
			case TYPE_RETOUR_AAAAMMJJHHmmSS:
				_taille = 14;
				break;
			case TYPE_RETOUR_HHMM:
				_taille = 4;
				break;
			case TYPE_RETOUR_HHMMSS:
				_taille = 6;
				break;
			case TYPE_RETOUR_JJMMAAAA2:
				_taille = 10;
				break;
			case TYPE_RETOUR_AAAAMMJJHHmmSSCCC:
				_taille = 17;
				break;
			default:
				_taille = 0;
		}
		// Longer strings count as complete too; only a lower bound is checked.
		if(_string.length() >= _taille)
		{
			_res = true;
		}
		return _res;
	}

	public static int getTypeRetour(String _type)
	{
		// Unmatched names fall back to 1, which is TYPE_RETOUR_AAAAMMJJ.
		int _res = 1;
		// Matching ignores case because the name is uppercased first; a null name throws on this
		// call.
		String _t = _type.toUpperCase();
		if(_t.equals(""))
		{
			_res = TYPE_RETOUR_TEL_QUEL;
		}
		else if(_t.equals(LIBELLES[14]))
		{
			// c'est la valeur par defaut
			_res = 1;
		}
		else if(_t.equals(LIBELLES[15]))
		{
			_res = TYPE_RETOUR_AAMMJJ;
		}
		else if(_t.equals(LIBELLES[13]))
		{
			_res = TYPE_RETOUR_AAAAMMJJ2;
		}
		else if(_t.equals(LIBELLES[11]))
		{
			_res = TYPE_RETOUR_JJMMAAAA;
		}
		else if(_t.equals(LIBELLES[16]))
		{
			_res = TYPE_RETOUR_JJMMAAAA2;
		}
		else if(_t.equals(LIBELLES[6]))
		{
			_res = TYPE_RETOUR_JJMMAA;
		}

		else if(_t.equals(LIBELLES[5]))
		{
			_res = TYPE_RETOUR_MMJJAAAA;
		}
		else if(_t.equals(LIBELLES[3]))
		{
			_res = TYPE_RETOUR_MMJJAA;
		}
		else if(_t.equals(LIBELLES[2]))
		{
			_res = TYPE_RETOUR_AAAAMMJJHHmmSS;
		}
		else if(_t.equals(LIBELLES[8]))
		{
			_res = TYPE_RETOUR_AAAAMMJJHHmmSSCCC;
		}
		else if(_t.equals(LIBELLES[4]))
		{
			_res = TYPE_RETOUR_HHMM;
		}
		else if(_t.equals(LIBELLES[10]))
		{
			_res = TYPE_RETOUR_HHMMSS;
		}

		else if(_t.equals(LIBELLES[12]))
		{
			_res = TYPE_RETOUR_HHMMSSCC;
		}
		else if(_t.equals(LIBELLES[7]))
		{
			_res = TYPE_RETOUR_HHMMSS2;
		}
		else
		{
			// Unknown names are logged with label 9 and keep the AAAAMMJJ type.
			DebugLog.log(LIBELLES[9]);
		}
		return _res;
	}

	private boolean hasAmPm()
	{
		boolean _res = false;
		// Only the first occurrence of the AM/PM label 24 in the pattern is examined.
		int _pos = masque.indexOf(LIBELLES[24]);

		if(_pos != -1)
		{
			// On regarde si l'indicateur est en fin de masque ou s'il n'est
			// pas suivi d'un M.
			if(_pos == masque.length() - 2 || masque.charAt(_pos + 2) != 'M')
			{
				// It counts as an indicator when it starts two characters before the end of the
				// pattern, or when the character two places after its start is not 'M'.
				_res = true;
			}
		}
		return _res;
	}

	private String getMoisCourant()
	{
		// Month string of a freshly built WDDate; parseDate uses it when the mask has no month
		// element.
		WDDate _date = new WDDate();
		return _date.getChaineMois();
	}

	private boolean isDateHeure()
	{
		// Only the two date-time return types make modeDateHeure true through setTypeMasque.
		return typeMasque == DateTimeMask.TYPE_RETOUR_AAAAMMJJHHmmSS || typeMasque == DateTimeMask.TYPE_RETOUR_AAAAMMJJHHmmSSCCC;
	}

	private static String decodeChars(char[] data)
	{
		char c = 0;
		// XORs each character in place with a key character chosen by its index modulo 5. The
		// array is modified, not copied.
		for(int i = 0, length = data.length; length > i;)
		{
			switch(i % 5)
			{
				case 0:
					c = '|';
					break;
				case 1:
					c = '|';
					break;
				case 2:
					c = ')';
					break;
				case 3:
					c = 'n';
					break;
				default:
					c = 'H';
					break;
			}
			// The post-increment in the index expression advances the loop; the for header has no
			// step.
			data[i] = (char) ((data[i++]) ^ c);
		}
		// The result is interned, so equal labels share one instance.
		return new String(data).intern();
	}

	private static char[] toXorChars(String masque)
	{
		// A one-character input is XORed with 'H' before decodeChars runs; longer inputs are
		// returned as their plain char array.
		char[] _res = masque.toCharArray();
		if(_res.length == 1) _res[0] ^= 'H';
		return _res;
	}

	// *******************
	// Getters / Setters
	// *******************
	@Override
	public int getMaxLength()
	{
		// Returns the selection end chosen for the next keystroke, not a text length.
		return curseurFin;
	}

	public String traiterChiffre(char _c,MaskCursor _currentCursor, int _position, int _masquePosition)
	{

		// Used for kind 1 (the two-digit year), with labels 22 and 21 as the low and high bounds.
		return traiterChiffreBorne(_c, _currentCursor, _position, _masquePosition, LIBELLES[22], LIBELLES[21]);
	}

	public String traiterChiffreBorne(char _c,MaskCursor _currentCursor, int _position, int _masquePosition, String _borneBasse, String _borneHaute)
	{
		String _res = "";
		try
		{
			// Récupération de la taille du composant.
			int _size = _currentCursor.getMinLength();

			// Récupération des zones utiles.
			char _minChar = _borneBasse.charAt(_masquePosition);
			// Per-digit bounds are the characters of the bound strings at this offset; an offset
			// beyond their length throws, and the catch turns that into a rejection.
			char _maxChar = _borneHaute.charAt(_masquePosition);

			// First digit: a digit inside the range is taken and the next position is selected.
			if(_masquePosition == POSITION_INITIALE)
			{
				// Le caractère est dans les bornes du premier chiffre.
				if(_c >= _minChar && _c <= _maxChar)
				{
					curseurDebut = _position + 1;
					curseurFin = _position + 2;
					_res = "" + _c;
				}
				else if(_size == 1) _res = "";
				else
				{
					// An out-of-range first digit is not rejected for wider elements. It is
					// returned behind the first character of the low bound, filling two positions.
					// For a two-wide element the selection then moves to the next element, and for
					// wider ones it skips two positions ahead.
					if(_size > 2)
					{
						curseurDebut = _position + 2;
						curseurFin = _position + 3;
					}
					else positionnerCurseur(_position, _currentCursor);
					// A one-wide element has already rejected the digit above, so only wider
					// elements reach this automatic prefix.
					_res = "" + _borneBasse.charAt(0) + _c;
				}
			}
			else
			{
				String _v = saisie.getFormattedText();
				// Later digits: the characters already typed in this element plus the new digit go
				// through StringUtils.completer with the element width, and the result is compared
				// as a number with the high bound. For example, a typed 2 followed by 7 gives 27.
				String _valeur = StringUtils.completer(_v.substring(_position - _masquePosition, _position) + _c, _size, "");
				int value = Integer.parseInt(_valeur);

				// La valeur saisie dépasse la borne haute.
				if(value > Integer.parseInt(_borneHaute)) _res = "";
				else
				{
					// If positions remain in the element, the selection steps one place; the last
					// digit moves to the next element.
					if(_masquePosition + 1 < _size)
					{
						curseurDebut = _position + 1;
						curseurFin = _position + 2;
					}
					else positionnerCurseur(_position, _currentCursor);
					_res = "" + _c;
				}
			}
		}
		catch(Exception e)
		{
		}
		// Parse errors from non-numeric text or bounds are swallowed and give an empty result,
		// which callers treat as a rejection.
		return _res;
	}

	@Override
	public String formatText(ChampEditable _field, String _text, int _position, int _decalage)
	{
		String _res = "";
		// Non-empty text is handled as one keystroke: only its first character is validated and
		// written.
		if(!_text.equals(""))
		{
			try
			{
				// On initialise le curseur.
				curseurDebut = _position;
				// The selection starts at the keystroke position; the validator moves it.
				curseurFin = _position;

				// On formate la saisie en fonction du texte.
				_res = traiterCaractere(_text.charAt(0), _position);

				// On a rejected character the field's own selection is restored, so the caret does
				// not jump.
				if(_res.equals(""))
				{
					// Le caractère n'est pas autorisé.
					// On remet les curseurs à leur place.
					curseurDebut = _field.getDebutSelection();
					curseurFin = _field.getFinSelection();
				}
			}
			catch(Exception _ex)
			{
				return "";
			}
			// A rejection or a separator returns the current text without writing anything; a
			// separator has already moved the selection.
			if(_res.equals("") || _res.equals(LIBELLES[30])) return saisie.getFormattedText();

			// On modifie la valeur de la date et de l'heure avec cette saisie.
			try
			{
				// fillRange writes the accepted text over _decalage positions from _position. The
				// date, and the time in date-time masks, are then reparsed from the whole input.
				saisie.fillRange(_position, _decalage, _res);
				if(modeDate)
				{
					date = parseDate(saisie.getFormattedText());
					if(modeDateHeure)
					{
						heure = parseHeure(saisie.getFormattedText());
					}
				}
				else heure = parseHeure(saisie.getFormattedText());

				// The field receives the compact value with absent time parts padded
				// (construireChaine(true)).
				champ.modifValeurInterne(construireChaine(true));
			}
			catch(Exception _ex)
			{
				return "";
			}
		}
		else
		{
			// On modifie la valeur de la date et de l'heure avec cette saisie.

			try
			{
				// Empty text is the deletion path: the range is filled with nothing, and the caret
				// follows InputMask's own cursor position.
				saisie.fillRange(_position, _decalage, _text);
				if(modeDate)
				{
					date = parseDate(saisie.getFormattedText());
					if(modeDateHeure) heure = parseHeure(saisie.getFormattedText());
				}
				else heure = parseHeure(saisie.getFormattedText());

				champ.modifValeurInterne(construireChaine(true));
				// Here the selection collapses to InputMask's cursor instead of a validator's
				// choice.
				curseurDebut = saisie.getCursorPosition();
				curseurFin = saisie.getCursorPosition();
			}
			catch(Exception _ex)
			{
				return "";
			}
		}

		_res = saisie.getFormattedText();
		return _res;
	}

	@Override
	public String formatTextWithFlags(ChampEditable _zonesaisie, String input, int positionDepart, int positionFin, boolean _masquerheure, boolean _isPaste)
	{
		return null;
	}

	public String formater(DateTimeMask _original)
	{
		// With a target instance, this mask's own input is refreshed first from its own pattern
		// and value.
		if(_original != null) formater(null);
		String _res = "";

		// A missing date or time empties the input and gives an empty display string.
		if(modeDate && date == null)
		{
			saisie.fill("");
		}
		else if(!modeDate && heure == null)
		{
			saisie.fill("");
		}
		else
		{
			StringBuffer _temp = new StringBuffer();
			// Initialisation de la chaine de caractère pour la saisie.
			StringBuffer _saisieTemp = new StringBuffer();

			// On récupère le string à traiter.
			String _string = "";
			// The pattern walked is the target's (through its toString) when one is given,
			// otherwise this mask's own.
			if(_original != null)
			{
				_string = _original.toString();
			}
			else _string = masque;

			// Lowercase tokens are matched on the original pattern and their names pass through
			// StringUtils.convertirCasse; the uppercase variants are matched on this uppercased
			// copy and appended as returned.
			String _majuscules = _string.toUpperCase();

			StringCharacterIterator _inputStream = new StringCharacterIterator(_string);

			char _c = _inputStream.first();

			// Two strings are built: _temp is the full display, and _saisieTemp holds only the
			// digits that fill input positions. Named days, for example, appear in the display but
			// add nothing to the input.
			while(_inputStream.getIndex() < _inputStream.getEndIndex())
			{
				switch(_c)
				{
					case 'd':
					case 'D':
					{
						if(modeDate)
						{
							// The day tokens are tried in the same longest-first order as
							// analyserMasque, so each token consumes the same characters here as
							// it did when the elements were built.
							if(_string.indexOf(LIBELLES[44], _inputStream.getIndex()) == _inputStream.getIndex())
							{
								_temp.append(StringUtils.convertirCasse(date.getJourEnLettre()));
								_inputStream.setIndex(_inputStream.getIndex() + 3);
							}
							else if(_majuscules.indexOf(LIBELLES[37], _inputStream.getIndex()) == _inputStream.getIndex())
							{
								_temp.append(date.getJourEnLettre());
								_inputStream.setIndex(_inputStream.getIndex() + 3);
							}
							else if(_string.indexOf(LIBELLES[36], _inputStream.getIndex()) == _inputStream.getIndex())
							{
								_temp.append(StringUtils.convertirCasse(date.getJourEnLettreSur3()));
								_inputStream.setIndex(_inputStream.getIndex() + 2);
							}
							else if(_majuscules.indexOf(LIBELLES[52], _inputStream.getIndex()) == _inputStream.getIndex())
							{
								_temp.append(date.getJourEnLettreSur3());
								_inputStream.setIndex(_inputStream.getIndex() + 2);
							}
							else if(_string.indexOf(LIBELLES[33], _inputStream.getIndex()) == _inputStream.getIndex())
							{
								_temp.append(date.getChaineJour());
								_saisieTemp.append(date.getChaineJour());
								_inputStream.setIndex(_inputStream.getIndex() + 1);
							}
							else if(_string.indexOf("", _inputStream.getIndex()) == _inputStream.getIndex())
							{
								// A single-letter day drops its leading zero in the display (07
								// shows as 7), while the input still gets both digits because the
								// element is two positions wide.
								if(Integer.parseInt(date.getChaineJour()) < 10)
								{
									_temp.append(date.getChaineJour().charAt(1));
								}
								else _temp.append(date.getChaineJour());
								_saisieTemp.append(date.getChaineJour());
							}
							else _temp.append(_c);
						}
						else _temp.append(_c);
						break;
					}
					case 'j':
					case 'J':
					{
						if(modeDate)
						{
							if(_string.indexOf(LIBELLES[54], _inputStream.getIndex()) == _inputStream.getIndex())
							{
								_temp.append(StringUtils.convertirCasse(date.getJourEnLettre()));
								_inputStream.setIndex(_inputStream.getIndex() + 3);
							}
							else if(_majuscules.indexOf(LIBELLES[34], _inputStream.getIndex()) == _inputStream.getIndex())
							{
								_temp.append(date.getJourEnLettre());
								_inputStream.setIndex(_inputStream.getIndex() + 3);
							}
							else if(_string.indexOf(LIBELLES[42], _inputStream.getIndex()) == _inputStream.getIndex())
							{
								String _jourEnLettreSur3 = StringUtils.convertirCasse(date.getJourEnLettreSur3());
								// A trailing '.' on the three-letter day name is removed before
								// display.
								if(_jourEnLettreSur3.indexOf('.') == _jourEnLettreSur3.length() - 1)
								{
									_jourEnLettreSur3 = _jourEnLettreSur3.substring(0, _jourEnLettreSur3.length() - 1);
								}

								_temp.append(_jourEnLettreSur3);
								_inputStream.setIndex(_inputStream.getIndex() + 2);
							}
							else if(_majuscules.indexOf(LIBELLES[38], _inputStream.getIndex()) == _inputStream.getIndex())
							{
								String _jourEnLettreSur3 = date.getJourEnLettreSur3();
								if(_jourEnLettreSur3.indexOf('.') == _jourEnLettreSur3.length() - 1)
								{
									_jourEnLettreSur3 = _jourEnLettreSur3.substring(0, _jourEnLettreSur3.length() - 1);
								}

								_temp.append(_jourEnLettreSur3);
								_inputStream.setIndex(_inputStream.getIndex() + 2);
							}
							else if(_string.indexOf(LIBELLES[45], _inputStream.getIndex()) == _inputStream.getIndex())
							{
								_temp.append(date.getChaineJour());
								_saisieTemp.append(date.getChaineJour());
								_inputStream.setIndex(_inputStream.getIndex() + 1);
							}
							else if(_string.indexOf("", _inputStream.getIndex()) == _inputStream.getIndex())
							{
								if(Integer.parseInt(date.getChaineJour()) < 10)
								{
									_temp.append(date.getChaineJour().charAt(1));
								}
								else _temp.append(date.getChaineJour());
								_saisieTemp.append(date.getChaineJour());
							}
							else _temp.append(_c);
						}
						else _temp.append(_c);
						break;
					}
					case 'm':
					case 'M':
					{
						if(modeDate)
						{
							if(_string.indexOf(LIBELLES[53], _inputStream.getIndex()) == _inputStream.getIndex())
							{
								_temp.append(StringUtils.convertirCasse(date.getMoisEnLettre()));
								// Month names feed the two month digits to the input only outside
								// short mode, matching analyserMasque, where short mode gives
								// month names no positions.
								if(!modeCourt) _saisieTemp.append(date.getChaineMois());
								_inputStream.setIndex(_inputStream.getIndex() + 3);
							}
							else if(_majuscules.indexOf(LIBELLES[46], _inputStream.getIndex()) == _inputStream.getIndex())
							{
								_temp.append(date.getMoisEnLettre());
								if(!modeCourt) _saisieTemp.append(date.getChaineMois());
								_inputStream.setIndex(_inputStream.getIndex() + 3);
							}
							else if(_string.indexOf(LIBELLES[51], _inputStream.getIndex()) == _inputStream.getIndex())
							{
								String _moisEnLettreSur3 = StringUtils.convertirCasse(date.getMoisEnLettreSur3());
								if(_moisEnLettreSur3.indexOf('.') == _moisEnLettreSur3.length() - 1)
								{
									_moisEnLettreSur3 = _moisEnLettreSur3.substring(0, _moisEnLettreSur3.length() - 1);
								}

								_temp.append(_moisEnLettreSur3);
								if(!modeCourt) _saisieTemp.append(date.getChaineMois());
								_inputStream.setIndex(_inputStream.getIndex() + 2);
							}
							else if(_majuscules.indexOf(LIBELLES[31], _inputStream.getIndex()) == _inputStream.getIndex())
							{
								String _moisEnLettreSur3 = date.getMoisEnLettreSur3();
								if(_moisEnLettreSur3.indexOf('.') == _moisEnLettreSur3.length() - 1)
								{
									_moisEnLettreSur3 = _moisEnLettreSur3.substring(0, _moisEnLettreSur3.length() - 1);
								}

								_temp.append(_moisEnLettreSur3);
								if(!modeCourt) _saisieTemp.append(date.getChaineMois());
								_inputStream.setIndex(_inputStream.getIndex() + 2);
							}
							else if(_string.indexOf(LIBELLES[40], _inputStream.getIndex()) == _inputStream.getIndex())
							{
								_temp.append(date.getChaineMois());
								_saisieTemp.append(date.getChaineMois());
								_inputStream.setIndex(_inputStream.getIndex() + 1);
							}
							else if(_string.indexOf(LIBELLES[48], _inputStream.getIndex()) == _inputStream.getIndex() && modeDateHeure)
							{
								// Minutes inside a date-time pattern show two placeholders while
								// no time exists, and add nothing to the input.
								if(heure == null)
								{
									_temp.append(CARACTERE_VIDE).append(CARACTERE_VIDE);
								}
								else
								{
									_temp.append(heure.getChaineMinute());
									_saisieTemp.append(heure.getChaineMinute());
								}
								_inputStream.setIndex(_inputStream.getIndex() + 1);
							}
							else if(_string.indexOf("", _inputStream.getIndex()) == _inputStream.getIndex())
							{
								// A single-letter month drops its leading zero in the display,
								// like the day.
								if(Integer.parseInt(date.getChaineMois()) < 10)
								{
									_temp.append(date.getChaineMois().charAt(1));
								}
								else _temp.append(date.getChaineMois());
								_saisieTemp.append(date.getChaineMois());
							}
							else _temp.append(_c);
						}
						else
						{
							// In time mode only the two-character token 40 is tried here, on the
							// uppercased pattern.
							if(_majuscules.indexOf(LIBELLES[40], _inputStream.getIndex()) == _inputStream.getIndex())
							{
								_temp.append(heure.getChaineMinute());
								_saisieTemp.append(heure.getChaineMinute());
								_inputStream.setIndex(_inputStream.getIndex() + 1);
							}
							else _temp.append(_c);
						}
						break;
					}
					case 'Y':
					{
						if(modeDate)
						{
							if(_string.indexOf(LIBELLES[49], _inputStream.getIndex()) == _inputStream.getIndex())
							{
								_temp.append(date.getChaineAnnee());
								_saisieTemp.append(date.getChaineAnnee());
								_inputStream.setIndex(_inputStream.getIndex() + 3);
							}
							else if(_string.indexOf(LIBELLES[50], _inputStream.getIndex()) == _inputStream.getIndex())
							{
								_temp.append(date.getChaineAnnee().substring(2, 4));
								_saisieTemp.append(date.getChaineAnnee().substring(2, 4));
								_inputStream.setIndex(_inputStream.getIndex() + 1);
							}
							else _temp.append('Y');
						}
						else _temp.append('Y');
						break;
					}
					case 'A':
					{
						// 'A' is read as a year token in plain date masks, or when the AM/PM label
						// 24 does not start here; otherwise it is the AM/PM indicator.
						if(modeDate && !modeDateHeure || _string.indexOf(LIBELLES[24], _inputStream.getIndex()) != _inputStream.getIndex())
						{
							if(modeDate)
							{
								if(_string.indexOf(LIBELLES[35], _inputStream.getIndex()) == _inputStream.getIndex())
								{
									_temp.append(date.getChaineAnnee());
									_saisieTemp.append(date.getChaineAnnee());
									_inputStream.setIndex(_inputStream.getIndex() + 3);
								}
								else if(_string.indexOf(LIBELLES[43], _inputStream.getIndex()) == _inputStream.getIndex())
								{
									_temp.append(date.getChaineAnnee().substring(2, 4));
									_saisieTemp.append(date.getChaineAnnee().substring(2, 4));
									_inputStream.setIndex(_inputStream.getIndex() + 1);
								}
								else _temp.append('A');
							}
							else
							{
								// In time mode a non-indicator 'A' is displayed as 'A' while label
								// 24 goes to the input.
								_temp.append('A');
								_saisieTemp.append(LIBELLES[24]);
							}
						}
						else
						{
							// Indicateur AM/PM de l'heure.
							if(heure == null)
							{
								// Any indicator other than 24 or 23 on the time is shown and
								// entered as 23.
								_temp.append(CARACTERE_VIDE).append(CARACTERE_VIDE);
							}
							else if(heure.getAMPM().equals(LIBELLES[24]))
							{
								_temp.append(LIBELLES[24]);
								_saisieTemp.append(LIBELLES[24]);
							}
							else if(heure.getAMPM().equals(LIBELLES[23]))
							{
								_temp.append(LIBELLES[23]);
								_saisieTemp.append(LIBELLES[23]);
							}
							else
							{
								_temp.append(LIBELLES[23]);
								_saisieTemp.append(LIBELLES[23]);
							}
							_inputStream.setIndex(_inputStream.getIndex() + 1);
						}
						break;
					}
					case 'S':
					{
						if(!modeDate || modeDateHeure)
						{
							if(_string.indexOf(LIBELLES[47], _inputStream.getIndex()) == _inputStream.getIndex())
							{
								// In date-time masks a missing time shows placeholders and adds
								// nothing to the input. In pure time mode heure was checked
								// non-null before the loop.
								if(modeDateHeure && heure == null)
								{
									_temp.append(CARACTERE_VIDE).append(CARACTERE_VIDE);
								}
								else
								{
									_temp.append(heure.getChaineSeconde());
									_saisieTemp.append(heure.getChaineSeconde());
								}
								_inputStream.setIndex(_inputStream.getIndex() + 1);
							}
							else _temp.append('S');
						}
						else _temp.append('S');
						break;
					}
					case 'C':
					{
						if(!modeDate || modeDateHeure)
						{
							if(_string.indexOf(LIBELLES[41], _inputStream.getIndex()) == _inputStream.getIndex())
							{
								if(modeDateHeure && heure == null)
								{
									_temp.append(CARACTERE_VIDE).append(CARACTERE_VIDE).append(CARACTERE_VIDE);
								}
								else
								{
									_temp.append(heure.getChaineMilliseconde());
									_saisieTemp.append(heure.getChaineMilliseconde());
								}
								_inputStream.setIndex(_inputStream.getIndex() + 2);
							}
							else if(_string.indexOf(LIBELLES[32], _inputStream.getIndex()) == _inputStream.getIndex())
							{
								if(modeDateHeure && heure == null)
								{
									_temp.append(CARACTERE_VIDE).append(CARACTERE_VIDE);
								}
								else
								{
									// The two-character token 32 shows the first two millisecond
									// digits, matching the hundredths element.
									_temp.append(heure.getChaineMilliseconde().substring(0, 2));
									_saisieTemp.append(heure.getChaineMilliseconde().substring(0, 2));
								}
								_inputStream.setIndex(_inputStream.getIndex() + 1);
							}
							else _temp.append('C');
						}
						else _temp.append('C');
						break;
					}
					case 'H':
					{
						if(!modeDate || modeDateHeure)
						{
							if(_string.indexOf(LIBELLES[39], _inputStream.getIndex()) == _inputStream.getIndex())
							{
								if(modeDateHeure && heure == null)
								{
									_temp.append(CARACTERE_VIDE).append(CARACTERE_VIDE);
								}
								else
								{
									_temp.append(heure.getChaineHeure());
									_saisieTemp.append(heure.getChaineHeure());
								}
								_inputStream.setIndex(_inputStream.getIndex() + 1);
							}
							else
							{
								if(modeDateHeure && heure == null)
								{
									_temp.append(CARACTERE_VIDE);
								}
								else
								{
									// A single-letter hour shows one digit below 10 but feeds both
									// digits to the input.
									if(Integer.parseInt(heure.getChaineHeure()) < 10)
									{
										_temp.append(heure.getChaineHeure().charAt(1));
									}
									else _temp.append(heure.getChaineHeure());
									_saisieTemp.append(heure.getChaineHeure());
								}
							}
						}
						else _temp.append('H');
						break;
					}
					default:
					{
						// Caractère littéral.
						_temp.append(_c);
						break;
					}
				}
				_c = _inputStream.next();
			}
			// The input receives only the collected digits, and InputMask lays them out over the
			// mask's positions.
			if(_original != null) _original.saisie.fill(_saisieTemp.toString());
			else saisie.fill(_saisieTemp.toString());

			// La fin du texte.
			_res = _temp.toString();
		}
		return _res;
	}

	public String getTexteAffiche(String _string, boolean _masquerHeure)
	{
		// Sets the value on this mask alone, then reads back what the field displays; the field
		// must be a ChampTexte or the cast throws.
		setValeur(_string, _masquerHeure, null);
		return ((ChampTexte) champ).getString();
	}

	public String setValeur(String _string, boolean _masquerHeure, DateTimeMask _original)
	{
		// Both values are cleared first, so a string too short for the type leaves them null.
		heure = null;
		date = null;

		String _chiffres = "";
		// Each return type reads the string at its own offsets. The result goes to the field
		// through construireChaine and then to the display and input through formater.
		switch(typeMasque)
		{
			case TYPE_RETOUR_TEL_QUEL:
			{
				// TEL_QUEL puts the raw string into the input and reads the values back by element
				// positions.
				if(modeDate)
				{
					saisie.fill(_string);
					date = parseDate(saisie.getFormattedText());
				}
				else
				{
					saisie.fill(_string);
					heure = parseHeure(saisie.getFormattedText());

				}

				break;
			}
			case TYPE_RETOUR_AAAAMMJJ:
			{
				// Only the leading run of digits is used. "2024-05-01" gives "2024", fewer than 8
				// digits, so the date stays null.
				_chiffres = extraireChiffres(_string);

				if(_chiffres.length() < 8) date = null;
				else
				{
					date = new WDDate();
					date.setAnneeSansVerif(Integer.parseInt(_chiffres.substring(0, 4)));
					date.setMoisSansVerif(Integer.parseInt(_chiffres.substring(4, 6)));
					date.setJourSansVerif(Integer.parseInt(_chiffres.substring(6, 8)));
				}
				break;
			}
			case TYPE_RETOUR_AAMMJJ:
			{
				_chiffres = extraireChiffres(_string);

				if(_chiffres.length() < 6) date = null;
				else
				{
					date = new WDDate();
					// Two-digit years are read as 2000 plus the digits, so 24 becomes 2024.
					date.setAnneeSansVerif(Integer.parseInt(_chiffres.substring(0, 2)) + 2000);
					date.setMoisSansVerif(Integer.parseInt(_chiffres.substring(2, 4)));
					date.setJourSansVerif(Integer.parseInt(_chiffres.substring(4, 6)));
				}
				break;
			}
			case TYPE_RETOUR_AAAAMMJJ2:
			{
				// The hyphenated form is read at fixed offsets 0–4, 5–7 and 8–10, so whatever sits
				// at offsets 4 and 7 is skipped. A parse error clears the date.
				if(_string.length() < 10) date = null;
				else
				{
					date = new WDDate();
					try
					{
						date.setAnneeSansVerif(Integer.parseInt(_string.substring(0, 4)));
						date.setMoisSansVerif(Integer.parseInt(_string.substring(5, 7)));
						date.setJourSansVerif(Integer.parseInt(_string.substring(8, 10)));
					}
					catch(Exception ex)
					{
						// Erreur de récupération de la date.
						date = null;
					}
				}
				break;
			}
			case TYPE_RETOUR_JJMMAAAA:
			{
				_chiffres = extraireChiffres(_string);

				// Partial values are accepted: the day needs 2 digits, the month 4 and the year 8.
				// Unset parts keep what a new WDDate holds.
				if(_chiffres.length() < 2) date = null;
				else
				{
					date = new WDDate();
					date.setJourSansVerif(Integer.parseInt(_chiffres.substring(0, 2)));
					if(_chiffres.length() >= 4)
					{
						date.setMoisSansVerif(Integer.parseInt(_chiffres.substring(2, 4)));
						if(_chiffres.length() >= 8) date.setAnneeSansVerif(Integer.parseInt(_chiffres.substring(4, 8)));
					}
				}
				break;
			}
			case TYPE_RETOUR_JJMMAA:
			{
				_chiffres = extraireChiffres(_string);

				if(_chiffres.length() < 2) date = null;
				else
				{
					date = new WDDate();
					date.setJourSansVerif(Integer.parseInt(_chiffres.substring(0, 2)));
					if(_chiffres.length() >= 4)
					{
						date.setMoisSansVerif(Integer.parseInt(_chiffres.substring(2, 4)));
						if(_chiffres.length() >= 6) date.setAnneeSansVerif(Integer.parseInt(_chiffres.substring(4, 6)) + 2000);
					}
				}
				break;
			}
			case TYPE_RETOUR_MMJJAAAA:
			{
				_chiffres = extraireChiffres(_string);

				if(_chiffres.length() < 4) date = null;
				else
				{
					date = new WDDate();
					date.setMoisSansVerif(Integer.parseInt(_chiffres.substring(0, 2)));
					date.setJourSansVerif(Integer.parseInt(_chiffres.substring(2, 4)));
					if(_chiffres.length() >= 8) date.setAnneeSansVerif(Integer.parseInt(_chiffres.substring(4, 8)));
				}
				break;
			}
			case TYPE_RETOUR_MMJJAA:
			{
				_chiffres = extraireChiffres(_string);

				if(_chiffres.length() < 4) date = null;
				else
				{
					date = new WDDate();
					date.setMoisSansVerif(Integer.parseInt(_chiffres.substring(0, 2)));
					date.setJourSansVerif(Integer.parseInt(_chiffres.substring(2, 4)));
					if(_chiffres.length() >= 6) date.setAnneeSansVerif(Integer.parseInt(_chiffres.substring(4, 6)) + 2000);
				}
				break;

			}
			case TYPE_RETOUR_AAAAMMJJHHmmSS:
			case TYPE_RETOUR_AAAAMMJJHHmmSSCCC:
			{
				_chiffres = extraireChiffres(_string);

				// Initialisation de la date.
				if(_chiffres.length() < 8) date = null;
				else
				{
					date = new WDDate();
					date.setAnneeSansVerif(Integer.parseInt(_chiffres.substring(0, 4)));
					date.setMoisSansVerif(Integer.parseInt(_chiffres.substring(4, 6)));
					date.setJourSansVerif(Integer.parseInt(_chiffres.substring(6, 8)));
				}

				// Initialisation de l'heure.
				if(_chiffres.length() < 10)
				{
					// With fewer than 10 digits the time stays null; the date read above is kept.
					heure = null;
					break;
				}
				heure = new WDHeure();
				// Splits a 24-hour reading for 12-hour masks. 0 becomes 12 with indicator 24, 12
				// stays 12 with 23, 13–23 lose 12 with 23 (15 gives 3), and other hours keep
				// indicator 24.
				if(heure12h)
				{
					int _h = Integer.parseInt(_chiffres.substring(8, 10));
					if(_h == 0)
					{
						heure.setHeureSansVerif(12);
						heure.setAMPM(LIBELLES[24]);
					}
					else if(_h == 12)
					{
						heure.setHeureSansVerif(12);
						heure.setAMPM(LIBELLES[23]);
					}
					else if(_h > 12)
					{
						heure.setHeureSansVerif(_h - 12);
						heure.setAMPM(LIBELLES[23]);
					}
					else
					{
						heure.setHeureSansVerif(_h);
						heure.setAMPM(LIBELLES[24]);
					}
				}
				else
				{
					heure.setHeureSansVerif(Integer.parseInt(_chiffres.substring(8, 10)));
				}
				// Missing minutes or seconds become 0.
				if(_chiffres.length() < 12)
				{
					heure.setMinuteSansVerif(0);
					heure.setSecondeSansVerif(0);
				}
				else
				{
					heure.setMinuteSansVerif(Integer.parseInt(_chiffres.substring(10, 12)));

					if(_chiffres.length() < 14)
					{
						heure.setSecondeSansVerif(0);
					}
					else
					{
						heure.setSecondeSansVerif(Integer.parseInt(_chiffres.substring(12, 14)));
						if(typeMasque == TYPE_RETOUR_AAAAMMJJHHmmSSCCC)
						{
							// Milliseconds are read only for the CCC type, from digits 14–17, and
							// become 0 when fewer digits exist.
							if(_chiffres.length() < 17) heure.setMillisecondeSansVerif(0);
							else heure.setMillisecondeSansVerif(Integer.parseInt(_chiffres.substring(14, 17)));
						}
					}
				}

				break;
			}
			case TYPE_RETOUR_HHMM:
			{
				_chiffres = extraireChiffres(_string);

				if(_chiffres.length() < 2) heure = null;
				else
				{
					heure = new WDHeure();
					if(heure12h)
					{
						int _h = Integer.parseInt(_chiffres.substring(0, 2));
						if(_h == 0)
						{
							heure.setHeureSansVerif(12);
							heure.setAMPM(LIBELLES[24]);
						}
						else if(_h == 12)
						{
							heure.setHeureSansVerif(12);
							heure.setAMPM(LIBELLES[23]);
						}
						else if(_h > 12)
						{
							heure.setHeureSansVerif(_h - 12);
							heure.setAMPM(LIBELLES[23]);
						}
						else
						{
							heure.setHeureSansVerif(_h);
							heure.setAMPM(LIBELLES[24]);
						}
					}
					else
					{
						heure.setHeureSansVerif(Integer.parseInt(_chiffres.substring(0, 2)));
					}
					if(_chiffres.length() >= 4) heure.setMinuteSansVerif(Integer.parseInt(_chiffres.substring(2, 4)));
					else heure.setMinuteSansVerif(0);
					heure.setSecondeSansVerif(0);
					heure.setMillisecondeSansVerif(0);
				}

				break;
			}
			case TYPE_RETOUR_HHMMSS:
			{
				_chiffres = extraireChiffres(_string);

				if(_chiffres.length() < 2) heure = null;
				else
				{
					heure = new WDHeure();
					if(heure12h)
					{
						int _h = Integer.parseInt(_chiffres.substring(0, 2));
						if(_h == 0)
						{
							heure.setHeureSansVerif(12);
							heure.setAMPM(LIBELLES[24]);
						}
						else if(_h == 12)
						{
							heure.setHeureSansVerif(12);
							heure.setAMPM(LIBELLES[23]);
						}
						else if(_h > 12)
						{
							heure.setHeureSansVerif(_h - 12);
							heure.setAMPM(LIBELLES[23]);
						}
						else
						{
							heure.setHeureSansVerif(_h);
							heure.setAMPM(LIBELLES[24]);
						}
					}
					else
					{
						heure.setHeureSansVerif(Integer.parseInt(_chiffres.substring(0, 2)));
					}
					if(_chiffres.length() >= 4)
					{
						heure.setMinuteSansVerif(Integer.parseInt(_chiffres.substring(2, 4)));
						if(_chiffres.length() >= 6) heure.setSecondeSansVerif(Integer.parseInt(_chiffres.substring(4, 6)));
						else heure.setSecondeSansVerif(0);
					}
					else
					{
						heure.setMinuteSansVerif(0);
						heure.setSecondeSansVerif(0);
					}
					heure.setMillisecondeSansVerif(0);

				}
				break;

			}
			case TYPE_RETOUR_HHMMSSCC:
			{
				_chiffres = extraireChiffres(_string);

				if(_chiffres.length() < 2) heure = null;
				else
				{
					heure = new WDHeure();
					if(heure12h)
					{
						int _h = Integer.parseInt(_chiffres.substring(0, 2));
						if(_h == 0)
						{
							heure.setHeureSansVerif(12);
							heure.setAMPM(LIBELLES[24]);
						}
						else if(_h == 12)
						{
							heure.setHeureSansVerif(12);
							heure.setAMPM(LIBELLES[23]);
						}
						else if(_h > 12)
						{
							heure.setHeureSansVerif(_h - 12);
							heure.setAMPM(LIBELLES[23]);
						}
						else
						{
							heure.setHeureSansVerif(_h);
							heure.setAMPM(LIBELLES[24]);
						}
					}
					else
					{
						heure.setHeureSansVerif(Integer.parseInt(_chiffres.substring(0, 2)));
					}
					if(_chiffres.length() >= 4)
					{
						heure.setMinuteSansVerif(Integer.parseInt(_chiffres.substring(2, 4)));
						if(_chiffres.length() >= 6)
						{
							heure.setSecondeSansVerif(Integer.parseInt(_chiffres.substring(4, 6)));
							// Hundredths become milliseconds by multiplying by 10, so 45 gives
							// 450.
							if(_chiffres.length() >= 8) heure.setMillisecondeSansVerif(Integer.parseInt(_chiffres.substring(6, 8)) * 10);
							else heure.setMillisecondeSansVerif(0);
						}
						else
						{
							heure.setSecondeSansVerif(0);
							heure.setMillisecondeSansVerif(0);
						}
					}
					else
					{
						heure.setMinuteSansVerif(0);
						heure.setSecondeSansVerif(0);
						heure.setMillisecondeSansVerif(0);
					}
				}
				break;
			}
			case TYPE_RETOUR_HHMMSS2:
			{
				// The colon form uses fixed offsets 0–2, 3–5 and 6–8, and any parse error clears
				// the time.
				if(_string.length() < 2) heure = null;
				else
				{
					try
					{
						heure = new WDHeure();
						if(heure12h)
						{
							int _h = Integer.parseInt(_string.substring(0, 2));
							if(_h == 0)
							{
								heure.setHeureSansVerif(12);
								heure.setAMPM(LIBELLES[24]);
							}
							else if(_h == 12)
							{
								heure.setHeureSansVerif(12);
								heure.setAMPM(LIBELLES[23]);
							}
							else if(_h > 12)
							{
								heure.setHeureSansVerif(_h - 12);
								heure.setAMPM(LIBELLES[23]);
							}
							else
							{
								heure.setHeureSansVerif(_h);
								heure.setAMPM(LIBELLES[24]);
							}
						}
						else
						{
							heure.setHeureSansVerif(Integer.parseInt(_string.substring(0, 2)));
						}
						// Minutes need at least 5 characters and seconds 8; shorter strings leave
						// them at 0.
						if(_string.length() >= 5)
						{
							heure.setMinuteSansVerif(Integer.parseInt(_string.substring(3, 5)));
							if(_string.length() >= 8)
							{
								heure.setSecondeSansVerif(Integer.parseInt(_string.substring(6, 8)));
							}
							else heure.setSecondeSansVerif(0);
						}
						else
						{
							heure.setMinuteSansVerif(0);
							heure.setSecondeSansVerif(0);
						}
						heure.setMillisecondeSansVerif(0);
					}
					catch(Exception e)
					{
						heure = null;
					}
				}
				break;
			}
			case TYPE_RETOUR_JJMMAAAA2:
			{
				if(_string.length() < 2) date = null;
				else
				{
					date = new WDDate();
					// These fixed-offset parses sit outside any try, so a non-numeric day, month
					// or year throws NumberFormatException to the caller.
					date.setJourSansVerif(Integer.parseInt(_string.substring(0, 2)));
					if(_string.length() >= 5)
					{
						date.setMoisSansVerif(Integer.parseInt(_string.substring(3, 5)));
						if(_string.length() >= 10) date.setAnneeSansVerif(Integer.parseInt(_string.substring(6, 10)));
					}
				}
				break;
			}
			default:
				break;
		}

		// The field receives the compact value before formater redraws the display.
		champ.modifValeurInterne(construireChaine(_masquerHeure));
		// The returned display is the one formater builds from the values just parsed.
		return formater(_original);
	}

	@Override
	public void setText(String _string)
	{
		if(!tampon.equals(""))
		{
			tampon = new StringBuffer();
			elements.clear();
		}
		// The highest kinds are cleared so that ajouterElement recomputes them for the new
		// pattern.
		indexMaxDate = -1;
		indexMaxHeure = -1;
		// Label 66 selects the project's default formats: date and time joined by a space in
		// date-time masks, otherwise the format for this mode.
		if(_string.equals(LIBELLES[66]))
		{
			if(modeDateHeure)
			{
				_string = WDProjet.getInstance().getFormatMasqueDate() + " " + WDProjet.getInstance().getFormatMasqueHeure();
			}
			else if(modeDate)
			{
				_string = WDProjet.getInstance().getFormatMasqueDate();
			}
			else _string = WDProjet.getInstance().getFormatMasqueHeure();
		}
		else if(_string.equals(MASQUE_DATE_PICKER))
		{
			// The date and time picker sentinels are replaced by the project's format and set
			// pickerActif. The date-time sentinel below substitutes both formats but leaves the
			// flag as it was.
			_string = WDProjet.getInstance().getFormatMasqueDate();
			pickerActif = true;
		}
		else if(_string.equals(MASQUE_TIME_PICKER))
		{
			_string = WDProjet.getInstance().getFormatMasqueHeure();
			pickerActif = true;
		}
		else if(_string.equals(MASQUE_DATETIME_PICKER))
		{
			_string = WDProjet.getInstance().getFormatMasqueDate() + " " + WDProjet.getInstance().getFormatMasqueHeure();
		}
		masque = _string;
		// modeCourt must be set before analyserMasque, which reads it to choose the month kinds.
		// It is true when either regex (labels 58 or 17) matches the whole pattern.
		modeCourt = isMasqueHeure() || hasPatternDate() ? true : false;

		// The returned buffer becomes InputMask's mask, so the input's positions line up with the
		// element list.
		String _mask = analyserMasque(_string);
		// Transmission du tampon du masque à la saisie.
		saisie.setMask(_mask);
		// 12-hour mode is set after parsing; analyserMasque does not read it, but the next
		// keystroke and value do.
		heure12h = hasAmPm();
	}

	public String traiterChiffreJour(char _c,MaskCursor _currentCursor, int _position, int _maskPosition)
	{
		String _res = "";

		// Kind 0 (four-wide). A leading '0' is returned behind label 27, and '3'–'9' behind label
		// 26; both fill positions up to the last one, where the selection lands three places
		// ahead.
		if(_maskPosition == POSITION_INITIALE)
		{
			switch(_c)
			{
				case '0':
				{
					curseurDebut = _position + 3;
					curseurFin = _position + 4;
					_res = LIBELLES[27] + _c;
					return _res;
				}
				case '1':
				case '2':
				{
					// '1' and '2' are taken alone and the next position is selected.
					curseurDebut = _position + 1;
					curseurFin = _position + 2;
					_res = "" + _c;
					return _res;
				}
				case '3':
				case '4':
				case '5':
				case '6':
				case '7':
				case '8':
				case '9':
				{
					curseurDebut = _position + 3;
					curseurFin = _position + 4;
					_res = LIBELLES[26] + _c;
					return _res;
				}
				default:
					break;
			}
		}
		// Digits after the first are not range-checked. Offsets 0–2 step one place, and offset 3
		// moves to the next element.
		if(_maskPosition < 3)
		{
			curseurDebut = _position + 1;
			curseurFin = _position + 2;
		}
		else positionnerCurseur(_position, _currentCursor);
		_res = "" + _c;

		return _res;
	}

	@Override
	public boolean isValid()
	{
		return false;
	}

	@Override
	public int getCursor()
	{
		// Selection start chosen for the next keystroke.
		return curseurDebut;
	}

	public String traiterChiffreJourMois(char _c,MaskCursor _currentCursor, int _position, int _masquePosition)
	{
		String _res = "";
		try
		{

			// Day validator for kinds 8 and 9. A first digit 0–3 waits for a second. Any other
			// digit is taken as a one-digit day and the selection moves on, and parseDate then
			// reads just that character.
			if(_masquePosition == POSITION_INITIALE)
			{
				if(_c == '1' || _c == '2' || _c == '3' || _c == '0')
				{
					curseurDebut = _position + 1;
					curseurFin = _position + 2;
					_res = "" + _c;
				}
				else
				{
					positionnerCurseur(_position, _currentCursor);
					_res = "" + _c;
				}
			}
			else
			{
				// The tens digit is read back from the input at the element's first position (its
				// start index minus debutMasque).
				char _masqueUnite = saisie.getFormattedText().charAt(_currentCursor.getPosition() - debutMasque);

				// A second digit with no tens digit before it is rejected.
				if(_masqueUnite != CARACTERE_VIDE)
				{
					String _dizaineUnite = "" + _masqueUnite + _c;

					// The two digits must form 1–31. For example, 3 then 5 gives 35 and is
					// rejected, and 0 then 0 gives 0 and is rejected.
					int value = Integer.parseInt(_dizaineUnite);

					// La valeur doit être comprise entre 1 et 31.
					if(value <= POSITION_INITIALE || value > 31) _res = "";
					else
					{
						positionnerCurseur(_position, _currentCursor);
						_res = "" + _c;
					}
				}
				else
				{
					_res = "";
				}
			}

		}
		catch(Exception e)
		{
		}
		return _res;
	}

	public void setTypeMasque(String _type)
	{
		// Must run before setText, because the pattern parse and the label-66 default both read
		// modeDateHeure.
		typeMasque = getTypeRetour(_type);
		modeDateHeure = isDateHeure();
	}

	public WDDate parseDate(String _valeur)
	{
		WDDate _res = null;
		try
		{
			String _annee = "";
			String _jour = "";
			String _mois = "";
			// Walks the element list, reading each element's slice of _valeur at its start index
			// minus debutMasque, with its width.
			Iterator theIterator = elements.iterator();
			// parcours des éléments du masque
			while(theIterator.hasNext())
			{
				MaskCursor _maskCursor = (MaskCursor) theIterator.next();

				if(_maskCursor != null)
				{
					String _temp = _valeur.substring(_maskCursor.getPosition() - debutMasque, _maskCursor.getPosition() - debutMasque + _maskCursor.getMinLength());
					switch(_maskCursor.getMaxLength())
					{
						case 0:
						{
							// A full year is used as is. With only the last position blank, the
							// first three characters are kept.
							if(_temp.indexOf('_') == -1) _annee = _temp;
							else if(_temp.indexOf('_') == 3) _annee = _temp.substring(0, 3) + "";

							// Les entrées suivantes désignent le même élément.
							theIterator.next();
							// Skips the other three entries of the four-wide year, so it is read
							// once.
							theIterator.next();
							theIterator.next();
							break;
						}
						case 1:
						{
							// A complete two-digit year gets label 27 in front.
							if(_temp.indexOf('_') == -1) _annee = LIBELLES[27] + _temp;
							theIterator.next();
							break;
						}
						case 4:
						case 5:
						{
							// A full two-digit month is used as is; with the second position
							// blank, the first character alone is used.
							if(_temp.indexOf('_') == -1) _mois = _temp;
							else if(_temp.charAt(0) != CARACTERE_VIDE) _mois = "" + _temp.charAt(0);
							theIterator.next();
							break;
						}
						case 8:
						case 9:
						{
							if(_temp.indexOf('_') == -1) _jour = _temp;
							else if(_temp.charAt(0) != CARACTERE_VIDE) _jour = "" + _temp.charAt(0);
							theIterator.next();
							break;
						}
						default:
							break;
					}
				}
			}

			if(_jour.equals(""))
			{
				if(masque.indexOf("") != -1) return null;
				_jour = LIBELLES[55];
			}

			// A mask with no month or year takes them from a new WDDate.
			if(_mois.equals("")) _mois = getMoisCourant();
			if(_annee.equals("")) _annee = getAnneeCourante();

			// Year, month and day strings are concatenated and given to WDDate. A short _valeur or
			// a bad date makes the catch return null.
			_res = new WDDate(_annee + _mois + _jour);
		}
		catch(Exception e)
		{
		}

		return _res;
	}

	public String traiterChiffreAnnee(char _c,MaskCursor _currentCursor, int _position, int _masquePosition)
	{
		// Used for kind 17 (three-wide), with labels 1 and 0 as the bounds.
		return traiterChiffreBorne(_c, _currentCursor, _position, _masquePosition, LIBELLES[1], LIBELLES[0]);
	}

	@Override
	public void reset()
	{
		// Drops every reference. Afterwards any method that reads masque, elements or saisie
		// throws NullPointerException.
		masque = null;
		tampon = null;
		if(elements != null)
		{
			elements.clear();
			elements = null;
		}
		date = null;
		heure = null;
		champ = null;
		if(saisie != null)
		{
			saisie.clear();
			saisie = null;
		}
	}

	public String traiterAmPm(char _c,MaskCursor _currentCursor, int _position, int _masquePosition)
	{
		String _res = "";

		// Only the first position of the AM/PM element accepts input.
		if(_masquePosition == POSITION_INITIALE)
		{
			// A or P in either case returns the whole indicator (24 or 23), filling both
			// positions, and the selection moves to the next element.
			if(Character.toUpperCase(_c) == 'A')
			{
				positionnerCurseur(_position, _currentCursor);
				_res = LIBELLES[24];
			}
			else if(Character.toUpperCase(_c) == 'P')
			{
				positionnerCurseur(_position, _currentCursor);
				_res = LIBELLES[23];
			}
		}
		return _res;
	}

	public String extraireChiffres(String _string)
	{
		// Collects characters until the first non-digit, so only a leading run counts. "12:30"
		// gives "12", and an empty string gives "".
		StringBuffer _chiffres = new StringBuffer("");
		String _res = "";
		for(int i = 0; i < _string.length(); i++)
		{
			char _currentChar = _string.charAt(i);
			if(!Character.isDigit(_currentChar))
			{
				_res = _chiffres.toString();
				return _res;
			}
			_chiffres.append(_currentChar);
		}
		_res = _chiffres.toString();
		return _res;
	}

	public boolean hasPatternDate()
	{
		// String.matches needs the whole pattern to match the label-17 regex.
		return masque.matches(LIBELLES[17]);
	}

	public String traiterChiffreDefaut(char _c,MaskCursor _currentCursor, int _position, int _masquePosition)
	{
		// Used for kind 14 (hundredths), with the same bounds as traiterChiffre.
		return traiterChiffreBorne(_c, _currentCursor, _position, _masquePosition, LIBELLES[22], LIBELLES[21]);
	}

	public int getDecalage()
	{
		// Returns 0.
		return 0;
	}

	public WDHeure parseHeure(String _valeur)
	{
		WDHeure _res = null;
		try
		{
			String _heures = "";
			String _minutes = "";
			String _secondes = "";
			String _centiemes = "";
			String _millisecondes = "";
			String _ampm = "";
			// An input shorter than the element count gives no time.
			if(_valeur.length() < elements.size()) _res = null;
			else
			{
				Iterator theIterator = elements.iterator();

				// parcours des éléments du masque
				while(theIterator.hasNext())
				{
					MaskCursor _maskCursor = (MaskCursor) theIterator.next();

					if(_maskCursor != null)
					{
						// Unlike parseDate, the iterator does not skip an element's further
						// entries. Each entry re-reads the same slice with the same result, so the
						// outcome does not change.
						String _temp = _valeur.substring(_maskCursor.getPosition() - debutMasque, _maskCursor.getPosition() - debutMasque + _maskCursor.getMinLength());
						switch(_maskCursor.getMaxLength())
						{
							case 10:
							case 11:
							{
								if(_temp.indexOf('_') == -1) _heures = _temp;
								else if(_temp.charAt(0) != CARACTERE_VIDE) _heures = "" + _temp.charAt(0);
								// In 12-hour mode, 0 becomes label 56 and hours above 12 lose 12
								// (17 gives "5"). Non-numeric hours are cleared.
								if(heure12h && !_heures.equals(""))
								{
									try
									{
										int _h = Integer.parseInt(_heures);
										if(_h == 0) _heures = LIBELLES[56];
										else if(_h > 12)
										{
											_heures = "" + (_h - 12);
										}
									}
									catch(Exception e)
									{
										_heures = "";
									}
								}
								break;
							}
							case 12:
							{
								if(_temp.indexOf('_') == -1) _minutes = _temp;
								else if(_temp.charAt(0) != CARACTERE_VIDE) _minutes = "" + _temp.charAt(0);
								break;
							}
							case 13:
							{
								if(_temp.indexOf('_') == -1) _secondes = _temp;
								else if(_temp.charAt(0) != CARACTERE_VIDE) _secondes = "" + _temp.charAt(0);
								break;
							}
							case 14:
							{
								if(_temp.indexOf('_') == -1) _centiemes = _temp;
								else if(_temp.charAt(0) != CARACTERE_VIDE) _centiemes = "" + _temp.charAt(0);
								break;
							}
							case 16:
							{
								if(_temp.equals(LIBELLES[24]))
								{
									_ampm = LIBELLES[24];
								}
								else if(_temp.equals(LIBELLES[23]))
								{
									_ampm = LIBELLES[23];
								}
								else _ampm = "";
								break;
							}
							case 17:
							{
								// A full three-digit millisecond value is used as is; with only
								// the first position filled, it is prefixed with label 22.
								if(_temp.indexOf('_') == -1) _millisecondes = _temp;
								else if(_temp.charAt(0) != CARACTERE_VIDE) _millisecondes = LIBELLES[22] + _temp.charAt(0);
								else if(_temp.charAt(1) != CARACTERE_VIDE) _millisecondes = "" + _temp.charAt(0) + _temp.charAt(1);
								break;
							}
							default:
								break;
						}
					}
				}

				// Without hours there is no time, whatever else was typed.
				if(_heures.equals(""))
				{
					_res = null;
				}
				else
				{
					// Missing minutes, seconds and hundredths default to label 22.
					if(_minutes.equals("")) _minutes = LIBELLES[22];
					if(_secondes.equals("")) _secondes = LIBELLES[22];
					if(_centiemes.equals("")) _centiemes = LIBELLES[22];
					// Hours, minutes and seconds are concatenated for the WDHeure constructor, and
					// the indicator read from the AM/PM element is attached.
					_res = new WDHeure(_heures + _minutes + _secondes);
					_res.setAMPM(_ampm);
					// Milliseconds come from the three-digit element when present, otherwise from
					// hundredths times 10.
					if(!_millisecondes.equals(""))
						_res.setMillisecondeSansVerif(Integer.parseInt(_millisecondes));
					else
						_res.setMillisecondeSansVerif(Integer.parseInt(_centiemes) * 10);
				}

			}
		}
		catch(Exception e)
		{
			_res = null;
		}

		return _res;
	}

	public String traiterChiffreHeure(char _c,MaskCursor _currentCursor, int _position, int _masquePosition)
	{
		String _res;
		// In 12-hour mode a single-letter hour (kind 11) gets the 1–12 two-digit check, and a
		// two-letter hour uses the label 55 and 56 bounds. In 24-hour mode the bounds are labels
		// 22 and 57.
		if(heure12h)
		{
			if(_currentCursor.getMaxLength() == 11)
				_res = traiterMillisecondes(_c, _currentCursor, _position, _masquePosition);
			else
				_res = traiterChiffreBorne(_c, _currentCursor, _position, _masquePosition, LIBELLES[55], LIBELLES[56]);
		}
		else
			_res = traiterChiffreBorne(_c, _currentCursor, _position, _masquePosition, LIBELLES[22], LIBELLES[57]);
		return _res;
	}

	/**
	 * Permet d'accéder au texte saisi.
	 * 
	 * @return la chaîne de caractère.
	 */
	public String getSaisie()
	{
		// Current text of the input, placeholders included.
		return saisie.getFormattedText();
	}

	public String traiterChiffreHeure12(char _c,MaskCursor _currentCursor, int _position, int _masquePosition)
	{
		// Used for minutes and seconds (kinds 12 and 13), with labels 22 and 59 as the bounds.
		return traiterChiffreBorne(_c, _currentCursor, _position, _masquePosition, LIBELLES[22], LIBELLES[59]);
	}

	public WDHeure getHeure()
	{
		return heure;
	}

	public String traiterMillisecondes(char _c,MaskCursor _currentCursor, int _position, int _masquePosition)
	{
		try
		{

			// First digit: 0 or 1 waits for a second digit; any other digit is taken alone and the
			// selection jumps to the next element.
			if(_masquePosition == POSITION_INITIALE)
			{
				if(_c != '0' && _c != '1')
				{
					positionnerCurseur(_position, _currentCursor);
					return "" + _c;
				}
				curseurDebut = _position + 1;
				curseurFin = _position + 2;
				return "" + _c;
			}
			// The tens digit is read from the input at the element's first position.
			char _masqueUnite = saisie.getFormattedText().charAt(_currentCursor.getPosition() - debutMasque);

			// A blank tens position rejects the digit and collapses the caret at _position.
			if(_masqueUnite != CARACTERE_VIDE)
			{
				String _dizaineUnite = "" + _masqueUnite + _c;

				// The two digits must form 1–12. For example, 1 then 5 gives 15 and is rejected,
				// and 0 then 0 is rejected; a rejection here leaves the selection for formatText
				// to restore.
				int value = Integer.parseInt(_dizaineUnite);

				// La valeur doit être comprise entre 1 et 12.
				if(value > 0 && value <= 12)
				{
					positionnerCurseur(_position, _currentCursor);
					return "" + _c;
				}
				return "";
			}
		}
		catch(Exception e)
		{
			// An index or parse error collapses the caret at _position and rejects the digit.
			curseurFin = _position;
			curseurDebut = _position;
			return "";
		}
		curseurDebut = _position;
		curseurFin = _position;
		return "";

	}

	public final boolean isPicker()
	{
		// True once setText has met the date or time picker sentinel.
		return pickerActif;
	}

	public boolean isMasqueHeure() {

		// String.matches needs the whole pattern to match the label-58 regex.
		return masque.matches(LIBELLES[58]);
	}

	public WDDate getDate() {

		return date;
	}

	@Override
	public String toString()
	{
		// Returns the resolved pattern; formater reads another instance's pattern through this
		// method.
		return masque;
	}
}
