/*
 * Records a contraception dose for the current cat in the "chatte" data file. creerChamps builds
 * the controls, initialiserObjet configures the window and then each control and registers it by
 * name, and init copies the current record's bound items into the controls. SAI_Datejour fills
 * itself with the system date. Valider stores today as the last dose, computes the next date as
 * SAI_Datejour plus the record's nbjour days, writes the record, refreshes the cat list in
 * FEN_SansNom1 and closes. Annuler closes without writing, and the photo button puts a camera
 * picture into the image control.
 */
package sb.ent.contraception_chatte.wdgen;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPICamera;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIZoneRepetee;
import fr.pcsoft.wdjava.api.WDSTD.WDAPIDate;
import fr.pcsoft.wdjava.framework.WDChaineMultilangue;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDBouton;
import fr.pcsoft.wdjava.framework.ihm.WDChampImage;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDLibelle;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

/**
 * Implementation de la classe : Fenetre : FEN_prise.
 * Cette classe contient les methodes et membres utilises par la <code>FEN_prise</code>.
 *
 */
public class GWDFFEN_prise extends WDFenetre
{
	// Declarations des rubriques
	public GWDLIB_IDchatte mWD_LIB_IDchatte;
	/**
	 * Each control field stays null until creerChamps runs, and initialiserObjet configures them
	 * one by one. A click handler that reads a sibling field, as Valider does with
	 * mWD_SAI_Datejour, relies on both steps having run.
	 */
	public GWDSAI_Nom mWD_SAI_Nom;
	public GWDSAI_Dateprise mWD_SAI_Dateprise;
	public GWDBTN_Annuler mWD_BTN_Annuler;
	public GWDBTN_Valider mWD_BTN_Valider;
	public GWDSAI_Datejour mWD_SAI_Datejour;
	public GWDIMG_Photo mWD_IMG_Photo;
	public GWDBTN_BOUTON mWD_BTN_BOUTON;
	public GWDSAI_Datepro mWD_SAI_Datepro;

	// Declaration des sous classes Activite 
	public static class WDActiviteFenetre extends WDActivite {
		@Override
		protected WDFenetre getFenetre() {
			// Returns the instance held by the project singleton rather than building a new one,
			// so the activity wrapper and the rest of the project work on the same FEN_prise
			// object and its controls.
			return GWDPcontraception_chatte.ms_Project.mWD_FEN_prise;
		}
	}

	// DECLARATION DE CLASSE

		class GWDLIB_IDchatte extends WDLibelle
		{
			@Override
			public void initialiserSousObjets()
			{
				// Only delegates to the base class, since this control declares no sub-objects of
				// its own; the same holds for every control class below.
				super.initialiserSousObjets();
			}
			
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				
				// Initialisation modele GWDLIB_IDchatte
				// Initialisations generales
				setFenetre(GWDFFEN_prise.this.getWDFenetreThis());
				setQuid(2381336925115181295l);
				setChecksum("688858008");
				// Must stay equal to the key passed to ajouter in the window's initialiserObjet,
				// which registers the control under that name.
				setNom("LIB_IDchatte");
				setType(3);
				setTypeSaisie(0);
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0" , "0" , "0")));
				// getString takes one text per project language. Here the first differs from the
				// other two, so the caption shown depends on which language is active.
				setLibelle(WDChaineMultilangue.getString("Prise contraception" , "Identifiant de chatte" , "Identifiant de chatte"));
				setNote(WDChaineMultilangue.getString("" , "" , ""));
				setEtatInitial(0);
				setPositionInitiale(11,15);
				setTailleInitiale(331,26);
				setPlan(0);
				setCadrageHorizontal(0);
				setCadrageVertical(0);
				// Binds the label to item idchatte of file chatte, so fichierVersEcran in the
				// window's init shows the current record's identifier.
				setLiaisonFichier("chatte","idchatte");
				setAncrage(0);
				setTailleMin(0,0);
				setTailleMax(Integer.MAX_VALUE,Integer.MAX_VALUE);
				setVisibleInitial(true);
				setAltitude(1);
				setTauxAncrage(1000,1000,1000,1000);
				setEllipse(0);
	
	
				// Proprietes chaine
				//Proprietes label
				setPresenceLibelle(true);
				setStyleLibelle(2960685,-1,creerPolice("Trebuchet MS",-11.0, 0),3);
				//Le cadre exterieur
				setCadreExterieur(1,-1,11842740,3421236,4,4);
				// activerEcoute is empty for this label, so no listener is registered;
				// terminerInitialisation stays the last step of set-up.
				activerEcoute();
				terminerInitialisation();
			}
		
			@Override
			public void activerEcoute()
			{
			}
		}
		class GWDSAI_Nom extends WDChampSaisieSimple
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				
				// Initialisation modele GWDSAI_Nom
				// Initialisations generales
				setFenetre(GWDFFEN_prise.this.getWDFenetreThis());
				// The caption takes the first 61 pixels and the entry starts at x=61 with width
				// 151, so 61 + 151 = 212 fills the 212-pixel width given to setTailleInitiale.
				setRectLibelle(0,2,61,40);
				setRectCompPrincipal(61,2,151,40);
				setQuid(2381336925115246831l);
				setChecksum("688923088");
				setNom("SAI_Nom");
				setType(20001);
				setLibelle(WDChaineMultilangue.getString("Nom" , "Nom" , "Nom"));
				setMenuContextuelSysteme();
				setNote(WDChaineMultilangue.getString("" , "" , ""));
				setTaille(30);
				setNavigable(true);
				setEtatInitial(0);
				setPositionInitiale(11,58);
				setTailleInitiale(212,44);
				setValeurInitiale(WDChaineMultilangue.getString("" , "" , ""));
				setPlan(0);
				setCadrageHorizontal(0);
				setMotDePasse(false);
				// Bound to item nom. fichierVersEcran loads the name when the window opens, and
				// ecranVersFichier in the Valider handler copies any edit back before hModifie
				// writes the record.
				setLiaisonFichier("chatte","nom");
				setAncrage(0);
				setTypeSaisie(0);
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0" , "0" , "0")));
				setTailleMin(0,0);
				setTailleMax(Integer.MAX_VALUE,Integer.MAX_VALUE);
				setVisibleInitial(true);
				setAltitude(2);
				setTauxAncrage(1000,1000,1000,1000);
				setEllipse(0);
				setIndication(WDChaineMultilangue.getString("" , "" , ""));
				setNumTab(1);
				setModeAscenseur(2,2);
				setEffacementAutomatique(true);
				setFinSaisieAutomatique(false);
				setLettreAppel(65535);
				setSelectionEnAffichage(true);
				setPersistant(false);
				setClavierEnSaisie(true);
				setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("" , "" , "")));
				setParamBtnActionClavier(0,WDChaineMultilangue.getString("" , "" , ""));
	
	
				// Proprietes chaine
				//Proprietes label
				setPresenceLibelle(true);
				setStyleLibelle(2960685,creerPolice("Trebuchet MS",-11.0, 0),4);
				//Le cadre exterieur
				setCadreExterieur(1,-1,11842740,3421236,4,4);
				setCadreInterne9Images("C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Edt.gif?E5_3NP_8_8_8_8",new int[]{1, 4, 1, 2, 0, 2, 1, 4, 1} ,new int[]{8,8,8,8},1,5);
				setStyleSaisie(2960685,16777215,creerPolice("Trebuchet MS",-11.0, 0));
				activerEcoute();
				terminerInitialisation();
			}
		
			@Override
			public void activerEcoute()
			{
			}
		}
		class GWDSAI_Dateprise extends WDChampSaisieSimple
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				
				// Initialisation modele GWDSAI_Dateprise
				// Initialisations generales
				setFenetre(GWDFFEN_prise.this.getWDFenetreThis());
				// Here the caption sits above the entry: it is 29 pixels high and the entry starts
				// at y=29 with height 40, so 29 + 40 = 69 fits the 71-pixel height.
				setRectLibelle(0,0,212,29);
				setRectCompPrincipal(0,29,212,40);
				setQuid(2381336925115377903l);
				setChecksum("689147082");
				setNom("SAI_Dateprise");
				setType(20002);
				setLibelle(WDChaineMultilangue.getString("Date derni\u00e8re prise" , "Dateprise" , "Dateprise"));
				setMenuContextuelSysteme();
				setNote(WDChaineMultilangue.getString("" , "" , ""));
				setTaille(0);
				setNavigable(true);
				setEtatInitial(0);
				setPositionInitiale(11,104);
				setTailleInitiale(212,71);
				setValeurInitiale(WDChaineMultilangue.getString("" , "" , ""));
				setPlan(0);
				setCadrageHorizontal(2);
				setMotDePasse(false);
				// Bound to item dateprise. The Valider handler sets both this control and the item
				// to today's date, so the later ecranVersFichier copies the same value back.
				setLiaisonFichier("chatte","dateprise");
				setAncrage(0);
				setTypeSaisie(2);
				// The memorised format is year, month, day as digits, which is how the date value
				// travels between this control and the bound item.
				setFormatMemorise("AAAAMMJJ");
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("UseDatePickerDateMask" , "UseDatePickerDateMask" , "UseDatePickerDateMask")));
				setTailleMin(0,0);
				setTailleMax(Integer.MAX_VALUE,Integer.MAX_VALUE);
				setVisibleInitial(true);
				setAltitude(3);
				setTauxAncrage(1000,1000,1000,1000);
				setEllipse(0);
				setIndication(WDChaineMultilangue.getString("" , "" , ""));
				setNumTab(2);
				setModeAscenseur(2,2);
				setEffacementAutomatique(true);
				setFinSaisieAutomatique(false);
				setLettreAppel(65535);
				setSelectionEnAffichage(true);
				setPersistant(false);
				setClavierEnSaisie(true);
				setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("" , "" , "")));
				setParamBtnActionClavier(0,WDChaineMultilangue.getString("" , "" , ""));
	
	
				// Proprietes chaine
				//Proprietes label
				setPresenceLibelle(true);
				setStyleLibelle(2960685,creerPolice("Trebuchet MS",-11.0, 0),0);
				//Le cadre exterieur
				setCadreExterieur(1,-1,11842740,3421236,4,4);
				setCadreInterne9Images("C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Edt.gif?E5_3NP_8_8_8_8",new int[]{1, 4, 1, 2, 0, 2, 1, 4, 1} ,new int[]{8,8,8,8},1,5);
				setStyleSaisie(2960685,16777215,creerPolice("Trebuchet MS",-11.0, 0));
				activerEcoute();
				terminerInitialisation();
			}
		
			@Override
			public void activerEcoute()
			{
			}
		}
		class GWDBTN_Annuler extends WDBouton
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				
				// Initialisation modele GWDBTN_Annuler
				// Initialisations generales
				setFenetre(GWDFFEN_prise.this.getWDFenetreThis());
				setQuid(2381336925115508975l);
				setChecksum("689186144");
				setNom("BTN_Annuler");
				setType(4);
				setLibelle(WDChaineMultilangue.getString("Annuler" , "Annuler" , "Annuler"));
				setMenuContextuelSysteme();
				setNote(WDChaineMultilangue.getString("" , "" , ""));
				setNavigable(true);
				setEtatInitial(0);
				setPositionInitiale(225,202);
				setTailleInitiale(88,48);
				setPlan(0);
				setAncrage(0);
				setImageEtat(5);
				setImageFondEtat(5);
				setTailleMin(0,0);
				setTailleMax(134217727,134217727);
				setVisibleInitial(true);
				setAltitude(4);
				setTauxAncrage(1000,1000,1000,1000);
				setNumTab(3);
				setLettreAppel(65535);
				setTypeBouton(3);
				setTypeActionPredefinie(0);
				setBoutonOnOff(false);
	
	
				// Proprietes chaine
				//Proprietes label
				setPresenceLibelle(true);
				setImage(WDChaineMultilangue.getString("C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Pict_Cancel_16_5.gif?E5" , "C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Pict_Cancel_16_5.gif?E5" , "C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Pict_Cancel_16_5.gif?E5"),0,1);
				setLibelleVAlign(1);
				setLibelleHAlign(5);
				setStyleLibelleRepos(2960685,creerPolice("Trebuchet MS",-8.0, 0));
				setStyleLibelleSurvol(2960685,creerPolice("Trebuchet MS",-8.0, 0));
				setStyleLibelleEnfonce(2960685,creerPolice("Trebuchet MS",-8.0, 0));
				//Style du cadre en mode repos
				setStyleCadreRepos(2,12566463,11842740,3421236,4,4);
				//Style du cadre au survol de la souris
				setStyleCadreSurvol(2,15255216,11842740,3421236,4,4);
				//Style du cadre au clic
				setStyleCadreEnfonce(2,14983806,11842740,3421236,4,4);
				setImageFond9Images(new int[]{1, 4, 1, 2, 2, 2, 1, 4, 1} ,10,10,8,8);
				setImageFond(WDChaineMultilangue.getString("C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Btn_Std.gif?E5_A6_3NP_8_8_10_10" , "C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Btn_Std.gif?E5_A6_3NP_8_8_10_10" , "C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Btn_Std.gif?E5_A6_3NP_8_8_10_10"),4,0,1,6);
				activerEcoute();
				terminerInitialisation();
			}
		
			@Override
			public void clicSurBoutonGauche()
			{
				super.clicSurBoutonGauche();
				// Closes the window without ecranVersFichier or hModifie. Nothing typed here, and
				// no camera picture, reaches the chatte file through this path.
				WDAPIFenetre.ferme(  );
			}
			
			@Override
			public void activerEcoute()
			{
				// Buttons that have a click handler register a click listener here. Controls whose
				// activerEcoute is empty have no handler in this class.
				activerEcouteurClic();
			}
		}
		class GWDBTN_Valider extends WDBouton
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				
				// Initialisation modele GWDBTN_Valider
				// Initialisations generales
				setFenetre(GWDFFEN_prise.this.getWDFenetreThis());
				setQuid(2381336925115574511l);
				setChecksum("689251680");
				setNom("BTN_Valider");
				setType(4);
				setLibelle(WDChaineMultilangue.getString("Valider prise" , "Valider" , "Valider"));
				setMenuContextuelSysteme();
				setNote(WDChaineMultilangue.getString("" , "" , ""));
				setNavigable(true);
				setEtatInitial(0);
				setPositionInitiale(11,268);
				setTailleInitiale(302,48);
				setPlan(0);
				setAncrage(0);
				setImageEtat(5);
				setImageFondEtat(5);
				setTailleMin(0,0);
				setTailleMax(134217727,134217727);
				setVisibleInitial(true);
				setAltitude(5);
				setTauxAncrage(1000,1000,1000,1000);
				setNumTab(4);
				setLettreAppel(65535);
				setTypeBouton(1);
				setTypeActionPredefinie(0);
				setBoutonOnOff(false);
	
	
				// Proprietes chaine
				//Proprietes label
				setPresenceLibelle(true);
				setImage(WDChaineMultilangue.getString("C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Pict_ok_16_5.gif?E5" , "C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Pict_ok_16_5.gif?E5" , "C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Pict_ok_16_5.gif?E5"),0,1);
				setLibelleVAlign(1);
				setLibelleHAlign(5);
				setStyleLibelleRepos(2960685,creerPolice("Trebuchet MS",-11.0, 0));
				setStyleLibelleSurvol(2960685,creerPolice("Trebuchet MS",-11.0, 0));
				setStyleLibelleEnfonce(2960685,creerPolice("Trebuchet MS",-11.0, 0));
				//Style du cadre en mode repos
				setStyleCadreRepos(2,12566463,11842740,3421236,4,4);
				//Style du cadre au survol de la souris
				setStyleCadreSurvol(2,15255216,11842740,3421236,4,4);
				//Style du cadre au clic
				setStyleCadreEnfonce(2,14983806,11842740,3421236,4,4);
				setImageFond9Images(new int[]{1, 4, 1, 2, 2, 2, 1, 4, 1} ,10,10,8,8);
				setImageFond(WDChaineMultilangue.getString("C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Btn_Std.gif?E5_A6_3NP_8_8_10_10" , "C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Btn_Std.gif?E5_A6_3NP_8_8_10_10" , "C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Btn_Std.gif?E5_A6_3NP_8_8_10_10"),4,0,1,6);
				activerEcoute();
				terminerInitialisation();
			}
		
			@Override
			public void clicSurBoutonGauche()
			{
				super.clicSurBoutonGauche();
				// Today's date comes from the system clock. It becomes both the stored last-dose
				// date and the value shown in SAI_Dateprise.
				WDObjet vWDDateJour = new WDDate() ;
				vWDDateJour.setValeur(WDAPIDate.dateSys());
				// Sets item dateprise in the file's current record buffer; the record is not
				// written to disk until hModifie below.
				WDAPIHF.getFichierSansCasseNiAccent(  "chatte" ).getRubriqueSansCasseNiAccent(  "dateprise" ).setValeur(vWDDateJour);
				// Prochaine prise : date du jour + nombre de jours de la chatte
				WDObjet vWDDateProchaine = new WDDate() ;
				// The next date is an integer day count: SAI_Datejour's date converted to an
				// integer, plus the record's nbjour, then converted back to a date. With nbjour =
				// 28, the result is 28 days after the date shown in SAI_Datejour. The base is that
				// field, not vWDDateJour, and the user can change it after init fills it.
				vWDDateProchaine.setValeur(WDAPIDate.entierVersDate(WDAPIDate.dateVersEntier(mWD_SAI_Datejour).opPlus(WDAPIHF.getFichierSansCasseNiAccent(  "chatte" ).getRubriqueSansCasseNiAccent(  "nbjour" )).getInt()));
				// Stores the computed date in item datepro and then shows it in SAI_Datepro.
				// Because the item and the bound control hold the same value, ecranVersFichier
				// keeps it.
				WDAPIHF.getFichierSansCasseNiAccent(  "chatte" ).getRubriqueSansCasseNiAccent(  "datepro" ).setValeur(vWDDateProchaine);
				mWD_SAI_Datepro.setValeur(vWDDateProchaine);
				// dateprise and its control now both hold today's date, so the screen-to-file copy
				// below leaves that item unchanged.
				WDAPIHF.getFichierSansCasseNiAccent(  "chatte" ).getRubriqueSansCasseNiAccent(  "dateprise" ).setValeur(vWDDateJour);
				mWD_SAI_Dateprise.setValeur(vWDDateJour);
				// Copies every bound control back into the record buffer: the edited name, the
				// photo and both dates. It must run before hModifie, or those values would not be
				// written.
				WDAPIFenetre.ecranVersFichier(  );
				
				// Writes the current buffer of the chatte file over the current record. The record
				// is whatever was current when the window opened, because this class never reads
				// or seeks one.
				WDAPIHF.hModifie( WDAPIHF.getFichierSansCasseNiAccent(  "chatte" ));
				
				// Redisplays the ZR_Chatte repeat zone of FEN_SansNom1, reached through the
				// project singleton, so that list shows the new dates once this window closes.
				WDAPIZoneRepetee.zoneRepeteeAffiche(  GWDPcontraception_chatte.ms_Project.getFEN_SansNom1().mWD_ZR_Chatte );
				// Closes only after the record has been written and the list refreshed; this order
				// matters, because closing first would skip both steps.
				WDAPIFenetre.ferme(  );
			}
			
			@Override
			public void activerEcoute()
			{
				activerEcouteurClic();
			}
		}
		class GWDSAI_Datejour extends WDChampSaisieSimple
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				
				// Initialisation modele GWDSAI_Datejour
				// Initialisations generales
				setFenetre(GWDFFEN_prise.this.getWDFenetreThis());
				setRectLibelle(0,0,212,29);
				// The entry starts 8 pixels in and is 204 wide, so 8 + 204 = 212 matches the
				// caption width above it.
				setRectCompPrincipal(8,29,204,42);
				setQuid(2381336925115640047l);
				setChecksum("689409226");
				setNom("SAI_Datejour");
				setType(20002);
				setLibelle(WDChaineMultilangue.getString("Aujourd'hui" , "Date" , "Date"));
				setMenuContextuelSysteme();
				setNote(WDChaineMultilangue.getString("" , "" , ""));
				setTaille(0);
				setNavigable(true);
				setEtatInitial(0);
				setPositionInitiale(2,177);
				setTailleInitiale(212,73);
				setValeurInitiale(WDChaineMultilangue.getString("" , "" , ""));
				setPlan(0);
				setCadrageHorizontal(2);
				setMotDePasse(false);
				// This date field has no setLiaisonFichier call, unlike SAI_Dateprise and
				// SAI_Datepro. The file-to-screen and screen-to-file copies therefore leave it
				// alone, and its value is only what init sets or the user types.
				setAncrage(0);
				setTypeSaisie(2);
				setFormatMemorise("AAAAMMJJ");
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("UseDatePickerDateMask" , "UseDatePickerDateMask" , "UseDatePickerDateMask")));
				setTailleMin(0,0);
				setTailleMax(134217727,134217727);
				setVisibleInitial(true);
				setAltitude(6);
				setTauxAncrage(1000,1000,1000,1000);
				setEllipse(0);
				setIndication(WDChaineMultilangue.getString("" , "" , ""));
				setNumTab(5);
				setModeAscenseur(2,2);
				setEffacementAutomatique(true);
				setFinSaisieAutomatique(false);
				setLettreAppel(65535);
				setSelectionEnAffichage(true);
				setPersistant(false);
				setClavierEnSaisie(true);
				setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("" , "" , "")));
				setParamBtnActionClavier(0,WDChaineMultilangue.getString("" , "" , ""));
	
	
				// Proprietes chaine
				//Proprietes label
				setPresenceLibelle(true);
				setStyleLibelle(2960685,creerPolice("Trebuchet MS",-11.0, 0),0);
				//Le cadre exterieur
				setCadreExterieur(1,-1,11842740,3421236,4,4);
				setCadreInterne9Images("C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Edt.gif?E5_3NP_8_8_8_8",new int[]{1, 4, 1, 2, 0, 2, 1, 4, 1} ,new int[]{8,8,8,8},1,5);
				setStyleSaisie(2960685,16777215,creerPolice("Trebuchet MS",-11.0, 0));
				activerEcoute();
				terminerInitialisation();
			}
			
			@Override
			public void init()
			{
				// getMoiMeme refers to the control being processed, here SAI_Datejour, so this
				// puts the system date into the field itself. The Valider handler later reads this
				// field as the base for the next-dose date.
				super.init();
				
				// Le champ prend la date du jour
				WDObjet vWDDateJour = new WDDate() ;
				vWDDateJour.setValeur(WDAPIDate.dateSys());
				WDContexte.getMoiMeme().setValeur(vWDDateJour);
			}
			
			@Override
			public void activerEcoute()
			{
			}
		}
		class GWDIMG_Photo extends WDChampImage
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				
				// Initialisation modele GWDIMG_Photo
				// Initialisations generales
				setFenetre(GWDFFEN_prise.this.getWDFenetreThis());
				setQuid(2381786268810283754l);
				setChecksum("610592552");
				setNom("IMG_Photo");
				setType(30001);
				setLibelle(WDChaineMultilangue.getString("Photo" , "Photo" , "Photo"));
				setMenuContextuelSysteme();
				setNote(WDChaineMultilangue.getString("" , "" , ""));
				setEtatInitial(0);
				setPositionInitiale(242,21);
				setTailleInitiale(100,100);
				setValeurInitiale(WDChaineMultilangue.getString("" , "" , ""));
				setPlan(0);
				// Bound to item photo, so opening the window shows the stored picture. A new
				// picture reaches the record only through ecranVersFichier in the Valider handler.
				setLiaisonFichier("chatte","photo");
				setAncrage(0);
				setTailleMin(0,0);
				setTailleMax(Integer.MAX_VALUE,Integer.MAX_VALUE);
				setVisibleInitial(true);
				setAltitude(7);
				setTauxAncrage(1000,1000,1000,1000);
				setTransparence(1);
				setParamImage(10,0,true,100);
				setZoneClicage(true);
				setPCodeMultitouch(false);
				setChargementEnTacheDeFond(false);
				setOrientationExif(false);
				setSymetrie(0);
	
	
				// Proprietes chaine
				//Proprietes label
				setPresenceLibelle(false);
				setStyleLibelle(2960685,creerPolice("Trebuchet MS",-11.0, 0),0);
				//Le cadre exterieur
				setCadreExterieur(1,-1,11842740,3421236,4,4);
				activerEcoute();
				terminerInitialisation();
			}
		
			@Override
			public void activerEcoute()
			{
			}
		}
		class GWDBTN_BOUTON extends WDBouton
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				
				// Initialisation modele GWDBTN_BOUTON
				// Initialisations generales
				setFenetre(GWDFFEN_prise.this.getWDFenetreThis());
				setQuid(2381786389069724145l);
				setChecksum("610946859");
				setNom("BTN_BOUTON");
				setType(4);
				// The caption is empty in every language, so the button is recognisable only by
				// its picture set further down.
				setLibelle(WDChaineMultilangue.getString("" , "" , ""));
				setMenuContextuelSysteme();
				setNote(WDChaineMultilangue.getString("" , "" , ""));
				setNavigable(true);
				setEtatInitial(0);
				setPositionInitiale(225,150);
				setTailleInitiale(88,41);
				setPlan(0);
				setAncrage(0);
				setImageEtat(5);
				setImageFondEtat(5);
				setTailleMin(0,0);
				setTailleMax(134217727,134217727);
				setVisibleInitial(true);
				setAltitude(8);
				setTauxAncrage(1000,1000,1000,1000);
				setNumTab(6);
				setLettreAppel(65535);
				setTypeBouton(0);
				setTypeActionPredefinie(0);
				setBoutonOnOff(false);
	
	
				// Proprietes chaine
				//Proprietes label
				setPresenceLibelle(true);
				setImage(WDChaineMultilangue.getString("C:\\Mes Projets Mobile\\contraception chatte\\photo.gif?E5" , "C:\\Mes Projets Mobile\\contraception chatte\\photo.gif?E5" , "C:\\Mes Projets Mobile\\contraception chatte\\photo.gif?E5"),0,2);
				setLibelleVAlign(1);
				setLibelleHAlign(1);
				setStyleLibelleRepos(2960685,creerPolice("Trebuchet MS",-11.0, 0));
				setStyleLibelleSurvol(2960685,creerPolice("Trebuchet MS",-11.0, 0));
				setStyleLibelleEnfonce(2960685,creerPolice("Trebuchet MS",-11.0, 0));
				//Style du cadre en mode repos
				setStyleCadreRepos(2,12566463,11842740,3421236,4,4);
				//Style du cadre au survol de la souris
				setStyleCadreSurvol(2,12566463,11842740,3421236,4,4);
				//Style du cadre au clic
				setStyleCadreEnfonce(2,12566463,11842740,3421236,4,4);
				setImageFond9Images(new int[]{1, 4, 1, 2, 2, 2, 1, 4, 1} ,10,10,8,8);
				setImageFond(WDChaineMultilangue.getString("C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Btn_Std.gif?E5_A6_3NP_8_8_10_10" , "C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Btn_Std.gif?E5_A6_3NP_8_8_10_10" , "C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Btn_Std.gif?E5_A6_3NP_8_8_10_10"),1,0,1,6);
				activerEcoute();
				terminerInitialisation();
			}
		
			@Override
			public void clicSurBoutonGauche()
			{
				super.clicSurBoutonGauche();
				// Lance l'appareil photo et affiche la photo prise
				WDObjet vWDPhoto_Retour = new WDChaineU() ;
				// Launches the device camera through the framework and keeps the returned string.
				// Only a non-empty result is used, so when no picture comes back the image control
				// keeps its current picture.
				vWDPhoto_Retour.setValeur(WDAPICamera.videoLanceAppli(  2 ));
				if (vWDPhoto_Retour.opDiff(""))
				{
					// Only the on-screen image changes here. The file item photo is updated when
					// Valider runs ecranVersFichier, and Annuler discards the change.
					mWD_IMG_Photo.setValeur(vWDPhoto_Retour);
				}
			}

			@Override
			public void activerEcoute()
			{
				activerEcouteurClic();
			}
		}
		class GWDSAI_Datepro extends WDChampSaisieSimple
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				
				// Initialisation modele GWDSAI_Datepro
				// Initialisations generales
				setFenetre(GWDFFEN_prise.this.getWDFenetreThis());
				// The caption takes 169 pixels and the entry the next 124, so 169 + 124 = 293
				// equals the field width given below.
				setRectLibelle(0,2,169,40);
				setRectCompPrincipal(169,2,124,40);
				setQuid(2381787368330753118l);
				setChecksum("619524582");
				setNom("SAI_Datepro");
				setType(20002);
				setLibelle(WDChaineMultilangue.getString("Date prochaine" , "Date prochaine" , "Date prochaine"));
				setMenuContextuelSysteme();
				setNote(WDChaineMultilangue.getString("" , "" , ""));
				setTaille(0);
				setNavigable(true);
				setEtatInitial(0);
				setPositionInitiale(20,331);
				setTailleInitiale(293,44);
				setValeurInitiale(WDChaineMultilangue.getString("" , "" , ""));
				setPlan(0);
				setCadrageHorizontal(2);
				setMotDePasse(false);
				// Bound to item datepro: the stored next-dose date appears when the window opens,
				// and the Valider handler overwrites both this control and the item.
				setLiaisonFichier("chatte","datepro");
				setAncrage(0);
				setTypeSaisie(2);
				setFormatMemorise("AAAAMMJJ");
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("UseDatePickerDateMask" , "UseDatePickerDateMask" , "UseDatePickerDateMask")));
				setTailleMin(0,0);
				setTailleMax(Integer.MAX_VALUE,Integer.MAX_VALUE);
				setVisibleInitial(true);
				setAltitude(9);
				setTauxAncrage(1000,1000,1000,1000);
				setEllipse(0);
				setIndication(WDChaineMultilangue.getString("" , "" , ""));
				setNumTab(7);
				setModeAscenseur(2,2);
				setEffacementAutomatique(true);
				setFinSaisieAutomatique(false);
				setLettreAppel(65535);
				setSelectionEnAffichage(true);
				setPersistant(false);
				setClavierEnSaisie(true);
				setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("" , "" , "")));
				setParamBtnActionClavier(0,WDChaineMultilangue.getString("" , "" , ""));
	
	
				// Proprietes chaine
				//Proprietes label
				setPresenceLibelle(true);
				setStyleLibelle(2960685,creerPolice("Trebuchet MS",-11.0, 0),4);
				//Le cadre exterieur
				setCadreExterieur(1,-1,11842740,3421236,4,4);
				setCadreInterne9Images("C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Edt.gif?E5_3NP_8_8_8_8",new int[]{1, 4, 1, 2, 0, 2, 1, 4, 1} ,new int[]{8,8,8,8},1,5);
				setStyleSaisie(2960685,16777215,creerPolice("Trebuchet MS",-11.0, 0));
				activerEcoute();
				terminerInitialisation();
			}
		
			@Override
			public void activerEcoute()
			{
			}
		}

	@Override
	public void init()
	{
		super.init();
		// Affichage des rubriques du fichier dans les champs
		WDAPIFenetre.fichierVersEcran(  );
		
	}

	@Override
	protected void creerChamps()
	{
		// Only creates the control objects; their properties are set later in initialiserObjet,
		// which must run after this method or it would call methods on null fields.
		mWD_LIB_IDchatte = new GWDLIB_IDchatte();
		mWD_SAI_Nom = new GWDSAI_Nom();
		mWD_SAI_Dateprise = new GWDSAI_Dateprise();
		mWD_BTN_Annuler = new GWDBTN_Annuler();
		mWD_BTN_Valider = new GWDBTN_Valider();
		mWD_SAI_Datejour = new GWDSAI_Datejour();
		mWD_IMG_Photo = new GWDIMG_Photo();
		mWD_BTN_BOUTON = new GWDBTN_BOUTON();
		mWD_SAI_Datepro = new GWDSAI_Datepro();
	}

	/**
	 * Sets the window's own properties first and then configures and registers each control, in
	 * the same order as creerChamps.
	 */
	@Override
	public void initialiserObjet()
	{
		// Appel des méthodes d'initialisation automatique
		// Initialisation modele GWDFFEN_prise
		// Initialisations generales
		setQuid(2381336925115115759l);
		setChecksum("695051113");
		setNom("FEN_prise");
		setType(1);
		setMenuContextuelSysteme();
		setNote(WDChaineMultilangue.getString("" , "" , ""));
		setCouleur(0);
		setCouleurFond(16053492);
		setPositionInitiale(0,0);
		setTailleInitiale(360,590);
		// The window title has a different text for each of the three project languages, picked
		// through getString like the control captions.
		setTitre(WDChaineMultilangue.getString("prise" , "taking" , "toma"));
		setTailleMin(-1,-1);
		setTailleMax(20000,20000);
		setVisibleInitial(true);
		setPersistant(true);
		setGFI(true);
		setAnimationFenetre(0);
		setImageFond(WDChaineMultilangue.getString("" , "" , ""),1,0,1);

		// Traitements utilisateur initialiser(fenetre)
		activerEcoute();
		// Appel des méthodes d'initialisation automatique des sous-objets
		mWD_LIB_IDchatte.initialiserObjet();
		// Each control is fully configured by its initialiserObjet before ajouter registers it
		// under the same name it gave to setNom, so a registered control is never half set up.
		ajouter("LIB_IDchatte", mWD_LIB_IDchatte);
		mWD_SAI_Nom.initialiserObjet();
		ajouter("SAI_Nom", mWD_SAI_Nom);
		mWD_SAI_Dateprise.initialiserObjet();
		ajouter("SAI_Dateprise", mWD_SAI_Dateprise);
		mWD_BTN_Annuler.initialiserObjet();
		ajouter("BTN_Annuler", mWD_BTN_Annuler);
		mWD_BTN_Valider.initialiserObjet();
		ajouter("BTN_Valider", mWD_BTN_Valider);
		mWD_SAI_Datejour.initialiserObjet();
		ajouter("SAI_Datejour", mWD_SAI_Datejour);
		mWD_IMG_Photo.initialiserObjet();
		ajouter("IMG_Photo", mWD_IMG_Photo);
		mWD_BTN_BOUTON.initialiserObjet();
		ajouter("BTN_BOUTON", mWD_BTN_BOUTON);
		mWD_SAI_Datepro.initialiserObjet();
		ajouter("SAI_Datepro", mWD_SAI_Datepro);
		// Runs after every child has been added, so window set-up ends only once all nine controls
		// are registered.
		terminerInitialisation();
	}

	@Override
	public void activerEcoute()
	{
	}

	/**
	 * These fixed answers ask the framework for a maximised window with title bar, system bar and
	 * automatic scrolling; isAvecActionBar below turns the action bar off.
	 */
	@Override
	public boolean isMaximisee()
	{
		return true;
	}

	@Override
	public boolean isAvecBarreDeTitre()
	{
		return true;
	}

	@Override
	public boolean isAvecBarreSysteme()
	{
		return true;
	}

	@Override
	public boolean isAvecAscenseurAuto()
	{
		return true;
	}

	@Override
	public boolean isAvecActionBar()
	{
		return false;
	}

	@Override
	public String getNomGabarit() {
		// Names the style template for the window. It matches the iStyle images used for the
		// frames and button backgrounds above.
		return "140 iStyle";
	}

}
