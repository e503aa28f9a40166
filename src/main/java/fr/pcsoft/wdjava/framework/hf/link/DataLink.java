package fr.pcsoft.wdjava.framework.hf.link;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hyperfile.DataSourceElement;
import fr.pcsoft.wdjava.framework.hyperfile.Entity;

/**
 * Interface de lien de donnée.
 */
public interface DataLink
{

	/**
	 * Retourne le nom de page du lien donnée.
	 * @return Le nom de page.
	 */
	public String getPageName();
	
	/**
	 * Activer/désactiver le contrôle logique de l'élément.
	 * @param enable indique le nouvel état du contrôle logique de l'élément (activé ou désactivé).
	 */
	public void setEnabled( boolean enable);

	/**
	 * Vérifie que le nom de page donné correspond bien à la table d'origine du lien.
	 * @param page Le nom de page à contrôler.
	 * @return <code>true</code> si c'est le cas, <code>false</code> sinon.
	 */
	public boolean checkPage( String page);
	
	/**
	 * Retourne le champ HyperFile associé au lien donnée. 
	 * @return La référence au champ.
	 */
	public Entity getField();
	
	/**
	 * Positionne le champ associé au lien donné. 
	 * @param field le nom de champ.
	 */
	public void setField( String field);
	
	/**
	 * Retourne la valeur associée au champ de base du lien donné.
	 * @return La valeur de champ.
	 */
	public WDObjet getValue(); 
	
	/**
	 * Modifie la page associée au lien donné. 
	 * @param pageName Le nom de la table associée.
	 */
	public void setPageName( String pageName);
	
	/**
	 * Retourne le nom du champ d'origine associé au lien donné.
	 * @return le nom de champ.
	 */
	public String getFieldName();
	
	/**
	 * Retourne la définition d'information de la page HyperFile à laquelle le lien est associé
	 */
	public DataSourceElement getPage();
	
	/**
	 * Retourne la clé associée au lien.
	 * @return La chaine de la clé.
	 */
	public String getKey();
	
	/**
	 * Retourne le champ lié.
	 * <p>Ce champ peut être différent du champ associé si le lien
	 * est complexe (lien de table associée ou lien en cascade...).
	 * @return La définition du champ associé au lien.
	 */
	public Entity getLinkedField();
	
	/**
	 * Retourne <code>true</code> si le lien donné s'appuie sur plusieurs tables.
	 * @return La valeur indiquant l'état du lien (simple ou composite).
	 */
	public boolean isComposite();
	
	/**
	 * Etat du contrôle logique (actif ou inactif);
	 * @return Etat du contrôle logique.
	 */
	public boolean isEnabled();
	
	/**
	 * Réinitialisation de la définition du lien.
	 */
	public void reset();
}
