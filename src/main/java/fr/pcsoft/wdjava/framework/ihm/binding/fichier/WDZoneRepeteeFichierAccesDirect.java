package fr.pcsoft.wdjava.framework.ihm.binding.fichier;

import android.content.Context;
import android.view.View;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.CellBindingControl;
import fr.pcsoft.wdjava.framework.ihm.ChampBase;
import fr.pcsoft.wdjava.framework.ihm.WDZoneRepetee;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.pagination.AdapterPaginatedBinding;

import java.util.List;

/**
 * Zone répétée remplie par un fichier en accès direct : une ligne par enregistrement, dans l'ordre de la rubrique de
 * parcours, chaque champ de la zone montrant la rubrique à laquelle il est lié. Une ligne sélectionnée devient
 * l'enregistrement courant du fichier avant le traitement de sélection.
 */
public class WDZoneRepeteeFichierAccesDirect extends WDZoneRepetee implements FileBindingControl, CellBindingControl
{
	private final AdapterPaginatedBinding liaison = new AdapterPaginatedBinding(this);
	private boolean positionnementEnSelection = false;
	private boolean selectionParProgrammation = false;
	private boolean codeInitExecute = false;

	/**
	 * @param fichier fichier parcouru
	 * @param rubrique rubrique de parcours (ordre des lignes)
	 * @param rubriqueMemorisee rubrique mémorisée ("" : aucune)
	 * @param positionnement la ligne sélectionnée devient l'enregistrement courant du fichier
	 * @param rubriqueSupplementaire rubrique supplémentaire ("" : aucune)
	 * @param decroissant parcours décroissant
	 */
	public void setSourceRemplissage(String fichier, String rubrique, String rubriqueMemorisee, boolean positionnement,
		String rubriqueSupplementaire, boolean decroissant)
	{
		liaison.setSource(fichier, rubrique, rubriqueMemorisee, rubriqueSupplementaire, decroissant);
		positionnementEnSelection = positionnement;
	}

	public AdapterPaginatedBinding getLiaison()
	{
		return liaison;
	}

	/** La liste est remplie dès sa création. */
	@Override
	protected View creerCompPrincipal(Context contexte)
	{
		View liste = super.creerCompPrincipal(contexte);
		liaison.initRemplissage();
		return liste;
	}

	/** Le fichier est d'abord positionné sur l'enregistrement de la ligne. */
	@Override
	protected void selectionnerLigne(int indice)
	{
		liaison.selectRecord(indice, 1, true);
		super.selectionnerLigne(indice);
	}

	@Override
	public WDObjet[] getValeurCelluleLiaisonFichier()
	{
		List<ChampBase> champs = getChamps();
		WDObjet[] valeurs = new WDObjet[champs.size()];
		for (int i = 0; i < valeurs.length; i++)
		{
			ChampBase champ = champs.get(i);
			valeurs[i] = champ.getFichierLie() == null ? champ.getValeur() : new WDChaineU(
				WDAPIHF.getFichierSansCasseNiAccent(champ.getFichierLie()).getRubriqueSansCasseNiAccent(champ.getRubriqueLiee()).getString());
		}
		return valeurs;
	}

	// FileBindingControl

	/** Le fichier de la liaison est trouvé : la zone est remplie. */
	@Override
	public void initLiaisonFichier()
	{
		liaison.majContenu(0);
	}

	@Override
	public boolean isPositionnementDansFichierEnSelection()
	{
		return positionnementEnSelection;
	}

	/** Le code d'initialisation de la zone a été exécuté. */
	@Override
	public boolean isExecCodeInit()
	{
		return codeInitExecute;
	}

	@Override
	protected void executerPCode(int code)
	{
		if (code == PCODE_INIT)
			codeInitExecute = true;
		super.executerPCode(code);
	}

	@Override
	public void execCodeInit()
	{
		appelPCode(PCODE_INIT);
	}

	@Override
	public boolean isSelectionParProgrammation()
	{
		return selectionParProgrammation;
	}

	@Override
	public void setSelectionParProgrammation(boolean parProgrammation)
	{
		selectionParProgrammation = parProgrammation;
	}

	// Une zone répétée reçoit les valeurs de ses cellules (CellBindingControl), pas une valeur affichée.
	@Override
	public void ajouterEnreg(String valeurAffichee, String valeurMemorisee, int indice, int position)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void ajouterEnreg(String valeurAffichee, String valeurMemorisee, WDObjet valeurSupplementaire, int indice, int position)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public Object creerElement(String valeurAffichee, String valeurMemorisee, int position)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public Object creerElement(String valeurAffichee, String valeurMemorisee, WDObjet valeurSupplementaire, int position)
	{
		throw new UnsupportedOperationException();
	}
}
