package fr.pcsoft.wdjava.framework.indirection;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Procédure WL appelée par son nom (procédures de rappel des fonctions WL).
 * Les procédures globales sont les méthodes statiques publiques du projet et de ses collections de procédures
 * (classes du paquet du projet nommées par setNomCollectionProcedure) ; le nom est comparé sans la casse.
 */
public class WDCallback
{
	private final Method procedure;

	private WDCallback(Method procedure)
	{
		this.procedure = procedure;
	}

	/**
	 * @param nbParametres nombre de paramètres passés à la procédure (-1 : quelconque).
	 * @return la procédure, ou null si aucune procédure de ce nom n'accepte ces paramètres.
	 */
	public static WDCallback chercherProcedure(String nom, int nbParametres)
	{
		WDProjet projet = WDProjet.getInstance();
		List<Class<?>> classes = new ArrayList<Class<?>>();
		classes.add(projet.getClass());
		for (String collection : projet.getNomCollectionProcedure())
		{
			try
			{
				classes.add(Class.forName(projet.getClass().getPackage().getName() + "." + collection));
			}
			catch (ClassNotFoundException e)
			{
				DebugLog.logError(collection, e);
			}
		}
		for (Class<?> classe : classes)
		{
			for (Method m : classe.getMethods())
			{
				if (Modifier.isStatic(m.getModifiers()) && m.getName().equalsIgnoreCase(nom)
					&& (nbParametres < 0 || m.getParameterTypes().length >= nbParametres))
				{
					return new WDCallback(m);
				}
			}
		}
		return null;
	}

	/**
	 * Exécute la procédure nommée avec les paramètres donnés.
	 */
	public static WDObjet executerProcWL(String nom, WDObjet[] params)
	{
		WDCallback callback = chercherProcedure(nom, params.length);
		if (callback == null)
		{
			WDErreurManager.throwMessage(nom);
		}
		try
		{
			return callback.executerProcedureCallback(params, 0);
		}
		catch (Exception e)
		{
			WDErreurManager.handleThrowable(e);
			return null;
		}
	}

	public static WDObjet creerParamCallback(String valeur)
	{
		return new WDChaine(valeur);
	}

	public static WDObjet creerParamCallback(int valeur)
	{
		return new WDEntier(valeur);
	}

	public int getNbParametre()
	{
		return procedure.getParameterTypes().length;
	}

	/**
	 * Appelle la procédure ; les paramètres qu'elle attend au-delà de ceux passés valent null.
	 * @return le résultat de la procédure, null si elle ne renvoie pas de WDObjet.
	 */
	public WDObjet executerProcedureCallback(WDObjet[] params, int flags) throws IllegalAccessException, InvocationTargetException
	{
		Object[] args = new Object[getNbParametre()];
		System.arraycopy(params, 0, args, 0, Math.min(params.length, args.length));
		Object resultat = procedure.invoke(null, args);
		return resultat instanceof WDObjet ? (WDObjet) resultat : null;
	}
}
