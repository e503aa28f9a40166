package sb.ent.contraception_chatte.wdgen;

import fr.pcsoft.wdandroid.WDAbstractLanceur;
import fr.pcsoft.wdjava.framework.projet.EWDInfoPlateforme;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

import sb.ent.contraception_chatte.R;

/**
 * Project class: one static instance holds the four windows, and the overrides below return fixed
 * values for this application. Window lookup relies on the names registered in the constructor.
 */
public class GWDPcontraception_chatte extends WDProjet
{

	/**
	 * <b>Constructeur de la classe de projet.</b><br>
	 */
	public GWDPcontraception_chatte()
	{
		// Each name is used for lookup, so "FEN_SansNom1" must stay identical to the name passed
		// to lancerProjet in WDLanceur.run. Field initializers run before this body, so every
		// window object already exists when it is registered.
		ajouterFenetre("FEN_prise", mWD_FEN_prise);
		ajouterFenetre("FEN_ajout", mWD_FEN_ajout);
		ajouterFenetre("FEN_SansNom1", mWD_FEN_SansNom1);
		ajouterFenetre("FEN_contra", mWD_FEN_contra);
	}

	/**
	 * @return Accès à la fenêtre FEN_prise, non {@code null}.
	 */
	public GWDFFEN_prise getFEN_prise()
	{
		// The window is checked before it is handed out. The object itself is the single instance
		// created with the project.
		mWD_FEN_prise.verifierOuverte();
		return mWD_FEN_prise;
	}

	/**
	 * @return Accès à la fenêtre FEN_ajout, non {@code null}.
	 */
	public GWDFFEN_ajout getFEN_ajout()
	{
		mWD_FEN_ajout.verifierOuverte();
		return mWD_FEN_ajout;
	}

	/**
	 * @return Accès à la fenêtre FEN_SansNom1, non {@code null}.
	 */
	public GWDFFEN_SansNom1 getFEN_SansNom1()
	{
		mWD_FEN_SansNom1.verifierOuverte();
		return mWD_FEN_SansNom1;
	}

	/**
	 * @return Accès à la fenêtre FEN_contra, non {@code null}.
	 */
	public GWDFFEN_contra getFEN_contra()
	{
		mWD_FEN_contra.verifierOuverte();
		return mWD_FEN_contra;
	}

	/**
	 * Retourne une chaîne contenant le numéro de version de l'application.
	 * 
	 * @return Version de l'application
	 */
	@Override
	public String getVersionApplication()
	{
		return "0.0.8.0";
	}

	/**
	 * Retourne le nom de l'APK.
	 * 
	 * @return nom de l'APK
	 */
	@Override
	public String getNomAPK()
	{
		return "contraception animaux";
	}

	/**
	 * Retourne l'identifiant de la chaîne correspondant au nom de l'application.
	 * 
	 * @return identifiant de la chaîne du nom de l'application
	 */
	@Override
	public int getIdNomApplication()
	{
		return R.string.app_name;
	}

	/**
	 * Indique si le projet est en mode ANSI.
	 * 
	 * @return true si le projet est en mode ANSI
	 */
	@Override
	public boolean isModeAnsi()
	{
		return false;
	}

	/**
	 * Indique si l'affectation des tableaux se fait par copie.
	 * 
	 * @return true si les tableaux sont affectés par copie
	 */
	@Override
	public boolean isAffectationTableauParCopie()
	{
		return true;
	}

	/**
	 * Retourne le package de l'application.
	 * 
	 * @return package de l'application
	 */
	@Override
	public String getPackageRacine()
	{
		return "sb.ent.contraception_chatte";
	}

	/**
	 * Retourne l'identifiant de l'icône de l'application.
	 */
	@Override
	public int getIdIconeApplication()
	{
		return R.drawable.i_c_o_n_e________2;
	}

	/**
	 * Permet de retourner une information liée à la plate-forme d'exécution de l'application.
	 * @param _eTypeInfo Constante indiquant l'information souhaitée
	 * @return Valeur demandée
	 * @see fr.pcsoft.wdjava.framework.projet.EWDInfoPlateforme
	 */
	@Override
	public int getInfoPlateforme(EWDInfoPlateforme _eTypeInfo)
	{
		// Any constant not listed in the switch returns 0.
		int iRet = 0;
		switch (_eTypeInfo) {
			case DPI_ECRAN:
				iRet = 120;
				break;
			case HAUTEUR_ACTION_BAR:
				iRet = 48;
				break;
			case HAUTEUR_BARRE_TITRE:
				iRet = 25;
				break;
			case HAUTEUR_BARRE_SYSTEME:
				iRet = 25;
				break;
			case HAUTEUR_BARRE_BAS:
				iRet = 0;
				break;
			case HAUTEUR_ECRAN:
				iRet = 640;
				break;
			case LARGEUR_ECRAN:
				iRet = 427;
				break;
		}
		return iRet;
	}

	@Override
	protected void declarerRessources()
	{
		this.ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\CONTRACEPTION CHATTE\\PHOTO.GIF?E5",
			R.drawable.photo_16_selector, "");
		this.ajouterFichierAssocie(
			"C:\\MES PROJETS MOBILE\\CONTRACEPTION CHATTE\\ISTYLE_TABLE_COLTITLE.GIF",
			R.drawable.istyle_table_coltitle_15, "");
		this.ajouterFichierAssocie(
			"C:\\MES PROJETS MOBILE\\CONTRACEPTION CHATTE\\ISTYLE_PICT_OK_16_5.GIF?E5",
			R.drawable.istyle_pict_ok_16_5_14_selector, "");
		this.ajouterFichierAssocie(
			"C:\\MES PROJETS MOBILE\\CONTRACEPTION CHATTE\\ISTYLE_PICT_CANCEL_16_5.GIF?E5",
			R.drawable.istyle_pict_cancel_16_5_13_selector, "");
		this.ajouterFichierAssocie(
			"C:\\MES PROJETS MOBILE\\CONTRACEPTION CHATTE\\ISTYLE_SELECT.GIF?E5_3NP_4_4_4_4",
			R.drawable.istyle_select_12_np3_4_4_4_4_selector, "");
		this.ajouterFichierAssocie(
			"C:\\MES PROJETS MOBILE\\CONTRACEPTION CHATTE\\ISTYLE_ROLLOVER.GIF",
			R.drawable.istyle_rollover_11, "");
		this.ajouterFichierAssocie(
			"C:\\MES PROJETS MOBILE\\CONTRACEPTION CHATTE\\ISTYLE_PICT_NEW_16_5.GIF?E5",
			R.drawable.istyle_pict_new_16_5_10_selector, "");
		this.ajouterFichierAssocie(
			"C:\\MES PROJETS MOBILE\\CONTRACEPTION CHATTE\\ISTYLE_EDT.GIF?E5_3NP_8_8_8_8",
			R.drawable.istyle_edt_9_np3_8_8_8_8_selector, "");
		this.ajouterFichierAssocie(
			"C:\\MES PROJETS MOBILE\\CONTRACEPTION CHATTE\\ISTYLE_BTN_STD.GIF?E5_A6_3NP_8_8_10_10",
			R.drawable.istyle_btn_std_8_np3_8_8_10_10_selector_anim, "");
		this.ajouterFichierAssocie(
			"C:\\MES PROJETS MOBILE\\CONTRACEPTION CHATTE\\ISTYLE_BREAK.GIF",
			R.drawable.istyle_break_7, "");
		// Unlike the images above, these three raw resources get a destination path. They share
		// the base name "chatte" and should be kept together.
		this.ajouterFichierAssocie("chatte.fic", R.raw.chatte_6, "##SDCARD##/chatte.fic");
		this.ajouterFichierAssocie("chatte.ndx", R.raw.chatte_5, "##SDCARD##/chatte.ndx");
		this.ajouterFichierAssocie("chatte.mmo", R.raw.chatte_4, "##SDCARD##/chatte.mmo");

	}

	/**
	 * Initialisation du projet.
	 */
	protected static void GWDPcontraception_chatte_InitProjet(String[] Param_NumTir)
	{
		// The third argument is passed through unchanged. The launcher passes null here.
		ms_Project.initialiserProjet("contraception chatte", "contraception animaux", Param_NumTir);
	}

	/**
	 * Entry point for the framework: init builds the project, then run opens the first window.
	 */
	public static class WDLanceur extends WDAbstractLanceur
	{
		@Override
		public void init()
		{
			GWDPcontraception_chatte_InitProjet(null);
		}

		@Override
		public void run()
		{
			// Opens the first window by its registered name. An unregistered name would not match
			// any window added in the constructor.
			ms_Project.lancerProjet("FEN_SansNom1");
		}
	}

	/**
	 * Fin du projet.
	 */
	protected static void GWDPcontraception_chatte_TermineProjet()
	{
		// Clears the only reference to the project. The static block runs once per class load, so
		// it does not rebuild the instance, and later use of ms_Project throws
		// NullPointerException.
		ms_Project = null;
	}

	/**
	 * Variable gérant la gestion de la fenêtre FEN_prise.
	 */
	public GWDFFEN_prise mWD_FEN_prise = new GWDFFEN_prise();

	/**
	 * Variable gérant la gestion de la fenêtre FEN_ajout.
	 */
	public GWDFFEN_ajout mWD_FEN_ajout = new GWDFFEN_ajout();

	/**
	 * Variable gérant la gestion de la fenêtre FEN_SansNom1.
	 */
	public GWDFFEN_SansNom1 mWD_FEN_SansNom1 = new GWDFFEN_SansNom1();

	/**
	 * Variable gérant la gestion de la fenêtre FEN_contra.
	 */
	public GWDFFEN_contra mWD_FEN_contra = new GWDFFEN_contra();

	/**
	 * Must stay above the static block: static initializers run in textual order, so the block
	 * below would otherwise see null.
	 */
	static public GWDPcontraception_chatte ms_Project = new GWDPcontraception_chatte();

	/*
	 * Définition des langues et des paramètres du projet.
	 */

	static
	{
		// Runs once, right after ms_Project is created.
		ms_Project.setLangueProjet(
			new int[] {
				1, 4, 8
			}, new int[] {
				0, 0, 0
			}, 1);
		ms_Project.setNomAnalyseProjet("contraception_chatte");
		ms_Project.setModeGestionFichier(true);
		ms_Project.setCreationAutomatiqueFichierDonnees(true);
		// Empty array: no procedure collection names are declared.
		ms_Project.setNomCollectionProcedure(new String[] {
		});
	}
}
