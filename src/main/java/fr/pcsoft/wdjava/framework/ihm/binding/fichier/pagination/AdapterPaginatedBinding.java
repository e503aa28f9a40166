package fr.pcsoft.wdjava.framework.ihm.binding.fichier.pagination;

import android.widget.ArrayAdapter;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hyperfile.ColumnDef;
import fr.pcsoft.wdjava.framework.hyperfile.Entity;
import fr.pcsoft.wdjava.framework.ihm.WDZoneRepetee;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.FileBindingControl;
import fr.pcsoft.wdjava.framework.ihm.dragdrop.SelectionModel;
import fr.pcsoft.wdjava.framework.ihm.zr.RepeatedZoneModel;

/**
 * Liaison fichier d'un champ dont les éléments sont fournis par un ArrayAdapter (liste, zone répétée) :
 * tous les enregistrements du fichier sont lus dans l'ordre de la rubrique de parcours, chacun avec sa
 * position sauvée.
 */
public class AdapterPaginatedBinding extends RepeatedZonePaginatedBinding
{
	boolean adapterRefreshed = false;

	public AdapterPaginatedBinding(FileBindingControl model)
	{
		super(model);
	}

	/** Lit au plus {@code nombre} enregistrements par la clé donnée et les ajoute au champ (le filtre n'est pas géré). */
	@Override
	public int queryRecords(Entity cle, String filtre, boolean decroissant, int nombre)
	{
		int lus = 0;
		for (boolean trouve = source.readRecords((ColumnDef) cle, !decroissant, true, 0L); trouve && lus < nombre;
			trouve = source.readRecordsRange((ColumnDef) cle, !decroissant, true, 1L, 0L))
		{
			addRecord(-1, source.locate(null));
			lus++;
		}
		return lus;
	}

	@Override
	public void majContenu(int premier)
	{
		stopperParcours();
		if (source != null)
			queryRecords(displayedItem, "", descending, Integer.MAX_VALUE);
		setFirstVisible(premier, false);
		refreshView(true, true);
	}

	@Override
	public void stopperParcours()
	{
		removeRecords(model.getNbEnregAffiche(), true);
	}

	@Override
	public int getRecordCount()
	{
		return model.getNbEnregAffiche();
	}

	@Override
	public void setSelectionState(int indice, boolean selection, boolean notifier)
	{
		SelectionModel modele = model.getModeleSelection();
		if (selection)
			modele.selectRange(indice, indice);
		else
			modele.deselectRange(indice, indice);
		refreshView(false, notifier);
	}

	@Override
	protected void refreshView(boolean reset, boolean notify)
	{
		if (notify)
			(reset ? new AdapterRefreshTask(this) : new AdapterNotifyTask(this)).run();
	}

	/** La valeur affectée au champ est une valeur mémorisée : acceptée s'il y a une rubrique mémorisée. */
	@Override
	public boolean acceptValue(WDObjet value)
	{
		return getColumnDef() != null;
	}

	@Override
	public int computeCount(boolean refresh, boolean notify)
	{
		int nombre = refresh ? getTotalRecordCount() : getRecordCount();
		refreshView(false, notify);
		return nombre;
	}

	@Override
	public Object getRecordAt(int index)
	{
		Object donnees = model.getModeleDonnees();
		return ((ArrayAdapter<?>) (model instanceof WDZoneRepetee ? ((RepeatedZoneModel) donnees).getAdapter() : donnees)).getItem(index);
	}
}
