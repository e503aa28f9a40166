/*
 * Builds a data-entry window that adds one record to the "chatte" data file. Three input fields
 * are bound to its nom, nbjour and datepro items, an image is bound to photo, and three buttons
 * act on them. The framework must call creerChamps before initialiserObjet, because
 * initialiserObjet dereferences every field that creerChamps allocates and would otherwise throw
 * NullPointerException. Each control is an inner, non-static class that attaches itself to the
 * enclosing window through GWDFFEN_ajout.this. The photo button fills the image from the camera;
 * the validate button copies the bound controls into the record buffer, appends it, redisplays a
 * list on another window and closes this one.
 */
package sb.ent.contraception_chatte.wdgen;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPICamera;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIZoneRepetee;
import fr.pcsoft.wdjava.framework.WDChaineMultilangue;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDBouton;
import fr.pcsoft.wdjava.framework.ihm.WDChampImage;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;

/**
 * Window object whose controls are held in public fields. The instance the activity shows is the
 * one stored on the project object as mWD_FEN_ajout, so other code reaches this window through
 * that shared reference.
 */
public class GWDFFEN_ajout extends WDFenetre {
	////////////////////////////////////////
	// DECLARATION DES CHAMPS
	////////////////////////////////////////
	public GWDSAI_Nom mWD_SAI_Nom;
	/**
	 * These control fields stay null until creerChamps runs. The photo button's click handler
	 * later reads mWD_IMG_Photo through the enclosing instance.
	 */
	public GWDSAI_Nbjour mWD_SAI_Nbjour;
	public GWDSAI_Datepro mWD_SAI_Datepro;
	public GWDBTN_Annuler mWD_BTN_Annuler;
	public GWDBTN_Valider mWD_BTN_Valider;
	public GWDIMG_Photo mWD_IMG_Photo;
	public GWDBTN_BOUTON mWD_BTN_BOUTON;

	@Override
	protected void creerChamps() {
		// Allocation only: no property is set here. Each control is configured later by its own
		// initialiserObjet, called from the window's initialiserObjet.
		mWD_SAI_Nom = new GWDSAI_Nom();
		mWD_SAI_Nbjour = new GWDSAI_Nbjour();
		mWD_SAI_Datepro = new GWDSAI_Datepro();
		mWD_BTN_Annuler = new GWDBTN_Annuler();
		mWD_BTN_Valider = new GWDBTN_Valider();
		mWD_IMG_Photo = new GWDIMG_Photo();
		mWD_BTN_BOUTON = new GWDBTN_BOUTON();
	}

	@Override
	public void activerEcoute() {
	}

	@Override
	public void initialiserObjet() {
		setQuid(2381336246487645926L);
		setChecksum("672413890");
		setNom("FEN_ajout");
		setType(1);
		setMenuContextuelSysteme();
		setNote(WDChaineMultilangue.getString("", "", ""));
		setCouleur(0);
		setCouleurFond(16053492);
		setPositionInitiale(0, 0);
		setTailleInitiale(360, 590);
		setTitre(WDChaineMultilangue.getString("Ajouter compagnon", "Add companion", "Añadir compañero"));
		setTailleMin(-1, -1);
		setTailleMax(20000, 20000);
		setVisibleInitial(true);
		setPersistant(true);
		setGFI(true);
		setAnimationFenetre(0);
		setImageFond(WDChaineMultilangue.getString("", "", ""), 1, 0, 1);

		// The window's activerEcoute is empty, so this call registers nothing for the window
		// itself. Listeners are set per control, inside each child's initialiserObjet.
		activerEcoute();

		// Each child is initialised before it is registered with ajouter, so the control is fully
		// configured by the time the window holds it. Each registration name matches the setNom
		// value that the control gives itself.
		mWD_SAI_Nom.initialiserObjet();
		ajouter("SAI_Nom", mWD_SAI_Nom);

		mWD_SAI_Nbjour.initialiserObjet();
		ajouter("SAI_Nbjour", mWD_SAI_Nbjour);

		mWD_SAI_Datepro.initialiserObjet();
		ajouter("SAI_Datepro", mWD_SAI_Datepro);

		mWD_BTN_Annuler.initialiserObjet();
		ajouter("BTN_Annuler", mWD_BTN_Annuler);

		mWD_BTN_Valider.initialiserObjet();
		ajouter("BTN_Valider", mWD_BTN_Valider);

		mWD_IMG_Photo.initialiserObjet();
		ajouter("IMG_Photo", mWD_IMG_Photo);

		mWD_BTN_BOUTON.initialiserObjet();
		ajouter("BTN_BOUTON", mWD_BTN_BOUTON);

		// Runs only after all seven controls are added, closing the window's setup. Each child
		// already called its own terminerInitialisation at the end of its initialiserObjet.
		terminerInitialisation();
	}

	/**
	 * Constant flags read by the framework: maximised, with title bar, system bar and automatic
	 * scrollbars, and no action bar.
	 */
	@Override
	public boolean isMaximisee() {
		return true;
	}

	@Override
	public boolean isAvecBarreDeTitre() {
		return true;
	}

	@Override
	public boolean isAvecBarreSysteme() {
		return true;
	}

	@Override
	public boolean isAvecAscenseurAuto() {
		return true;
	}

	@Override
	public boolean isAvecActionBar() {
		return false;
	}

	/**
	 * Template name returned as a constant; the iStyle image paths used by the controls below
	 * carry the same style name.
	 */
	@Override
	public String getNomGabarit() {
		return "140 iStyle";
	}

	////////////////////////////////////////
	// CLASSE DEFINISSANT LA FENETRE
	////////////////////////////////////////

	public static class WDActiviteFenetre extends WDActivite {
		/**
		 * Activity class for this window. It builds no window of its own and returns the instance
		 * held on the project object, so the activity and the rest of the program share one window
		 * object.
		 */
		@Override
		protected WDFenetre getFenetre() {
			return GWDPcontraception_chatte.ms_Project.mWD_FEN_ajout;
		}
	}

	////////////////////////////////////////
	// DECLARATION DES CHAMPS
	////////////////////////////////////////

	class GWDSAI_Nom extends WDChampSaisieSimple {
		////////////////////////////////////////
		// INITIALISATION DU CHAMP
		////////////////////////////////////////

		@Override
		public void initialiserSousObjets() {
			super.initialiserSousObjets();
		}

		/**
		 * Single-line text input whose label sits above its entry area. The label is 29 high at y
		 * 0 and the entry starts at y 29 with height 40, so 29 + 40 = 69 fits in the 71-unit
		 * initial height, both 204 wide.
		 */
		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			// Binds the control to the enclosing window instance, which is why these control
			// classes are inner, non-static classes.
			setFenetre(GWDFFEN_ajout.this.getWDFenetreThis());
			setRectLibelle(0, 0, 204, 29);
			setRectCompPrincipal(0, 29, 204, 40);
			setQuid(2381336246487776998L);
			setChecksum("666285865");
			setNom("SAI_Nom");
			setType(20001);
			setLibelle(WDChaineMultilangue.getString("compagnion", "companion", "compañero"));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("","",""));
			setTaille(30);
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(2, 12);
			setTailleInitiale(204, 71);
			setValeurInitiale(WDChaineMultilangue.getString("","",""));
			setPlan(0);
			setCadrageHorizontal((short)0);
			setMotDePasse(false);
			// Binds the field to item nom of file chatte. WDAPIFenetre.ecranVersFichier in the
			// Valider handler copies this value into the record buffer through this link.
			setLiaisonFichier("chatte", "nom");
			setAncrage(0);
			setTypeSaisie(0);
			// The mask string is identical in all three languages, so the accepted input does not
			// change with the display language; the same holds for the other two input fields.
			setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0","0","0")));
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude((short)1);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setEllipse(0);
			setIndication(WDChaineMultilangue.getString("", "", ""));
			// Tab order runs 1 to 6 across Nom, Nbjour, Datepro, Annuler, Valider and BOUTON, and
			// the image has none. Because Annuler is 4 and Valider 5, tabbing reaches Annuler
			// first even though Valider sits to its left (x 14 against 187).
			setNumTab(1);
			setModeAscenseur(2, 2);
			setEffacementAutomatique(true);
			setFinSaisieAutomatique(false);
			setLettreAppel(65535);
			setSelectionEnAffichage(true);
			setPersistant(false);
			setClavierEnSaisie(true);
			setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("", "", "")));
			setParamBtnActionClavier(0, WDChaineMultilangue.getString("", "", ""));
			setPresenceLibelle(true);
			setStyleLibelle(2960685,
					creerPolice("Trebuchet MS", -11,
							0),
					0);
			setCadreExterieur(1, -1, 11842740, 3421236, 4, 4);
			setCadreInterne9Images("C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Edt.gif?E5_3NP_8_8_8_8",
					new int[] {1, 4, 1, 2, 0, 2, 1, 4, 1}, new int[] {8, 8, 8, 8}, 1,
					5);
			setStyleSaisie(2960685, 16777215,
					creerPolice("Trebuchet MS", -11,
							0));

			// Empty listener set: the three input fields and the image react to no events of their
			// own.
			activerEcoute();
			terminerInitialisation();
		}

		////////////////////////////////////////
		// MISE EN PLACE DES PROCEDURES EVENEMENTIELLES
		////////////////////////////////////////

		@Override
		public void activerEcoute() {
		}
	}

	class GWDSAI_Nbjour extends WDChampSaisieSimple {
		////////////////////////////////////////
		// INITIALISATION DU CHAMP
		////////////////////////////////////////

		@Override
		public void initialiserSousObjets() {
			super.initialiserSousObjets();
		}

		/**
		 * Numeric input with label and entry side by side. The label is 139 wide at x 0 and the
		 * entry starts at x 139 and is 65 wide, so 139 + 65 = 204 equals the initial width; both
		 * use a 40-unit height inside the 44-unit control.
		 */
		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			setFenetre(GWDFFEN_ajout.this.getWDFenetreThis());
			setRectLibelle(0, 2, 139, 40);
			setRectCompPrincipal(139, 2, 65, 40);
			setQuid(2381336246487842534L);
			setChecksum("666397862");
			setNom("SAI_Nbjour");
			setType(20004);
			setLibelle(WDChaineMultilangue.getString("Nb de jours", "Number of days", "Número de días"));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("", "", ""));
			setTaille(0);
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(2, 85);
			setTailleInitiale(204, 44);
			setValeurInitiale(WDChaineMultilangue.getString("", "", ""));
			setPlan(0);
			setCadrageHorizontal((short)2);
			setMotDePasse(false);
			// Bound to item nbjour of chatte; its value reaches the record only when the Valider
			// handler copies the screen into the file buffer.
			setLiaisonFichier("chatte", "nbjour");
			setAncrage(0);
			setTypeSaisie(1);
			setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("+999 999 999","+999 999 999","+999 999 999")));
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude((short)2);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setEllipse(0);
			setIndication(WDChaineMultilangue.getString("","",""));
			setNumTab(2);
			setModeAscenseur(2, 2);
			setEffacementAutomatique(true);
			setFinSaisieAutomatique(false);
			setLettreAppel(65535);
			setSelectionEnAffichage(true);
			setPersistant(false);
			setClavierEnSaisie(true);
			setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("", "", "")));
			setParamBtnActionClavier(0,WDChaineMultilangue.getString("","",""));
			setPresenceLibelle(true);
			setStyleLibelle(2960685,
					creerPolice("Trebuchet MS", -11,
							0),
					4);
			setCadreExterieur(1, -1, 11842740, 3421236, 4, 4);
			setCadreInterne9Images("C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Edt.gif?E5_3NP_8_8_8_8",
					new int[] {1, 4, 1, 2, 0, 2, 1, 4, 1}, new int[] {8, 8, 8, 8}, 1,
					5);
			setStyleSaisie(2960685, 16777215,
					creerPolice("Trebuchet MS", -11,
							0));

			activerEcoute();
			terminerInitialisation();
		}

		////////////////////////////////////////
		// MISE EN PLACE DES PROCEDURES EVENEMENTIELLES
		////////////////////////////////////////

		@Override
		public void activerEcoute() {
		}
	}

	class GWDSAI_Datepro extends WDChampSaisieSimple {
		////////////////////////////////////////
		// INITIALISATION DU CHAMP
		////////////////////////////////////////

		@Override
		public void initialiserSousObjets() {
			super.initialiserSousObjets();
		}

		/**
		 * Date input with the same label-above layout as the name field, but 194 wide: 29 for the
		 * label plus 40 for the entry gives 69 of the 71-unit height.
		 */
		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			setFenetre(GWDFFEN_ajout.this.getWDFenetreThis());
			setRectLibelle(0, 0, 194, 29);
			setRectCompPrincipal(0, 29, 194, 40);
			setQuid(2381336246487973606L);
			setChecksum("666575395");
			setNom("SAI_Datepro");
			setType(20002);
			setLibelle(WDChaineMultilangue.getString("Date prochaine", "Date next", "próxima fecha"));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("", "", ""));
			setTaille(0);
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(2, 131);
			setTailleInitiale(194, 71);
			setValeurInitiale(WDChaineMultilangue.getString("", "", ""));
			setPlan(0);
			setCadrageHorizontal((short)2);
			setMotDePasse(false);
			// Bound to item datepro of chatte and written together with the other bound controls
			// by the Valider handler.
			setLiaisonFichier("chatte", "datepro");
			setAncrage(0);
			setTypeSaisie(2);
			// The value is kept in the memorised format AAAAMMJJ, set apart from the date-picker
			// entry mask set next. What reaches the datepro item therefore follows this format,
			// not the way the date is shown.
			setFormatMemorise("AAAAMMJJ");
			setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("UseDatePickerDateMask","UseDatePickerDateMask","UseDatePickerDateMask")));
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude((short)3);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setEllipse(0);
			setIndication(WDChaineMultilangue.getString("","",""));
			setNumTab(3);
			setModeAscenseur(2, 2);
			setEffacementAutomatique(true);
			setFinSaisieAutomatique(false);
			setLettreAppel(65535);
			setSelectionEnAffichage(true);
			setPersistant(false);
			setClavierEnSaisie(true);
			setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("", "", "")));
			setParamBtnActionClavier(0,WDChaineMultilangue.getString("","",""));
			setPresenceLibelle(true);
			setStyleLibelle(2960685,
					creerPolice("Trebuchet MS", -11,
							0),
					0);
			setCadreExterieur(1, -1, 11842740, 3421236, 4, 4);
			setCadreInterne9Images("C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Edt.gif?E5_3NP_8_8_8_8",
					new int[] {1, 4, 1, 2, 0, 2, 1, 4, 1}, new int[] {8, 8, 8, 8}, 1,
					5);
			setStyleSaisie(2960685, 16777215,
					creerPolice("Trebuchet MS", -11,
							0));

			activerEcoute();
			terminerInitialisation();
		}

		////////////////////////////////////////
		// MISE EN PLACE DES PROCEDURES EVENEMENTIELLES
		////////////////////////////////////////

		@Override
		public void activerEcoute() {
		}
	}

	class GWDBTN_Annuler extends WDBouton {
		////////////////////////////////////////
		// INITIALISATION DU CHAMP
		////////////////////////////////////////

		@Override
		public void initialiserSousObjets() {
			super.initialiserSousObjets();
		}

		/**
		 * Cancel button at x 187, y 245. Its click closes the window without calling
		 * ecranVersFichier or hAjoute, so nothing typed is written to the file by this handler.
		 */
		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			setFenetre(GWDFFEN_ajout.this.getWDFenetreThis());
			setQuid(2381336246488039142L);
			setChecksum("666548921");
			setNom("BTN_Annuler");
			setType(4);
			setLibelle(WDChaineMultilangue.getString("Annuler", "cancel", "cancelar"));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("", "", ""));
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(187, 245);
			setTailleInitiale(160, 48);
			setPlan(0);
			setAncrage(0);
			setImageEtat(5);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(134217727, 134217727);
			setVisibleInitial(true);
			setAltitude((short)4);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(4);
			setLettreAppel(65535);
			setTypeBouton(3);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			setImage(WDChaineMultilangue.getString(
					"C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Pict_Cancel_16_5.gif?E5",
					"C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Pict_Cancel_16_5.gif?E5",
					"C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Pict_Cancel_16_5.gif?E5"),
					0, 1);
			setLibelleVAlign(1);
			setLibelleHAlign(5);
			setStyleLibelleRepos(2960685,
					creerPolice("Trebuchet MS", -11,
							0));
			setStyleLibelleSurvol(2960685,
					creerPolice("Trebuchet MS", -11,
							0));
			setStyleLibelleEnfonce(2960685,
					creerPolice("Trebuchet MS", -11,
							0));
			setStyleCadreRepos(2, 12566463, 11842740, 3421236, 4, 4);
			setStyleCadreSurvol(2, 15255216, 11842740, 3421236, 4, 4);
			setStyleCadreEnfonce(2, 14983806, 11842740, 3421236, 4, 4);
			setImageFond9Images(new int[] {1, 4, 1, 2, 2, 2, 1, 4, 1}, 10, 10, 8, 8);
			setImageFond(
					WDChaineMultilangue.getString("C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Btn_Std.gif?E5_A6_3NP_8_8_10_10", "C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Btn_Std.gif?E5_A6_3NP_8_8_10_10", "C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Btn_Std.gif?E5_A6_3NP_8_8_10_10"),
					4, 0, 1, 6);

			activerEcoute();
			terminerInitialisation();
		}

		////////////////////////////////////////
		// MISE EN PLACE DES PROCEDURES EVENEMENTIELLES
		////////////////////////////////////////
		@Override
		public void activerEcoute() {
			// Turns on click handling for this button; the overridden clicSurBoutonGauche below
			// holds its action.
			activerEcouteurClic();
		}

		@Override
		public void clicSurBoutonGauche() {
			// The base click behaviour runs before the close, in the same order used by the other
			// two buttons.
			super.clicSurBoutonGauche();
			WDAPIFenetre.ferme();
		}
	}

	class GWDBTN_Valider extends WDBouton {
		////////////////////////////////////////
		// INITIALISATION DU CHAMP
		////////////////////////////////////////

		@Override
		public void initialiserSousObjets() {
			super.initialiserSousObjets();
		}

		/**
		 * Validate button placed left of Annuler on the same row, y 245: x 14 plus width 160 ends
		 * at 174, leaving 13 units before Annuler at 187.
		 */
		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			setFenetre(GWDFFEN_ajout.this.getWDFenetreThis());
			setQuid(2381336246488104678L);
			setChecksum("666614457");
			setNom("BTN_Valider");
			setType(4);
			setLibelle(WDChaineMultilangue.getString("Valider", "validate", "validar"));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("", "", ""));
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(14, 245);
			setTailleInitiale(160, 48);
			setPlan(0);
			setAncrage(0);
			setImageEtat(5);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(134217727, 134217727);
			setVisibleInitial(true);
			setAltitude((short)5);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(5);
			setLettreAppel(65535);
			setTypeBouton(1);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			setImage(WDChaineMultilangue.getString(
					"C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Pict_ok_16_5.gif?E5",
					"C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Pict_ok_16_5.gif?E5",
					"C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Pict_ok_16_5.gif?E5"),
					0, 1);
			setLibelleVAlign(1);
			setLibelleHAlign(5);
			setStyleLibelleRepos(2960685,
					creerPolice("Trebuchet MS", -11,
							0));
			setStyleLibelleSurvol(2960685,
					creerPolice("Trebuchet MS", -11,
							0));
			setStyleLibelleEnfonce(2960685,
					creerPolice("Trebuchet MS", -11,
							0));
			setStyleCadreRepos(2, 12566463, 11842740, 3421236, 4, 4);
			setStyleCadreSurvol(2, 15255216, 11842740, 3421236, 4, 4);
			setStyleCadreEnfonce(2, 14983806, 11842740, 3421236, 4, 4);
			setImageFond9Images(new int[] {1, 4, 1, 2, 2, 2, 1, 4, 1}, 10, 10, 8, 8);
			setImageFond(
					WDChaineMultilangue.getString("C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Btn_Std.gif?E5_A6_3NP_8_8_10_10", "C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Btn_Std.gif?E5_A6_3NP_8_8_10_10", "C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Btn_Std.gif?E5_A6_3NP_8_8_10_10"),
					4, 0, 1, 6);

			activerEcoute();
			terminerInitialisation();
		}

		////////////////////////////////////////
		// MISE EN PLACE DES PROCEDURES EVENEMENTIELLES
		////////////////////////////////////////
		@Override
		public void activerEcoute() {
			activerEcouteurClic();
		}

		@Override
		public void clicSurBoutonGauche() {
			super.clicSurBoutonGauche();
			// Save the screen fields as a new record, refresh the list, then close
			WDAPIFenetre.ecranVersFichier();

			// Resolves the file named "chatte" and adds the current buffer as a new record. The
			// handler does no checking of its own before this call, so empty fields go in as they
			// stand.
			WDAPIHF.hAjoute(WDAPIHF.getFichierSansCasseNiAccent("chatte"));

			// Reaches the repeating zone mWD_ZR_Chatte on the window returned by getFEN_SansNom1,
			// through the shared project object. It redisplays that zone after the add, while this
			// window is still open.
			WDAPIZoneRepetee.zoneRepeteeAffiche(GWDPcontraception_chatte.ms_Project.getFEN_SansNom1().mWD_ZR_Chatte);
			// Closing comes last, after the record is added and the list is redisplayed.
			WDAPIFenetre.ferme();
		}
	}

	class GWDIMG_Photo extends WDChampImage {
		////////////////////////////////////////
		// INITIALISATION DU CHAMP
		////////////////////////////////////////

		@Override
		public void initialiserSousObjets() {
			super.initialiserSousObjets();
		}

		/**
		 * Image control bound to item photo of chatte, so a picture set by the BOUTON handler is
		 * carried into the record when Valider copies the screen. It has no label and no tab
		 * number.
		 */
		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			setFenetre(GWDFFEN_ajout.this.getWDFenetreThis());
			setQuid(2381782862873031149L);
			setChecksum("582404882");
			setNom("IMG_Photo");
			setType(8);
			setLibelle(WDChaineMultilangue.getString("Photo","Photo","Photo"));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("","",""));
			setEtatInitial(0);
			setPositionInitiale(208, 72);
			setTailleInitiale(109, 107);
			setValeurInitiale(WDChaineMultilangue.getString("","",""));
			setPlan(0);
			setLiaisonFichier("chatte","photo");
			setAncrage(8);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude((short)6);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setTransparence(1);
			setParamImage(10, 0, true, 100);
			setZoneClicage(false);
			setPCodeMultitouch(false);
			setChargementEnTacheDeFond(true);
			setOrientationExif(false);
			setSymetrie(0);
			setPresenceLibelle(false);
			setStyleLibelle(2960685, creerPolice("Trebuchet MS", -11, 0), 0);
			setCadreExterieur(1, -1, 11842740, 3421236, 4, 4);

			activerEcoute();
			terminerInitialisation();
		}

		////////////////////////////////////////
		// MISE EN PLACE DES PROCEDURES EVENEMENTIELLES
		////////////////////////////////////////

		@Override
		public void activerEcoute() {
		}
	}

	class GWDBTN_BOUTON extends WDBouton {
		////////////////////////////////////////
		// INITIALISATION DU CHAMP
		////////////////////////////////////////

		@Override
		public void initialiserSousObjets() {
			super.initialiserSousObjets();
		}

		/**
		 * Unlabelled button at x 224, y 12, beside the name field, showing only the photo.gif
		 * picture. Its click fills IMG_Photo from the camera.
		 */
		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			setFenetre(GWDFFEN_ajout.this.getWDFenetreThis());
			setQuid(2381783477066080598L);
			setChecksum("595129322");
			setNom("BTN_BOUTON");
			setType(4);
			setLibelle(WDChaineMultilangue.getString("","",""));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("","",""));
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(224, 12);
			setTailleInitiale(82, 41);
			setPlan(0);
			setAncrage(0);
			setImageEtat(5);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(134217727, 134217727);
			setVisibleInitial(true);
			setAltitude((short)7);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(6);
			setLettreAppel(65535);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			setImage(WDChaineMultilangue.getString(
					"C:\\Mes Projets Mobile\\contraception chatte\\photo.gif?E5",
					"C:\\Mes Projets Mobile\\contraception chatte\\photo.gif?E5",
					"C:\\Mes Projets Mobile\\contraception chatte\\photo.gif?E5"),
					0,
					2);
			setLibelleVAlign(1);
			setLibelleHAlign(1);
			setStyleLibelleRepos(2960685,
					creerPolice("Trebuchet MS", -11,
							0));
			setStyleLibelleSurvol(2960685,
					creerPolice("Trebuchet MS", -11,
							0));
			setStyleLibelleEnfonce(2960685,
					creerPolice("Trebuchet MS", -11,
							0));
			setStyleCadreRepos(2, 12566463, 11842740, 3421236, 4, 4);
			// Rest, hover and pressed frames all pass the same colour value here, whereas Annuler
			// and Valider pass three different values, so this button's frame looks the same in
			// every state.
			setStyleCadreSurvol(2, 12566463, 11842740, 3421236, 4, 4);
			setStyleCadreEnfonce(2, 12566463, 11842740, 3421236, 4, 4);
			setImageFond9Images(new int[] {1, 4, 1, 2, 2, 2, 1, 4, 1}, 10, 10, 8, 8);
			setImageFond(
					WDChaineMultilangue.getString("C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Btn_Std.gif?E5_A6_3NP_8_8_10_10", "C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Btn_Std.gif?E5_A6_3NP_8_8_10_10", "C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Btn_Std.gif?E5_A6_3NP_8_8_10_10"),
					1, 0, 1, 6);

			activerEcoute();
			terminerInitialisation();
		}

		////////////////////////////////////////
		// MISE EN PLACE DES PROCEDURES EVENEMENTIELLES
		////////////////////////////////////////
		@Override
		public void activerEcoute() {
			activerEcouteurClic();
		}

		@Override
		public void clicSurBoutonGauche() {
			super.clicSurBoutonGauche();
			// Launch the camera app and show the captured photo, if any
			WDObjet wdvarphoto_fic = new WDChaineU();
			// The camera call's return value is wrapped in a WDChaineU so it can be compared as a
			// string and handed to the image control.
			wdvarphoto_fic.setValeur(WDAPICamera.videoLanceAppli(2));
			// Only a non-empty result reaches the image. An empty one leaves IMG_Photo showing
			// whatever it had before, and nothing is written to the file until Valider is pressed.
			if (wdvarphoto_fic.opDiff("")) {
				// mWD_IMG_Photo is the enclosing window's field, reachable here because this class
				// is an inner, non-static class.
				mWD_IMG_Photo.setValeur(wdvarphoto_fic);
			}
		}
	}
}
