/*
 * Saves window, field and column state, plus any key/value pair, in a sectioned key file at a
 * normalized path, through StringKeys.read and StringKeys.write. buildNodeName turns an element
 * into a section name and also caches it on the element. A value is written together with the
 * element's QUID and checksum, and reads return data only when the stored checksum, and for node
 * values the QUID as well, still match the element. Entry names come from the static keys table,
 * filled once when the class loads. Window-wide flags share the single globalNode section between
 * writeFlags and readGlobalValues.
 */
package fr.pcsoft.wdjava.framework.persistence;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDObjetAPCodeExtended;
import fr.pcsoft.wdjava.framework.ihm.PersistentElement;
import fr.pcsoft.wdjava.framework.file.FileUtils;
import fr.pcsoft.wdjava.framework.file.StringUtils;
import fr.pcsoft.wdjava.framework.ini.StringKeys;

import java.io.File;

public class FileStore extends PersistenceStore {	

    /**
     * Type code 3 is passed to setNomNoeudPersistance and compared with
     * getTypeSupportPersistance() in writeNodeValue, so a name cached by a store of another type
     * is rebuilt.
     */
    @Override
    public int getType() {
    	return 3;
    }


    /**
     * Entry names indexed by position. By use: 2 is the number entry, 3 the checksum, 4 to 8 field
     * y, h, w, x and column widths, 9 the node value, 10 the QUID, and 14 to 19 window and global
     * settings.
     */
    private static final String[] keys;
    
    /**
     * Set by the constructor; every read, write and clearAll targets this one file.
     */
    private String path = "";
	
   	static {
       	// Runs before the rootNode and globalNode initializers because static initializers run in
       	// source order, so keys is filled before any instance exists.
       	String[] keysTemp = new String[20];
		keysTemp[0] = decode(prepareChars(""));

		keysTemp[1] = decode(prepareChars(""));
       	keysTemp[2] = decode(prepareChars(""));
		keysTemp[3] = decode(prepareChars(""));
		keysTemp[4] = decode(prepareChars(""));
		keysTemp[5] = decode(prepareChars(""));
		keysTemp[6] = decode(prepareChars(""));
		keysTemp[7] = decode(prepareChars(""));
		keysTemp[8] = decode(prepareChars(""));
		keysTemp[9] = decode(prepareChars(""));
		keysTemp[10] = decode(prepareChars(""));
		keysTemp[11] = decode(prepareChars(""));
		keysTemp[12] = decode(prepareChars(""));
		keysTemp[13] = decode(prepareChars(""));
		keysTemp[14] = decode(prepareChars(""));
		keysTemp[15] = decode(prepareChars(""));
		keysTemp[16] = decode(prepareChars(""));
		keysTemp[17] = decode(prepareChars(""));
		keysTemp[18] = decode(prepareChars(""));
		keysTemp[19] = decode(prepareChars(""));
		keys = keysTemp;   

    }
    

	/**
	 * Section used by splitKey when the key has no separator.
	 */
	private static final String rootNode = decode(prepareChars(""));
    
	/**
	 * Section shared by writeFlags and readGlobalValues.
	 */
	private static final String	globalNode = decode(prepareChars(""));
	
	// Decodes a string literal masked with a rotating XOR key.
	private static String decode( char[] chars ){
		int i = 0;
		final int size = chars.length;
		char currentChar;
		for(; size > i; i++){
			currentChar = chars[i];
			char mask;
			// The mask repeats every five characters, so indexes 0 and 5 both use 82, and indexes
			// 4 and 9 both use 38.
			switch(i % 5){
			case 0:
				mask = 82;
				break;
			case 1:
				mask = 61;
				break;
			case 2:
				mask = 41;
				break;
			case 3:
				mask = 125;
				break;
			default:
				mask = 38;
				break;
			}
			// Masks in place; callers pass the new array that prepareChars builds from
			// toCharArray, so nothing shared is changed.
			chars[ i ] = (char) ( currentChar ^ mask );
		}
		// Interned, so equal names decoded twice end up as one String instance.
		String goodString = new String(chars).intern();
		return goodString;
	}
	
	private static char[] prepareChars(String origin){
		char[] chars = origin.toCharArray();
		// Only a one-character input gets this extra XOR with 0x26 before decode; longer inputs
		// pass through unchanged.
		if (chars.length == 1){
			chars[0] = (char) (chars[0]^0x26);
		}
		return chars;
	}
    	
    protected FileStore(String path){
    	// Normalized once here so that every StringKeys call sees the same form of the path.
    	this.path = FileUtils.normalizeSeparators(path);
    }

	@Override
	public WDEntier readNumber(PersistentElement node){
		WDEntier number = null;
    	String key = buildNodeName((WDObjetAPCodeExtended)node);
    	String check = StringKeys.read(key, keys[3], "", path);
    	if (check.equals(node.getChecksum())){
			final WDChaine temp = new WDChaine(StringKeys.read(key, keys[2], (String) null, path));
			if (temp != null){
			  String strNumber = temp.getString();
			  number = new WDEntier(strNumber);
			}
		} 
    	return number;
    }
	
    @Override
    public String readNodeValue(PersistentElement node) {
		String nameSaved = null;
		String key = buildNodeName((WDObjetAPCodeExtended)node);
		String id = StringKeys.read(key, keys[10], "", path);
		String check = StringKeys.read(key, keys[3], "", path);
		if (id.equals("" + node.getQUID()) && check.equals(node.getChecksum())) {
			String value = StringKeys.read(key, keys[9], (String) null, path);
			if (value != null) {
				// Turns matches of keys[1] and keys[0] back into newline and carriage return;
				// replaceAll treats those entries as regular expressions.
				nameSaved = value.replaceAll(keys[1], "\n").replaceAll(keys[0], "\r");
			}
		}
		return nameSaved;
    }
    
	// Splits a full key into its section and its last entry.
	@Override
	public String[] splitKey(String keyVal) {
		String localKey = keyVal == null ? "" : keyVal;
		
		// Every match of keys[13], read as a regular expression, is removed before the key is
		// split.
		localKey = localKey.replaceAll(keys[13], "");

		int separatorIndex = localKey.lastIndexOf("");
		String[] keyTable;
		// When a separator is found, the text after its last occurrence is the entry and the text
		// before it the section; otherwise the whole key becomes an entry of rootNode.
		if (separatorIndex > -1) {
			String entry = localKey.substring(separatorIndex + 1, localKey.length());
			keyTable = new String[]{localKey.substring(0, separatorIndex), entry};
		} else {
			keyTable = new String[]{rootNode, localKey};
		}
		return keyTable;
	}

	@Override
	public void writeNodeValue(PersistentElement node, String value) {
	  
		String key = node.getNomNoeudPersistance();
		if (key.equals("") || node.getTypeSupportPersistance() != getType()) {
		  key = buildNodeName((WDObjetAPCodeExtended)node);
		  node.setNomNoeudPersistance(key, getType());
		}
		// Line breaks are swapped for keys[11] and keys[12], so the stored entry holds no raw
		// newline or carriage return.
		value = value.replaceAll("\n", keys[11]);
		value = value.replaceAll("\r", keys[12]);
		// Value, QUID and checksum go into the node's section as three entries; readNodeValue
		// needs all three to return the value.
		StringKeys.write(key, new WDChaine(keys[9]), new WDChaine(value), path);
		StringKeys.write(key, new WDChaine(keys[10]), new WDChaine("" + node.getQUID()), path);
		StringKeys.write(key, new WDChaine(keys[3]), new WDChaine(node.getChecksum()), path);
	}

	@Override
	public void writeValue(String strKey, String value) {
		String[] keyTable = splitKey(strKey);
		value = value.replaceAll("\n", keys[11]);
		value = value.replaceAll("\r", keys[12]);
		StringKeys.write(keyTable[0], new WDChaine(keyTable[1]), new WDChaine(value), path);
	}

	@Override
	public void writeSettings(String key, String page, String x, String y, String sonKey) {
		WDChaine value = new WDChaine(page);
		StringKeys.write(key, new WDChaine(keys[14]), value, path);
		value = new WDChaine(page);
		StringKeys.write(key, new WDChaine(keys[14]), value, path);
		value = new WDChaine(x);
		StringKeys.write(key, new WDChaine(keys[15]), value, path);
		value = new WDChaine(y);
		StringKeys.write(key, new WDChaine(keys[16]), value, path);
		value = new WDChaine(sonKey);
		StringKeys.write(key, new WDChaine(keys[3]), value, path);
	}

	@Override
	public void writeFields(String key, String nbSelected, String x, String y, String w, String h, String columnsWidths, String sonKey, boolean isWebUTF8) {
		if (!isWebUTF8) {	
			WDChaine value = new WDChaine(nbSelected);
			StringKeys.write(key, new WDChaine(keys[2]), value, path);


			value = new WDChaine(sonKey);
			StringKeys.write(key, new WDChaine(keys[3]), value, path);
			
		} else {
			
			WDChaine value;
			
			value = new WDChaine(x);
			StringKeys.write(key, new WDChaine(keys[7]), value, path);
			value = new WDChaine(y);
			StringKeys.write(key, new WDChaine(keys[4]), value, path);
			value = new WDChaine(w);
			StringKeys.write(key, new WDChaine(keys[6]), value, path);
			value = new WDChaine(h);
			StringKeys.write(key, new WDChaine(keys[5]), value, path);
			value = new WDChaine(columnsWidths);
			StringKeys.write(key, new WDChaine(keys[8]), value, path);
		}
	}

	@Override
	public void writeFlags(String storePage, String sonPageLastPage, boolean isMemSizeMode,  boolean isMemPosMode, boolean isMemPageMode, boolean isW) {
		WDChaine value;
		
		if(isW){
			value = new WDChaine(storePage);
			StringKeys.write(globalNode, new WDChaine(keys[14]), value, path);
			value = new WDChaine(sonPageLastPage);
			StringKeys.write(globalNode, new WDChaine(keys[15]), value, path);
			value = new WDChaine(isMemSizeMode);
			StringKeys.write(globalNode, new WDChaine(keys[16]), value, path);
		}
		
		value = new WDChaine(isMemPosMode);
		StringKeys.write(globalNode, new WDChaine(keys[17]), value, path);
		
		value = new WDChaine(isMemPageMode);
		StringKeys.write(globalNode, new WDChaine(keys[19]), value, path);
		
		value = new WDChaine(isW);
		StringKeys.write(globalNode, new WDChaine(keys[18]), value, path);

		
	}

	@Override
	public String getSeparator(){
		return "";
	}

	@Override
	public boolean clearAll() {
		File f = new File(path);
		return f.exists() ? f.delete() : false;
	}

	@Override
	public WDEntier[] readWindowValues(WDFenetre oFen) {
		WDEntier pParam[]=null;
		String key = buildNodeName((WDObjetAPCodeExtended)oFen);
		WDEntier values[]=new WDEntier[5];
		String temp;
		String check = StringKeys.read(key, keys[3], "", path);
		if (check.equals(oFen.getChecksum())) {
			temp = StringKeys.read(key, keys[14],(String) null, path);
			if (temp != null) {        
				String[] tab = temp.split("");
				// Both slots are filled only when the entry splits into at least two parts; parts
				// past the second are ignored.
				if (tab.length>=2) {
					values[0]=new WDEntier(tab[0]);
					values[1]=new WDEntier(tab[1]);
				}
			}
			temp = StringKeys.read(key, keys[15],(String) null, path);
			if (temp != null) {        
				String[] tab = temp.split("");
				if (tab.length>=2) {
					values[2]=new WDEntier(tab[0]);
					values[3]=new WDEntier(tab[1]);
				}
			}
			temp = StringKeys.read(key, keys[16], (String) null, path);
			if (temp != null) {
				values[4]=new WDEntier(temp);
			}
			// Returned once the checksum matches, even if every slot stayed null.
			pParam = values;
		}
		return pParam;
	}

	@Override
	public WDEntier[] readFieldValues(WDObjetAPCodeExtended oFen) {

		String key = buildNodeName(oFen);        		
		WDEntier pParam[] = new WDEntier[5];
		String temp;
		temp = StringKeys.read(key, keys[7],(String) null, path);
		if (temp != null) {
			pParam[0]=new WDEntier(temp);
		}
		
		temp = StringKeys.read(key, keys[4], (String) null, path);
		if (temp != null) {
			pParam[1]=new WDEntier(temp);
		}
		
		temp = StringKeys.read(key, keys[6], (String) null, path);
		if (temp != null) {
			pParam[2]=new WDEntier(temp);
		}
		
		temp = StringKeys.read(key, keys[5], (String) null, path);
		if (temp != null) {
			pParam[3]=new WDEntier(temp);
		}
		
		temp = StringKeys.read(key, keys[8], (String) null, path);
		if (temp != null) {
			pParam[4]=new WDEntier(temp);
		}
		return pParam;
	}

	@Override
	public WDEntier[] readGlobalValues() {
		WDEntier pParam[]=new WDEntier[8];
    	String key = globalNode;
	    
		String temp;
		temp = StringKeys.read(key, keys[14],(String) null, path);
		if (temp != null) {        
			String[] tab = temp.split("");
			if (tab.length>=2) {
				pParam[0]=new WDEntier(tab[0]);
				pParam[1]=new WDEntier(tab[1]);
			}
		}				
		temp = StringKeys.read(key, keys[15],(String) null, path);
		if (temp != null) {        
			String[] tab = temp.split("");
			if (tab.length>=2) {
				pParam[2]=new WDEntier(tab[0]);
				pParam[3]=new WDEntier(tab[1]);
			}
		}
		temp = StringKeys.read(key, keys[16], (String) null, path);
		if (temp != null) {
			pParam[4]=new WDEntier(temp);
		}	
		temp = StringKeys.read(key, keys[17], (String) null, path);
		if (temp != null) {
			pParam[5]=new WDEntier(temp);
		}
		temp = StringKeys.read(key, keys[19], (String) null, path);
		if (temp != null) {
			pParam[6]=new WDEntier(temp);
		}
		temp = StringKeys.read(key, keys[18], (String) null, path);
		if (temp != null) {
			pParam[7]=new WDEntier(temp);
		}
		return pParam;
	}
	
	@Override
	public String buildNodeName(WDObjetAPCodeExtended obj){
		StringBuffer buffer = new StringBuffer( "" );

		if (obj.isFenetre()) {
			buffer.append(obj._getNom());
		
		} else if (obj.isColonne()) {
			buffer.append(buildNodeName((WDObjetAPCodeExtended)obj.getPere()));
			buffer.append( "" );

			buffer.append(obj._getNom());
		
		} else if (obj.isChamp()) {
			buffer.append(obj.getFenetreMere().getNomFenetre());
			buffer.append(buildElementPath( "", (PersistentElement)obj, "") );
			buffer.append( "" );
			buffer.append(obj._getNom());
		}
		String key = StringUtils.normalizeName(buffer.toString());
		obj.setNomNoeudPersistance(key, getType());
		return key;
	}

	@Override
	public boolean removeValue(String strKeyToDelete) {
		String[] keyTable = splitKey(strKeyToDelete);
		boolean bOk = StringKeys.write(keyTable[0] + "" + keyTable[1], WDObjet.NULL, WDObjet.NULL, path);
		
		if (!bOk) {
			
			WDChaine strValue = new WDChaine(keyTable[1]);
			bOk = StringKeys.write(keyTable[0], strValue, WDObjet.NULL, path);
		}
		return bOk;
	}

	@Override
	public String readValue(String strKey){
		String[] keyTable = splitKey(strKey);
		final String value = StringKeys.read(keyTable[0], keyTable[1], (String) null, path);
		if (null == value) {
			return null;
		} else {
			String theValue = value;
			theValue = theValue.replaceAll(keys[1], "\n");
			theValue = theValue.replaceAll(keys[0], "\r");

			return theValue;
		}
	}

}
