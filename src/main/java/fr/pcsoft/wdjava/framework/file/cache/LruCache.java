/*
 * Bounded cache that drops the least recently used entries once the total entry weight goes past
 * maxSize. Entries sit in an access-ordered LinkedHashMap, and a running size counter tracks their
 * total weight. Map changes and size updates happen together while holding the object's lock. put
 * updates the map and then calls evict, which trims from the oldest end. Each value that is
 * removed, replaced or evicted goes to onEntryEvicted after the lock is released, so subclasses
 * can release it.
 */
package fr.pcsoft.wdjava.framework.file.cache;

import java.util.LinkedHashMap;
import java.util.Map;

import fr.pcsoft.wdjava.framework.logging.DebugLog;

public class LruCache<C, V> implements Cache<C, V> {

	/**
	 * Log texts: index 0 is used by evict when the counter is inconsistent, 1 by put on null
	 * arguments, and 2 by the constructor check.
	 */
	private final static String[] messages = new String[] {
    	decode(toChars("")),
    	decode(toChars("")),
    	decode(toChars(""))
    };
	
	
    /**
     * Running sum of sizeOf over stored entries, compared against maxSize in evict.
     */
    private int size = 0;
    private int maxSize = 0;


    /**
     * Access order is set to true, so every get or put moves the key to the end and iteration
     * starts at the least recently used key.
     */
    private final LinkedHashMap<C, V> cache;
    
    
    public LruCache(final int maxSize)
    {
    		// maxSize is stored even when this check fails. With maxSize 0, each put is followed
    		// by evicting that entry until size drops back to 0.
    		DebugLog.log(maxSize > 0, messages[2]);
        this.maxSize = maxSize;
        this.cache = new LinkedHashMap<C, V>(0, 0.75f, true);
    }

    
    // Removes the least recently used entries until the size fits in maxSize
    private void evict()
    {
    		
    	// Removes one entry per pass. The lock is held only while choosing and removing the entry,
    	// and the callback runs after the lock is released.
    	while (true) {
    		
    		V valeur;
        C cle;

        synchronized (this)
        {
            // A negative counter, or an empty map with a nonzero counter, means the sizeOf results
            // did not balance, so the cache resets to empty and stops.
            if ((size < 0) || (cache.isEmpty() && (size != 0)))
            {
            	DebugLog.log(messages[0]);
              this.size = 0;
              this.cache.clear();
              break;
            }

            // Example: maxSize 2 with three entries of weight 1 gives size 3; one pass removes the
            // eldest, size becomes 2, and the next pass exits.
            if ((size > maxSize) && !cache.isEmpty())
            {
                Map.Entry<C, V> toEvict = cache.entrySet().iterator().next();
                
                cle = toEvict.getKey();
                valeur = toEvict.getValue();
                this.cache.remove(cle);
                this.size -= sizeOf(cle, valeur);
            }
            else {
            	break;
            }
        }

        onEntryEvicted(valeur);
    	}
    }

    // XOR-decodes an obfuscated string with a five-character key
    private static String decode(final char[] chars){
        int lg = chars.length;
        for (int i = 0; i < lg; i ++) {
            char decode;
            switch (i % 5) {
            case 0: decode = (char)(chars[i] ^ '\"'); break;
            case 1: decode = (char)(chars[i] ^ 0x0F); break;
            case 2: decode = (char)(chars[i] ^ 'd'); break;
            case 3: decode = (char)(chars[i] ^ 'l'); break;
            default: decode = (char)(chars[i] ^ '{'); break;
            }
            chars[i] = decode;
        }
        // Interning lets equal texts share one String instance.
        return new String(chars).intern();
   }

   private static char[] toChars(final String string){
       final char[] result = string.toCharArray();
       // Only a one-character input gets this extra XOR with 0x7B before decode runs; other
       // lengths pass through unchanged.
       if (result.length == 1){
           result[0] ^= 0x7B;
       }
       return result;
   }

    
    public V remove(final C cle)
    {
        V previous = null;

        // A null key returns null without locking or touching the map.
        if (cle != null) {
        
            synchronized (this)
            {
                previous = this.cache.remove(cle);
                if (previous != null) {
                    this.size -= sizeOf(cle, previous);
                }
            }

            if (previous != null) {
                onEntryEvicted(previous);
            }
        }

        return previous;
    }


    public V put(final C cle, final V valeur) {
    	V previous = null;

        // A null key or value is only logged, and null is returned with nothing stored.
        if ((cle != null) && (valeur != null))
        {
            synchronized (this)
            {
                // The new weight is added before the old one is subtracted, so replacing a key
                // with default weights gives +1 then -1, for no net change.
                this.size += Math.abs(sizeOf(cle, valeur));
                previous = this.cache.put(cle, valeur);
                if (previous != null) {
                    this.size -= Math.abs(sizeOf(cle, previous));
                }
            }

            if (previous != null) {
                onEntryEvicted(previous);
            }

            // Runs after the lock is released, because evict takes the lock itself for each pass.
            evict();
        }
        else {
        	DebugLog.log(messages[1]);
        }
        
        return previous;
    }

    /**
     * Drops every entry and resets the counter without calling onEntryEvicted for the dropped
     * values.
     */
    public synchronized void clear()
    {
        if (this.cache != null) {
            this.cache.clear();
        }
        size = 0;
    }


    /**
     * The default weight is 1, so maxSize counts entries. Subclasses override this to weigh
     * entries differently.
     */
    protected int sizeOf(final C cle, final V valeur)
    {
        return 1;
    }
    
    public V get2(final C cle)
    {
        V valeur;
        if (cle == null)
        {
            valeur = null;
        }
        else
        {
            synchronized (this)
            {
                // Locked because get on an access-ordered LinkedHashMap moves the entry to the end
                // and so changes the map.
                valeur = this.cache.get(cle);
            }
        }

        return valeur;
    }


    /**
     * Called with each value removed by remove, replaced by put or dropped by evict. The default
     * does nothing.
     */
    protected void onEntryEvicted(final V evicted)
    {
    }

}
