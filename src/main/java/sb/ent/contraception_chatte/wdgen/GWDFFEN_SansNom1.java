/*
 * Shows the records of the "chatte" data file as a scrolling list, one row per record, with name,
 * next-date and photo controls bound to that file's items. It also holds two labels and two
 * buttons that open other windows. Setup runs in two phases: creerChamps instantiates the five
 * controls, then initialiserObjet sets the window's properties and, for each control in turn,
 * configures it and registers it under its name with ajouter. The list area follows the same
 * pattern for its three row controls. A row selection or button click opens a child window taken
 * from the shared project object GWDPcontraception_chatte.ms_Project.
 */
package sb.ent.contraception_chatte.wdgen;

import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.framework.WDChaineMultilangue;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.ihm.WDBouton;
import fr.pcsoft.wdjava.framework.ihm.WDChampImage;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDLibelle;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.WDZoneRepeteeFichierAccesDirect;

/**
 * The five public control fields stay null until creerChamps runs, and initialiserObjet
 * dereferences them, so creerChamps must run before initialiserObjet.
 */
public class GWDFFEN_SansNom1 extends WDFenetre 
{

	/**
	 * The area names the "chatte" file as its fill source, and each row control is bound to one
	 * item of that file through setLiaisonFichier. The area shows that data rather than computing
	 * it.
	 */
	class GWDZR_Chatte extends WDZoneRepeteeFichierAccesDirect 
	{

		/**
		 * Date entry field bound to the datepro item of the chatte file; it sits below the name
		 * field in each row.
		 */
		class GWDdatepro extends WDChampSaisieSimple 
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
				// An inner, non-static class reaches the enclosing window instance through
				// GWDFFEN_SansNom1.this, so this field is attached to the same window as its
				// siblings.
				setFenetre(GWDFFEN_SansNom1.this.getWDFenetreThis());
				setRectCompPrincipal(0, 2, 219, 40);
				setQuid(2381334884944357462l);
				setChecksum("627591766");
				setNom("datepro");
				setType(20002);
				setLibelle(WDChaineMultilangue.getString("prise", "Date prochaine", "Date prochaine"));
				setMenuContextuelSysteme();
				setNote(WDChaineMultilangue.getString("", "", ""));
				setTaille(0);
				setNavigable(true);
				setEtatInitial(1);
				// Worked layout: the name field starts at y 2 with height 44, ending at 46, so y
				// 48 leaves a 2-unit gap. Both fields share x 77, just right of the photo, which
				// spans x 2 to 75.
				setPositionInitiale(77, 48);
				setTailleInitiale(219, 44);
				setValeurInitiale(WDChaineMultilangue.getString("", "", ""));
				setPlan(0);
				setCadrageHorizontal(1);
				setMotDePasse(false);
				// The first argument names the file and the second the item, matching the fill
				// source given to the area in setSourceRemplissage.
				setLiaisonFichier("chatte", "datepro");
				setAncrage(8);
				setTypeSaisie(2);
				// The stored value uses the pattern AAAAMMJJ, which is separate from the entry
				// mask given on the next line.
				setFormatMemorise("AAAAMMJJ");
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("UseDatePickerDateMask", "UseDatePickerDateMask", "UseDatePickerDateMask")));
				setTailleMin(0, 0);
				// 2147483647 is Integer.MAX_VALUE, so neither dimension has a practical upper size
				// limit.
				setTailleMax(2147483647, 2147483647);
				setVisibleInitial(true);
				setAltitude(2);
				setTauxAncrage(1000, 1000, 1000, 1000);
				setEllipse(0);
				setIndication(WDChaineMultilangue.getString("", "", ""));
				// Tab order 2 places this field after the name field, which uses 1.
				setNumTab(2);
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
				setStyleLibelle(255, creerPolice("Trebuchet MS", -11.0, 0), -2);
				setCadreExterieur(1, -1, 11842740, 3421236, 4, 4);
				setCadreInterne9Images("C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Edt.gif?E5_3NP_8_8_8_8", new int[]{1, 4, 1, 2, 0, 2, 1, 4, 1}, new int[]{8, 8, 8, 8}, 1, 5);
				setStyleSaisie(2960685, 16777215, creerPolice("Trebuchet MS", -11.0, 0));
				// activerEcoute must come before terminerInitialisation, as in every control here;
				// for this field it registers nothing because the override is empty.
				activerEcoute();
				terminerInitialisation();
			}

			@Override
			public void activerEcoute() 
			{

			}
		}

		/**
		 * Image control bound to the photo item, drawn at the left edge of each row.
		 */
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
				setFenetre(GWDFFEN_SansNom1.this.getWDFenetreThis());
				setQuid(2386862885749574629l);
				setChecksum("566931787");
				setNom("IMG_Photo");
				setType(30001);
				setLibelle(WDChaineMultilangue.getString("Photo", "Photo", "Photo"));
				setMenuContextuelSysteme();
				setNote(WDChaineMultilangue.getString("", "", ""));
				setEtatInitial(0);
				setPositionInitiale(2, 2);
				// Height 90 starting at y 2 ends at 92, inside the 94-unit row height given to the
				// area in setParamAffichage.
				setTailleInitiale(73, 90);
				setValeurInitiale(WDChaineMultilangue.getString("", "", ""));
				setPlan(0);
				setLiaisonFichier("chatte", "photo");
				setAncrage(0);
				setTailleMin(0, 0);
				setTailleMax(2147483647, 2147483647);
				setVisibleInitial(true);
				setAltitude(3);
				setTauxAncrage(1000, 1000, 1000, 1000);
				setTransparence(1);
				setParamImage(10, 0, true, 100);
				setZoneClicage(true);
				setPCodeMultitouch(false);
				setChargementEnTacheDeFond(false);
				setOrientationExif(false);
				setSymetrie(0);
				setPresenceLibelle(false);
				setStyleLibelle(2960685, creerPolice("Trebuchet MS", -11.0, 0), 0);
				setCadreExterieur(1, -1, 11842740, 3421236, 4, 4);
				activerEcoute();
				terminerInitialisation();
			}

			@Override
			public void activerEcoute() 
			{

			}
		}

		/**
		 * Text field bound to the nom item, at the top of each row.
		 */
		class GWDnom extends WDChampSaisieSimple 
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
				setFenetre(GWDFFEN_SansNom1.this.getWDFenetreThis());
				setRectCompPrincipal(0, 2, 219, 40);
				setQuid(2381334884943439943l);
				setChecksum("626581325");
				setNom("nom");
				setType(20001);
				setLibelle(WDChaineMultilangue.getString("Nom", "Nom", "Nom"));
				setMenuContextuelSysteme();
				setNote(WDChaineMultilangue.getString("", "", ""));
				// setTaille is 30 here, while datepro passes 0.
				setTaille(30);
				setNavigable(true);
				setEtatInitial(1);
				// Same x as datepro (77); this field takes the upper slot and datepro the one at y
				// 48.
				setPositionInitiale(77, 2);
				setTailleInitiale(219, 44);
				setValeurInitiale(WDChaineMultilangue.getString("", "", ""));
				setPlan(0);
				setCadrageHorizontal(1);
				setMotDePasse(false);
				setLiaisonFichier("chatte", "nom");
				setAncrage(8);
				setTypeSaisie(0);
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0", "0")));
				setTailleMin(0, 0);
				setTailleMax(2147483647, 2147483647);
				setVisibleInitial(true);
				setAltitude(1);
				setTauxAncrage(1000, 1000, 1000, 1000);
				setEllipse(0);
				setIndication(WDChaineMultilangue.getString("", "", ""));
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
				setStyleLibelle(2960685, creerPolice("Trebuchet MS", -11.0, 0), -2);
				setCadreExterieur(1, -1, 11842740, 3421236, 4, 4);
				setCadreInterne9Images("C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Edt.gif?E5_3NP_8_8_8_8", new int[]{1, 4, 1, 2, 0, 2, 1, 4, 1}, new int[]{8, 8, 8, 8}, 1, 5);
				setStyleSaisie(2960685, 16777215, creerPolice("Trebuchet MS", -11.0, 0));
				activerEcoute();
				terminerInitialisation();
			}

			@Override
			public void activerEcoute() 
			{

			}
		}

		/**
		 * The three row-control fields are filled by the constructor, so they exist before
		 * initialiserSousObjets configures them.
		 */
		public GWDnom mWD_nom;

		public GWDdatepro mWD_datepro;

		public GWDIMG_Photo mWD_IMG_Photo;

		/**
		 * Creates the row controls eagerly. initialiserSousObjets dereferences them without null
		 * checks, so it depends on this constructor having run.
		 */
		public GWDZR_Chatte() 
		{

			super();
			mWD_nom = new GWDnom();
			mWD_datepro = new GWDdatepro();
			mWD_IMG_Photo = new GWDIMG_Photo();
		}

		@Override
		public void initialiserSousObjets() 
		{

			// Each child is configured before ajouterChamp registers it, and each registration
			// name equals the name that child sets with setNom. creerAttributAuto runs after all
			// three are added.
			super.initialiserSousObjets();
			mWD_nom.initialiserObjet();
			ajouterChamp("nom", mWD_nom);
			mWD_datepro.initialiserObjet();
			ajouterChamp("datepro", mWD_datepro);
			mWD_IMG_Photo.initialiserObjet();
			ajouterChamp("IMG_Photo", mWD_IMG_Photo);
			creerAttributAuto();
		}

		@Override
		public void initialiserObjet() 
		{

			// Configures the area itself, then builds its row controls. The window's
			// initialiserObjet calls only this method for the area, so the children are set up
			// solely through the initialiserSousObjets call near the end.
			super.initialiserObjet();
			setFenetre(GWDFFEN_SansNom1.this.getWDFenetreThis());
			setRectCompPrincipal(1, 1, 310, 94);
			setQuid(2381334884942587928l);
			setChecksum("625742078");
			setNom("ZR_Chatte");
			setType(30);
			setLibelle(WDChaineMultilangue.getString("Zone répétée", "", ""));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("", "", ""));
			setNavigable(true);
			setEtatInitial(1);
			setPositionInitiale(2, 120);
			// Worked layout: the lower button spans y 63 to 118, so y 120 starts the area 2 units
			// below it. The height of 466 brings it to y 586, inside the window's height of 590.
			setTailleInitiale(315, 466);
			setValeurInitiale("");
			setPlan(0);
			setAncrage(10);
			// Fill source is the chatte file with idchatte as the item passed second; the
			// remaining arguments are empty strings and flags.
			setSourceRemplissage("chatte", "idchatte", "", true, "", false);
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
			setVisibleInitial(true);
			setAltitude(1);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(1);
			setModeAscenseur(1, 1);
			setModeSelection(99);
			setSaisieEnCascade(false);
			setLettreAppel(65535);
			setEnregistrementSortieLigne(true);
			setPersistant(false);
			// Row geometry 310 by 94 matches setRectCompPrincipal above. Row contents fit inside
			// it: datepro ends at 48 + 44 = 92 and the photo at 2 + 90 = 92.
			setParamAffichage(0, 1, 310, 94);
			setBtnEnrouleDeroule(true);
			setScrollRapide(false, null);
			setDeplacementParDnd(0);
			setSwipe(2);
			setPresenceLibelle(false);
			setStyleLibelle(2960685, creerPolice("Trebuchet MS", -11.0, 0), 0);
			setCadreExterieur(2, -1, 11842740, 3421236, 4, 4);
			setCadreCelluleSelection9Images("C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Select.gif?E5_3NP_4_4_4_4", new int[]{1, 4, 1, 2, 2, 2, 1, 4, 1}, new int[]{4, 4, 4, 4}, 1, 5);
			setStyleSeparateurVerticaux(true, 11842740);
			setStyleSeparateurHorizontaux(3, 11842740);
			setCouleurCellule(16053492, 15461355, 16777215, 14983806);
			setDessinerLigneVide(false);
			// The area's listener is enabled and its own properties set before the children are
			// configured; terminerInitialisation closes setup only after the children exist.
			activerEcoute();
			initialiserSousObjets();
			terminerInitialisation();
		}

		// Selecting a row opens the intake window
		@Override
		public void selectionLigne()
		{

			// The base selection handling runs first, then the child window held in the project's
			// mWD_FEN_prise field opens.
			super.selectionLigne();
			WDAPIFenetre.ouvreFille(GWDPcontraception_chatte.ms_Project.mWD_FEN_prise);
		}

		@Override
		public void activerEcoute() 
		{

			// This is the single event this area enables. Its row controls all have empty
			// activerEcoute methods.
			activerEcouteurSelection();
		}

	}

	public GWDZR_Chatte mWD_ZR_Chatte;

	public GWDBTN_Nouveau1 mWD_BTN_Nouveau1;

	public GWDLIB_SansNom2 mWD_LIB_SansNom2;

	public GWDLIB_SansNom1 mWD_LIB_SansNom1;

	public GWDBTN_SansNom1 mWD_BTN_SansNom1;

	/**
	 * Empty: the window itself enables no listeners. Its events come from the area and the two
	 * buttons.
	 */
	@Override
	public void activerEcoute() 
	{



	}

	@Override
	protected void creerChamps() 
	{

		// Creation order matches the registration order used in initialiserObjet, not the order
		// the fields are declared.
		mWD_ZR_Chatte = new GWDZR_Chatte();
		mWD_LIB_SansNom1 = new GWDLIB_SansNom1();
		mWD_BTN_Nouveau1 = new GWDBTN_Nouveau1();
		mWD_LIB_SansNom2 = new GWDLIB_SansNom2();
		mWD_BTN_SansNom1 = new GWDBTN_SansNom1();
	}

	@Override
	public void initialiserObjet() 
	{

		setQuid(2381334554216922324l);
		setChecksum("618802518");
		setNom("FEN_SansNom1");
		setType(1);
		setMenuContextuelSysteme();
		setNote(WDChaineMultilangue.getString("", "", ""));
		setCouleur(0);
		setCouleurFond(16053492);
		setPositionInitiale(0, 0);
		// Window size 358 by 590. Its widest children end at x 319 (button) and x 317 (area: 2 +
		// 315), so they fit within 358.
		setTailleInitiale(358, 590);
		// Each of the three language slots gets a different title text.
		setTitre(WDChaineMultilangue.getString("contraception", "cat", "miaou"));
		setTailleMin( -1, -1);
		setTailleMax(20000, 20000);
		setVisibleInitial(true);
		// The window is persistent, while every control here passes false to setPersistant.
		setPersistant(true);
		setGFI(true);
		setAnimationFenetre(0);
		setImageFond(WDChaineMultilangue.getString("", "", ""), 1, 0, 1);
		// Listener setup comes first, then each control is configured and added in turn, and
		// terminerInitialisation runs once after the last ajouter.
		activerEcoute();
		mWD_ZR_Chatte.initialiserObjet();
		ajouter("ZR_Chatte", mWD_ZR_Chatte);
		mWD_LIB_SansNom1.initialiserObjet();
		ajouter("LIB_SansNom1", mWD_LIB_SansNom1);
		mWD_BTN_Nouveau1.initialiserObjet();
		ajouter("BTN_Nouveau1", mWD_BTN_Nouveau1);
		mWD_LIB_SansNom2.initialiserObjet();
		ajouter("LIB_SansNom2", mWD_LIB_SansNom2);
		mWD_BTN_SansNom1.initialiserObjet();
		ajouter("BTN_SansNom1", mWD_BTN_SansNom1);

		terminerInitialisation();
	}

	/**
	 * The following overrides return constant answers for the window's style: maximised, with a
	 * title bar and system bar, without auto scrollbar or action bar.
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

		return false;
	}

	@Override
	public boolean isAvecActionBar() 
	{

		return false;
	}

	@Override
	public String getNomGabarit() 
	{

		// Template name returned as a fixed string.
		return "140 iStyle";
	}

	/**
	 * Map d'activité associée aux fenêtre de projet.
	 */
	public static class WDActiviteFenetre extends WDActivite
	{

		@Override
		protected WDFenetre getFenetre()
		{

			// Returns the window instance stored on the shared project object instead of creating
			// one, so this activity maps to that same window object.
			return GWDPcontraception_chatte.ms_Project.mWD_FEN_SansNom1;
		}
	}

	/**
	 * Static label at the top left, with a caption in three languages.
	 */
	class GWDLIB_SansNom1 extends WDLibelle 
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
			setFenetre(GWDFFEN_SansNom1.this.getWDFenetreThis());
			setQuid(2381786835747475667l);
			setChecksum("612099245");
			setNom("LIB_SansNom1");
			setType(3);
			setTypeSaisie(0);
			setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0", "0")));
			setLibelle(WDChaineMultilangue.getString("Liste de vos compagnons", "List your companions", "Publica tus compañeros"));
			setNote(WDChaineMultilangue.getString("", "", ""));
			setEtatInitial(0);
			setPositionInitiale(12, 2);
			setTailleInitiale(167, 55);
			setPlan(0);
			setCadrageHorizontal(0);
			setCadrageVertical(0);
			setAncrage(0);
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
			setVisibleInitial(true);
			setAltitude(2);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setEllipse(0);
			setPresenceLibelle(true);
			setStyleLibelle(2960685, -1, creerPolice("Trebuchet MS", -11.0, 0), 3);
			setCadreExterieur(1, -1, 11842740, 3421236, 4, 4);
			activerEcoute();
			terminerInitialisation();
		}

		@Override
		public void activerEcoute() 
		{

		}
	}

	/**
	 * Label placed just above the list: it spans y 92 to 113, and the area begins at 120.
	 */
	class GWDLIB_SansNom2 extends WDLibelle 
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
			setFenetre(GWDFFEN_SansNom1.this.getWDFenetreThis());
			setQuid(2384740755371408843l);
			setChecksum("644321336");
			setNom("LIB_SansNom2");
			setType(3);
			setTypeSaisie(0);
			setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0", "0")));
			setLibelle(WDChaineMultilangue.getString("sélectionnez pour prise", "taken to select", "tomado para seleccionar"));
			setNote(WDChaineMultilangue.getString("", "", ""));
			setEtatInitial(0);
			setPositionInitiale(8, 92);
			setTailleInitiale(164, 21);
			setPlan(0);
			setCadrageHorizontal(0);
			setCadrageVertical(0);
			setAncrage(0);
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
			setVisibleInitial(true);
			setAltitude(4);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setEllipse(0);
			setPresenceLibelle(true);
			// The font size argument is -5.0 here, while the other label uses -11.0.
			setStyleLibelle(2960685, -1, creerPolice("Trebuchet MS", -5.0, 0), 3);
			setCadreExterieur(1, -1, 11842740, 3421236, 4, 4);
			activerEcoute();
			terminerInitialisation();
		}

		@Override
		public void activerEcoute() 
		{

		}
	}

	/**
	 * Button at the top right. It spans x 195 to 319 and y 2 to 61, and the second button starts
	 * at y 63.
	 */
	class GWDBTN_Nouveau1 extends WDBouton 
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
			setFenetre(GWDFFEN_SansNom1.this.getWDFenetreThis());
			setQuid(2381852054798599735l);
			setChecksum("584849194");
			setNom("BTN_Nouveau1");
			setType(4);
			// Each language's caption contains a CR-LF pair, so the label is split over two lines.
			setLibelle(WDChaineMultilangue.getString("Ajouter\r\ncompagnon", "add\r\ncompanion", "añadir\r\ncompañero"));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("", "", ""));
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(195, 2);
			setTailleInitiale(124, 59);
			setPlan(0);
			setAncrage(4);
			setImageEtat(5);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(134217727, 134217727);
			setVisibleInitial(true);
			setAltitude(3);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(2);
			setLettreAppel(65535);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			setImage(WDChaineMultilangue.getString("C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Pict_New_16_5.gif?E5", "C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Pict_New_16_5.gif?E5", "C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Pict_New_16_5.gif?E5"), 0, 1);
			setLibelleVAlign(1);
			setLibelleHAlign(5);
			setStyleLibelleRepos(2960685, creerPolice("Trebuchet MS", -8.0, 0));
			setStyleLibelleSurvol(2960685, creerPolice("Trebuchet MS", -8.0, 0));
			setStyleLibelleEnfonce(2960685, creerPolice("Trebuchet MS", -8.0, 0));
			setStyleCadreRepos(2, 12566463, 11842740, 3421236, 4, 4);
			// Hover and pressed frames get colour values that differ from the resting one. The
			// other button passes the same value for all three states.
			setStyleCadreSurvol(2, 15255216, 11842740, 3421236, 4, 4);
			setStyleCadreEnfonce(2, 14983806, 11842740, 3421236, 4, 4);
			setImageFond9Images(new int[]{1, 4, 1, 2, 2, 2, 1, 4, 1}, 10, 10, 8, 8);
			setImageFond(WDChaineMultilangue.getString("C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Btn_Std.gif?E5_A6_3NP_8_8_10_10", "C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Btn_Std.gif?E5_A6_3NP_8_8_10_10", "C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Btn_Std.gif?E5_A6_3NP_8_8_10_10"), 4, 0, 1, 6);
			activerEcoute();
			terminerInitialisation();
		}

		@Override
		public void clicSurBoutonGauche() 
		{

			// The base click handling runs first, then the child window held in the project's
			// mWD_FEN_ajout field opens.
			super.clicSurBoutonGauche();

			WDAPIFenetre.ouvreFille(GWDPcontraception_chatte.ms_Project.mWD_FEN_ajout);
			//!ouvrir la fenêtre ajout de chatte


		}

		@Override
		public void activerEcoute() 
		{
			// Enables click listening for this button, paired with its clicSurBoutonGauche
			// override.
			activerEcouteurClic();
		}
	}

	/**
	 * Second button, placed below the first at the top right; clicking it opens another child
	 * window of the project.
	 */
	class GWDBTN_SansNom1 extends WDBouton 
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
			setFenetre(GWDFFEN_SansNom1.this.getWDFenetreThis());
			setQuid(2386864122777187135l);
			setChecksum("643961509");
			setNom("BTN_SansNom1");
			setType(4);
			setLibelle(WDChaineMultilangue.getString("quelle contraception ?", "what contraception?", "qué métodos anticonceptivos?"));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("", "", ""));
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(195, 63);
			setTailleInitiale(122, 55);
			setPlan(0);
			setAncrage(4);
			setImageEtat(1);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
			setVisibleInitial(true);
			setAltitude(5);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(3);
			setLettreAppel(65535);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			// Passes an empty image name, unlike the first button, so only the caption and
			// background image are set.
			setImage(WDChaineMultilangue.getString("", "", ""), 0, 2);
			setLibelleVAlign(1);
			setLibelleHAlign(1);
			setStyleLibelleRepos(2960685, creerPolice("Trebuchet MS", -8.0, 0));
			setStyleLibelleSurvol(2960685, creerPolice("Trebuchet MS", -8.0, 0));
			setStyleLibelleEnfonce(2960685, creerPolice("Trebuchet MS", -8.0, 0));
			setStyleCadreRepos(2, 12566463, 11842740, 3421236, 4, 4);
			setStyleCadreSurvol(2, 12566463, 11842740, 3421236, 4, 4);
			setStyleCadreEnfonce(2, 12566463, 11842740, 3421236, 4, 4);
			setImageFond9Images(new int[]{1, 4, 1, 2, 2, 2, 1, 4, 1}, 10, 10, 8, 8);
			setImageFond(WDChaineMultilangue.getString("C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Btn_Std.gif?E5_A6_3NP_8_8_10_10", "C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Btn_Std.gif?E5_A6_3NP_8_8_10_10", "C:\\Mes Projets Mobile\\contraception chatte\\iStyle_Btn_Std.gif?E5_A6_3NP_8_8_10_10"), 1, 0, 1, 6);
			activerEcoute();
			terminerInitialisation();
		}

		@Override
		public void clicSurBoutonGauche() 
		{

			super.clicSurBoutonGauche();
			// Follows the same order as the other button: base handling first, then the child
			// window held in mWD_FEN_contra opens.
			WDAPIFenetre.ouvreFille(GWDPcontraception_chatte.ms_Project.mWD_FEN_contra);
		}

		@Override
		public void activerEcoute() 
		{

			activerEcouteurClic();
		}
	}
}
