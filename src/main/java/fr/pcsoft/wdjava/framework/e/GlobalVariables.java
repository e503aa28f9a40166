package fr.pcsoft.wdjava.framework.e;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Interface qui permet de définir le comportement d'un objet qui gere les variables globales.
 */
public interface GlobalVariables
{
   /**
    * Ajout d'une variable globale.
    * @param nom : Nom de la variable globale
    * @param valeurVariable : Variable globale
    */
   void ajouterVariableGlobale(String nom,WDObjet valeurVariable);

   /**
    * Recherche d'une variable globale dont le nom correspond a celui fourni en parametre.
    * @param nom : Nom de la variable globale à rechercher.
    * @return : Donnée de la variable globale trouvée.
    */
   WDObjet chercherVariableGlobale(String nom);
}
