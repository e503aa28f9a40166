package fr.pcsoft.wdjava.framework.ihm.binding.fichier;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.dragdrop.SelectionModel;

/**
 * Champ rempli par une liaison fichier : ce que la liaison ({@link FileBinding}) demande au champ.
 * Un enregistrement affiché (élément) est repéré par son indice (0 à n-1) ; sa position dans le fichier
 * est gardée par le champ.
 */
public interface FileBindingControl
{
	void initLiaisonFichier();

	boolean isPositionnementDansFichierEnSelection();

	boolean isExecCodeInit();

	void execCodeInit();

	boolean isSelectionParProgrammation();

	void setSelectionParProgrammation(boolean parProgrammation);

	SelectionModel getModeleSelection();

	/** Le modèle de données du champ (l'adapter, ou pour une zone répétée son {@code ModeleZR}). */
	Object getModeleDonnees();

	int getNbEnregAffiche();

	/** Position dans le fichier de l'enregistrement affiché à l'indice donné, -1 sans position. */
	int getPositionHFEnreg(int indice);

	/** Ajoute un enregistrement à l'indice donné (-1 : à la fin), lu à la position donnée du fichier. */
	void ajouterEnreg(String valeurAffichee, String valeurMemorisee, int indice, int position);

	void ajouterEnreg(String valeurAffichee, String valeurMemorisee, WDObjet valeurSupplementaire, int indice, int position);

	/** Ajoute un enregistrement d'après les valeurs des cellules liées ({@code CellBindingControl}). */
	void ajouterEnreg(WDObjet[] valeurs, WDObjet valeurMemorisee, int indice, int position);

	void supprimerEnreg(int indice);

	Object creerElement(String valeurAffichee, String valeurMemorisee, int position);

	Object creerElement(String valeurAffichee, String valeurMemorisee, WDObjet valeurSupplementaire, int position);

	void setValeurMemoriseeElement(int indice, WDObjet valeur);

	int getPremierEnregVisible();

	void setPremierEnregVisible(int indice);

	int getNbMaxLigneVisible();

	int getNbMaxColonneVisible();
}
