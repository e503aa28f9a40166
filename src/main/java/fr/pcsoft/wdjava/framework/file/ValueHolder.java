/*
 * Holds one mutable value in a single-element array; get returns null until set is called.
 */
package fr.pcsoft.wdjava.framework.file;

public class ValueHolder<T> { 
    Object[] slot = new Object[1]; 
  
    @SuppressWarnings("unchecked")
	public T get() { 
        return (T) slot[0]; 
    } 
  
    public void set(T arg) { 
        slot[0] = arg; 
    } 	
}
