package fr.pcsoft.wdjava.framework.ihm.binding.fichier;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.framework.hyperfile.ColumnDef;
import fr.pcsoft.wdjava.framework.hyperfile.HyperFileQuery;

/**
 * Liaison d'un champ avec un fichier : le fichier parcouru ({@link #source}), la rubrique de parcours
 * affichée, la rubrique mémorisée et la rubrique supplémentaire, données par leurs noms.
 */
public abstract class FileBinding
{
	protected HyperFileQuery source = null;
	protected ColumnDef displayedItem = null;
	protected ColumnDef memorizedItem = null;
	protected ColumnDef additionalItem = null;
	protected boolean descending = false;
	private String nomFichier = "";
	private String nomRubrique = "";
	private String nomRubriqueMemorisee = "";
	private String nomRubriqueSupplementaire = "";

	public void setSource(String fichier, String rubrique, String rubriqueMemorisee, String rubriqueSupplementaire, boolean decroissant)
	{
		nomFichier = fichier;
		nomRubrique = rubrique;
		nomRubriqueMemorisee = rubriqueMemorisee;
		nomRubriqueSupplementaire = rubriqueSupplementaire;
		descending = decroissant;
	}

	/** Retrouve le fichier et ses rubriques d'après leurs noms. */
	public void initRemplissage()
	{
		source = nomFichier.isEmpty() ? null : (HyperFileQuery) WDAPIHF.getFichierSansCasseNiAccent(nomFichier);
		displayedItem = getRubrique(nomRubrique);
		memorizedItem = getRubrique(nomRubriqueMemorisee);
		additionalItem = getRubrique(nomRubriqueSupplementaire);
	}

	private ColumnDef getRubrique(String nom)
	{
		return source == null || nom.isEmpty() ? null : (ColumnDef) source.getRubriqueSansCasseNiAccent(nom);
	}

	/** Relit les enregistrements du fichier à partir de l'indice donné. */
	public abstract void majContenu(int premier);

	/** Arrête le parcours en cours : les enregistrements affichés et leurs positions sont libérés. */
	public abstract void stopperParcours();

	/** Nombre d'enregistrements lus. */
	public abstract int getRecordCount();

	public abstract int getNbEnregTotal(boolean compter);

	public int getTotalRecordCount()
	{
		return source == null ? 0 : source.countRecords();
	}

	public void refreshContent()
	{
		majContenu(0);
	}

	public String getDisplayedText()
	{
		return displayedItem.getString();
	}

	public ColumnDef getColumnDef()
	{
		return memorizedItem;
	}

	/** ..FichierParcouru */
	public boolean setValue(String fichier)
	{
		stopperParcours();
		nomFichier = fichier;
		initRemplissage();
		return true;
	}

	/** ..RubriqueMémorisée */
	public boolean applyValue(String rubrique)
	{
		nomRubriqueMemorisee = rubrique;
		memorizedItem = getRubrique(rubrique);
		return true;
	}

	/** ..RubriqueAffichée */
	public boolean onTextEdited(String rubrique)
	{
		nomRubrique = rubrique;
		displayedItem = getRubrique(rubrique);
		return true;
	}

	public void releasePosition(int position)
	{
		source.releaseRecord(position, true, false);
	}

	public void release()
	{
		stopperParcours();
		source = null;
		displayedItem = memorizedItem = additionalItem = null;
	}
}
