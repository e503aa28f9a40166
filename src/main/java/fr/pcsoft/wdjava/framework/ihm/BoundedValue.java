package fr.pcsoft.wdjava.framework.ihm;

/**
 * Définition d'un contrôle à valeur bornée.
 */
public interface BoundedValue extends ChampValeur {
	public void setValeurBornee(int nPosition,int nMin,int nMax);
}
