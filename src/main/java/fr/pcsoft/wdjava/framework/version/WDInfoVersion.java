/*
 * Builds a version string from build properties read through WDPropManager. Four property values
 * are joined with dots in a fixed index order. A boolean build property then decides whether a
 * fixed suffix is appended. All the key names and the suffix come from dicoBuild.
 */
package fr.pcsoft.wdjava.framework.version;

import fr.pcsoft.wdjava.framework.projet.WDPropManager;

public final class WDInfoVersion {
    /**
     * Entries 0, 1, 3, 4 and 5 are BUILD property keys, and entry 2 is the suffix text.
     */
    private static final String[] dicoBuild = new String[]{
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
    };


    public static String getNumeroVersion(){
        String numero = WDPropManager.getValeurString(WDPropManager.PropType.BUILD, dicoBuild[ 4]) +  '.' + 
        		WDPropManager.getValeurString(WDPropManager.PropType.BUILD, dicoBuild[ 1]) + '.' + 
        		WDPropManager.getValeurString(WDPropManager.PropType.BUILD, dicoBuild[ 5]) + '.' + 
        		WDPropManager.getValeurString(WDPropManager.PropType.BUILD, dicoBuild[ 3]);
        // When this flag is true, dicoBuild[2] is appended directly, with no separator.
        if (WDPropManager.getValeurBooleen(WDPropManager.PropType.BUILD, dicoBuild[ 0])){
            numero +=dicoBuild[ 2];
        }
        return numero;
    }

    // XOR-decodes an obfuscated string with a five-character key
    private static String decode(final char[] chars){
        int lg = chars.length;
        for (int i = 0; i < lg; i ++) {
            char decode;
            switch (i % 5) {
            case 0: decode = (char)(chars[i] ^ '>'); break;
            case 1: decode = (char)(chars[i] ^ 'f'); break;
            case 2: decode = (char)(chars[i] ^ 'L'); break;
            case 3: decode = (char)(chars[i] ^ 'k'); break;
            default: decode = (char)(chars[i] ^ 0x10); break;
            }
            chars[i] = decode;
        }
        return new String(chars).intern();
   }

   private static char[] toChars(final String string){
       final char[] result = string.toCharArray();
       if (result.length == 1){
           // Only a one-character input is XORed with 0x10 here, before decode runs.
           result[0] ^= 0x10;
       }
       return result;
   }

}
