/*
 * Cache whose values are held through SoftReference, so the garbage collector may reclaim them
 * when memory is low. Every operation except clear locks on the object. A key can stay in the map
 * after its value was reclaimed; get2 and remove then return null for it. There is no size bound
 * and no eviction callback.
 */
package fr.pcsoft.wdjava.framework.file.cache;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import fr.pcsoft.wdjava.framework.logging.DebugLog;

public class SoftCache<C, V> implements Cache<C, V> {

	/**
	 * Logged when put gets a null key or value.
	 */
	private final static String nullArgMessage = decode(toChars(""));
	
    private final HashMap<C, SoftReference<V>> map;

    public SoftCache()
    {
        map = new HashMap<C, SoftReference<V>>();
    }    
 

    public V remove(final C cle)
    {    	
        V sr = null;

        if (cle != null) {
        
            synchronized (this)
			{
				if (map.containsKey(cle)) {
					// The referent may already have been reclaimed, so a key that existed can
					// still give null.
					sr = map.remove(cle).get();
				}
			}
        }

        return sr;
    }


    public V put(final C cle, final V valeur)
    {    	
        V old = null;
        
        if ((cle != null) && (valeur != null)) {
    
            synchronized (this)
            {
                if (map.containsKey(cle)) {
                    // The old value is read before being overwritten and may be null if it was
                    // reclaimed.
                    old = map.get(cle).get();
                }
                                
                map.put(cle, new SoftReference<V>(valeur));
            }
        }
        else {
        	// Nothing is stored, and null is returned.
        	DebugLog.log(nullArgMessage);
        }

        return old;
    }
   

    public void clear()
    {
        if (map != null) {
            map.clear();
        }
    }

    
    public V get2(final C cle)
    {
        V result = null;

        if (cle != null)
        {            
            synchronized (this)
            {
				if (map.containsKey(cle)) {
					// A cleared reference leaves its key in the map, so this returns null until
					// put or remove replaces it.
					result = map.get(cle).get();
				}
            }
        }

        return result;
    }
    
    // XOR-decodes an obfuscated string with a five-character key
    private static String decode(final char[] chars){
    	 int lg = chars.length;
		 for (int i = 0; i < lg; i ++) {
			 char decode;
			 switch (i % 5) {
			 case 0: decode = (char)(chars[i] ^ 'L'); break;
			 case 1: decode = (char)(chars[i] ^ 'A'); break;
			 case 2: decode = (char)(chars[i] ^ '~'); break;
			 case 3: decode = (char)(chars[i] ^ 0x03); break;
             default: decode = (char)(chars[i] ^ 'V'); break;
			 }
			 chars[i] = decode;
		 }
		 return new String(chars).intern();
	}
        
    private static char[] toChars(final String string){
    	final char[] result = string.toCharArray();
    	if (result.length == 1){
    		// Only one-character inputs get this extra XOR with 0x56.
    		result[0] ^= 0x56;
    	}
    	return result;
    }    

}
