package fr.pcsoft.wdjava.framework.ihm;

/**
 * Interface des contrôles dont on peut régler le délai.
 */
public interface DelayAware extends ElementIHM {
	public void setDelai(int delai) ;
}
