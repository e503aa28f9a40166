/*
 * Keyed cache contract: get2 reads, and put and remove return the value they displaced.
 */
package fr.pcsoft.wdjava.framework.file.cache;

public interface Cache<C, V> 
{

	V remove(C cle);

	
	V put(C cle, V valeur);

	
	void clear();

		
	V get2(C cle);
}
