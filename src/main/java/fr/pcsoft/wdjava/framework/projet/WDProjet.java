package fr.pcsoft.wdjava.framework.projet;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.file.CodePage;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHelper;
import fr.pcsoft.wdjava.framework.query.requete.QueryFileSource;
import fr.pcsoft.wdjava.framework.ressource.ResourceLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Classe de base de la classe de projet générée : fenêtres du projet, langues, paramètres des fichiers de données et
 * ressources. Le constructeur enregistre l'instance unique.
 */
public abstract class WDProjet
{
	public static final boolean OS_WINDOWS = false;

	/** Préfixe des chemins de fichiers déclarés dans le répertoire de l'application. */
	private static final String PREFIXE_SDCARD = "##SDCARD##";

	private static WDProjet instance = null;

	private final HashMap<String, WDFenetre> fenetres = new HashMap<String, WDFenetre>();
	private final List<ProjetListener> ecouteurs = new ArrayList<ProjetListener>();
	private WDFenetre premiereFenetre = null;
	private int[] langues = new int[]{1};
	private int[] sousLangues = new int[]{0};
	private int langueDefaut = 1;
	private String nomAnalyse = "";
	private boolean modeGestionFichier = false;
	private boolean creationAutoFichierDonnees = false;
	private String[] nomsCollectionProcedure = new String[0];
	private String nom = "";
	private String nomApplication = "";

	protected WDProjet()
	{
		instance = this;
	}

	/**
	 * @return le projet ; s'il n'est pas encore chargé, sa classe générée est chargée par convention depuis le
	 *         package de l'application.
	 */
	public static WDProjet getInstance()
	{
		if (instance == null)
		{
			try
			{
				Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
				if (app != null)
					Class.forName(getNomClasseProjet(app.getPackageName()), true, WDProjet.class.getClassLoader());
			}
			catch (ReflectiveOperationException e)
			{
				// Pas de projet généré dans ce package
			}
		}
		return instance;
	}

	/** @return le nom de la classe de projet générée : <package>.wdgen.GWDP<dernier segment du package> */
	public static String getNomClasseProjet(String pkg)
	{
		return pkg + ".wdgen.GWDP" + pkg.substring(pkg.lastIndexOf('.') + 1);
	}

	// Fenêtres

	protected final void ajouterFenetre(String nomFenetre, WDFenetre fenetre)
	{
		fenetres.put(nomFenetre.toLowerCase(), fenetre);
	}

	public WDFenetre getFenetre(String nomFenetre)
	{
		return fenetres.get(nomFenetre.toLowerCase());
	}

	/** Ouvre la première fenêtre du projet. */
	public void lancerProjet(String nomFenetre)
	{
		WDFenetre fenetre = getFenetre(nomFenetre);
		if (fenetre == null)
			WDErreurManager.throwMessage(nomFenetre);
		premiereFenetre = fenetre;
		fenetre.ouvrir(ActivityHelper.getActivity());
	}

	public final boolean isPremiereFenetre(WDFenetre fenetre)
	{
		return fenetre == premiereFenetre;
	}

	// Initialisation

	public void initialiserProjet(String nomProjet, String nomApplication, String[] params)
	{
		this.nom = nomProjet;
		this.nomApplication = nomApplication;
		declarerRessources();
	}

	protected void declarerRessources()
	{
	}

	/** Déclare une ressource ; si dest n'est pas vide, elle est copiée dans ce fichier (##SDCARD## : répertoire de l'application). */
	protected final void ajouterFichierAssocie(String chemin, int idRessource, String dest)
	{
		ResourceLoader.registerResource(chemin, idRessource, dest.replace(PREFIXE_SDCARD, getRepertoireApplication()));
	}

	public void ajouterEcouteurProjet(ProjetListener ecouteur)
	{
		ecouteurs.add(ecouteur);
	}

	/** Ferme le projet : ses écouteurs sont prévenus et les activités de l'application sont terminées. */
	public void terminerApplication()
	{
		for (ProjetListener ecouteur : new ArrayList<ProjetListener>(ecouteurs))
			ecouteur.onFermetureProjet();
		ecouteurs.clear();
		Activity activite = ActivityHelper.getActivity();
		if (activite != null && !activite.isFinishing())
			activite.finishAffinity();
	}

	public void notifSaturationMemoire()
	{
		for (ProjetListener ecouteur : new ArrayList<ProjetListener>(ecouteurs))
			ecouteur.onLowMemory();
	}

	/** PCodes du projet (220 : retour au premier plan, 221 : passage en arrière-plan) : le projet n'en a pas. */
	public WDObjet appelPCode(int code)
	{
		return null;
	}

	// Langues

	public final void setLangueProjet(int[] langues, int[] sousLangues, int langueDefaut)
	{
		this.langues = langues;
		this.sousLangues = sousLangues;
		this.langueDefaut = langueDefaut;
	}

	/**
	 * @return la position, parmi les langues du projet (l'ordre des textes de WDChaineMultilangue), de la langue de
	 *         l'appareil, sinon celle de la langue par défaut du projet.
	 */
	public int getIndiceLangue()
	{
		String langue = Locale.getDefault().getLanguage();
		int indice = 0;
		for (int i = 0; i < langues.length; i++)
		{
			Locale l = CodePage.localeFromId(CodePage.languageIndexOf(CodePage.internalIndexOf(langues[i])), sousLangues[i]);
			if (l.getLanguage().equals(langue))
				return i;
			if (langues[i] == langueDefaut)
				indice = i;
		}
		return indice;
	}

	/** @return la langue en cours (numéro interne, 5 : français). */
	public int getLangueCourante()
	{
		return CodePage.internalIndexOf(langues[getIndiceLangue()]);
	}

	// Paramètres du projet

	public final void setNomAnalyseProjet(String nomAnalyse)
	{
		this.nomAnalyse = nomAnalyse;
	}

	public String getNomAnalyseProjet()
	{
		return nomAnalyse;
	}

	public final void setModeGestionFichier(boolean mode)
	{
		this.modeGestionFichier = mode;
	}

	public boolean isModeGestionFichierMultiUtilisateur()
	{
		return modeGestionFichier;
	}

	public final void setCreationAutomatiqueFichierDonnees(boolean creation)
	{
		this.creationAutoFichierDonnees = creation;
	}

	public boolean isCreationAutoFichierDonnees()
	{
		return creationAutoFichierDonnees;
	}

	public final void setNomCollectionProcedure(String[] noms)
	{
		this.nomsCollectionProcedure = noms;
	}

	public final String[] getNomCollectionProcedure()
	{
		return nomsCollectionProcedure;
	}

	public boolean isMultiThread()
	{
		return false;
	}

	public boolean isAccesHFCharge()
	{
		return true;
	}

	public String getNom()
	{
		return nom;
	}

	public String getNomApplication()
	{
		return nomApplication;
	}

	/** @return le répertoire des fichiers de l'application (##SDCARD##). */
	public String getRepertoireApplication()
	{
		File rep = WDAppManager.getRepertoireFichiersApplication();
		return rep != null ? rep.getPath() : "";
	}

	public boolean isVersionCompatible(int version)
	{
		return android.os.Build.VERSION.SDK_INT >= version;
	}

	public boolean isExecDansEmulateur()
	{
		return android.os.Build.FINGERPRINT.contains("generic");
	}

	public SharedPreferences getPreferences()
	{
		return WDAppManager.getCtxAndroid().getSharedPreferences(getNomAPK(), Context.MODE_PRIVATE);
	}

	/** @return le fichier où écrire les erreurs WL (exécution automatisée) : aucun. */
	public File getFichierErrWL()
	{
		return null;
	}

	/** @return la requête WDR du projet de ce nom : le projet n'en déclare pas. */
	public QueryFileSource getRequeteWDR(String nomRequete)
	{
		return null;
	}

	/** @return le titre imposé à la prochaine boîte de dialogue : aucun. */
	public String getTitreSuivant()
	{
		return null;
	}

	public String getFormatMasqueDate()
	{
		return "JJ/MM/AAAA";
	}

	public String getFormatMasqueHeure()
	{
		return "HH:MM";
	}

	// Réglages régionaux non définis par le projet : ceux de l'appareil

	public String getMoisAnnee()
	{
		return null;
	}

	public String getJourSemaine()
	{
		return null;
	}

	public String getSeparateurDecimale()
	{
		return "";
	}

	public String getSeparateurMillier()
	{
		return "";
	}

	public String getSeparateurDecimaleMonetaire()
	{
		return "";
	}

	public String getSeparateurMillierMonetaire()
	{
		return "";
	}

	public String getSymboleMonetaire()
	{
		return "";
	}

	// Surchargées par la classe de projet générée

	public abstract String getVersionApplication();

	public abstract String getNomAPK();

	public abstract int getIdNomApplication();

	public abstract boolean isModeAnsi();

	public abstract boolean isAffectationTableauParCopie();

	public abstract String getPackageRacine();

	public abstract int getIdIconeApplication();

	public abstract int getInfoPlateforme(EWDInfoPlateforme info);
}
