package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.api.WDHF.HFConnectionHandle;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import java.util.Iterator;

/**
 * What the HF functions share between files: the contexts' registration, the engine's errors,
 * the saved positions and the comparisons of item values.
 */
public final class CursorCloser
{
	/**
	 * Registers a context with the engine: the files of the project's analysis are declared in it
	 * (mode 1, on the default HF Classic connection), with their items in the analysis' order.
	 */
	static void register(HFContext contexte)
	{
		WDProjet projet = WDProjet.getInstance();
		if (projet == null || projet.getNomAnalyseProjet() == null || projet.getNomAnalyseProjet().equals(""))
			return;
		HFConnectionHandle analyse = contexte.getDefaultAnalysis();
		if (analyse == null)
			return;
		for (String nom : analyse.getFileNames())
		{
			if (contexte.findFile(nom) != null)
				continue;
			HyperFileQuery fichier = new HyperFileQuery(nom);
			for (String[] rubrique : analyse.getItems(nom))
				fichier.addField(new ColumnDef(rubrique[0], Integer.parseInt(rubrique[1]), Integer.parseInt(rubrique[2]), rubrique.length > 3));
			fichier.setName("");
			contexte.addFile(fichier);
		}
	}

	/** An engine call failed: its error becomes the context's (HErreurInfo). */
	public static void close(HFConnectionHandle session)
	{
		HFContext.getCurrentContext().setProjectState(new ProjectState(73001, session.getErrorMessage(1091), session.getErrorMessage(1086)));
	}

	public static void closeAll(HFConnectionHandle session)
	{
		close(session);
	}

	public static void handleFailure(HFConnectionHandle session)
	{
		close(session);
	}

	/** HRetourPosition then HLibèrePosition of a position saved by one of the context's files. */
	public static void release(int position, int options)
	{
		Integer cle = Integer.valueOf(position);
		for (Iterator it = HFContext.getCurrentContext().iterateFiles(); it.hasNext();)
		{
			HyperFileQuery fichier = (HyperFileQuery) it.next();
			if (fichier.getItemById(cle) != null)
			{
				fichier.runAction(position, options);
				return;
			}
		}
	}

	/** The values of a list given to a composite key, joined as the key's value. */
	static WDObjet convertStrings(HyperFileQuery fichier, ColumnDef rubrique, String[] valeurs)
	{
		return new WDChaine(String.join("", valeurs));
	}

	static boolean equal(WDObjet valeur1, WDObjet valeur2, boolean b, long l)
	{
		return valeur1.opEgal(valeur2);
	}

	static boolean notEqual(WDObjet valeur1, WDObjet valeur2, boolean b, long l)
	{
		return !valeur1.opEgal(valeur2);
	}

	static boolean greater(WDObjet valeur1, WDObjet valeur2, boolean b, long l)
	{
		return compare(valeur1, valeur2) > 0;
	}

	static boolean less(WDObjet valeur1, WDObjet valeur2, boolean b, long l)
	{
		return compare(valeur1, valeur2) < 0;
	}

	private static int compare(WDObjet valeur1, WDObjet valeur2)
	{
		if (valeur1.isNumerique() && valeur2.isNumerique())
			return Double.compare(valeur1.getDouble(), valeur2.getDouble());
		return valeur1.getString().compareTo(valeur2.getString());
	}
}
