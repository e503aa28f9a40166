/*
 * Stores node values and free key/value strings in the project's Android SharedPreferences, taken
 * from WDProjet.getInstance().getPreferences(); when that is null, each operation does nothing and
 * returns null or false. A full key joins a lowercased section and entry with getSeparator(). A
 * node value is saved with the node's QUID and checksum and returned only while both still match.
 * Settings, fields and flags writes do nothing, and window, field and global reads return null.
 * Edits are saved with Editor.commit.
 */
package fr.pcsoft.wdjava.framework.persistence;

import android.content.SharedPreferences;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDObjetAPCodeExtended;
import fr.pcsoft.wdjava.framework.ihm.PersistentElement;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.file.StringUtils;

import java.util.StringTokenizer;

public class PreferencesStore extends PersistenceStore {	

    @Override
    public int getType(){
    	return 0;
    }


    /**
     * By use: index 0 is the checksum suffix, 1 the QUID suffix, 2 the value suffix, and 3 a
     * pattern that splitKey strips.
     */
    private static final String[] keys;
    
	// Decodes a string literal masked with a rotating XOR key.
	private static String decode( char[] chars ){
		final int size = chars.length;
		for(int i = 0; size > i; ++i){
			char currentChar = chars[i];
			char mask;
			switch(i % 5){
			case 0:
				mask = 53;
				break;
			case 1:
				mask = 6;
				break;
			case 2:
				mask = 3;
				break;
			case 3:
				mask = 121;
				break;
			default:
				mask = 111;
				break;
			}
			// Masks in place the new array that prepareChars built with toCharArray, so no shared
			// data is touched.
			chars[ i ] = (char) ( currentChar ^ mask );
		}
		String goodString = new String(chars).intern();
		return goodString;
	}
	
	private static char[] prepareChars(String origin){
		char[] chars = origin.toCharArray();
		if (chars.length == 1){
			chars[0] = (char) (chars[0]^0x6f);
		}
		return chars;
	}
	
	static {
		String[] keysTemp = new String[4];
		keysTemp[0] = decode(prepareChars("")); 

		keysTemp[1] = decode(prepareChars(""));
		keysTemp[2] = decode(prepareChars(""));
		keysTemp[3] = decode(prepareChars(""));
		
		keys = keysTemp;
    }    
		
    /**
     * The path is ignored; all data lives in the project-wide preferences.
     */
    public PreferencesStore(String path){	
    }
    
	@Override
	public void writeSettings(String storePage, String sonPageLastPage, String x, String y, String valueSonKey) {
	}
	
	@Override
	public void writeFields(String key, String nbSelected, String x, String y, String w, String h, String columnsWidths, String sonKey, boolean isWebUTF8) {
	}
	
	@Override
	public void writeFlags(String storePage, String sonPageLastPage, boolean isMemSizeMode, boolean isMemPosMode, boolean isMemPageMode, boolean isW) {
	}

	@Override
	public WDEntier readNumber(PersistentElement node){
        return null;
    }
	
    @Override
    public  String readNodeValue(PersistentElement node) {
		String key = buildNodeName((WDObjetAPCodeExtended)node);

		 SharedPreferences preferences = WDProjet.getInstance()
					      .getPreferences();
		 String nameSaved = null;
		 if (preferences != null)
		 {
			  long validByID = preferences.getLong(
					  key + getSeparator() + keys[1], 0);
			  String validByName = preferences.getString(
					  key + getSeparator() + keys[0], "");
			  if (validByID == node.getQUID() && validByName.equals(node.getChecksum()))
			  {
				   nameSaved = preferences.getString(
						   key + getSeparator() + keys[2], null);
			  }
		 }
		 return nameSaved;
    }
    
	// Splits a full key into its lowercased section and its last entry.
	@Override
	public String[] splitKey(String keyVal) {
		String localKey = keyVal == null ? "" : keyVal;
		
		localKey = localKey.replaceAll(keys[3], "");
		
		// Every token except the last is appended to the section; the last token stays in attribut
		// and becomes the entry.
		StringTokenizer st = new StringTokenizer(localKey, ""); 
		StringBuffer key = new StringBuffer("");
		String attribut = "";
		while (st.hasMoreElements()){
			attribut = st.nextToken();
			if (st.countTokens()!=0){
				if (!key.equals(""))  {
					key.append("");
				}
				key.append(attribut);
				attribut = "";
			}
		}
		
		String[] keyTable = new String[2];
		// Both parts are normalized and lowercased, like the names buildNodeName produces, so free
		// keys and node keys share one case.
		keyTable[1] = StringUtils.normalizeName(attribut.toString()).toLowerCase();
		keyTable[0] = StringUtils.normalizeName(key.toString()).toLowerCase();
		return keyTable;
	}
    
	@Override
	public void writeNodeValue(PersistentElement node, String value) {
		String key = node.getNomNoeudPersistance();
		if (key.equals("") || node.getTypeSupportPersistance() != getType()) {
			key = buildNodeName((WDObjetAPCodeExtended)node);
			node.setNomNoeudPersistance(key, getType());
		}
		if (null == value)
		{
		     value = ""; 
		}
		SharedPreferences preferences = WDProjet.getInstance()
			      .getPreferences();
		if (preferences != null)
		{
		     SharedPreferences.Editor edit = preferences.edit();
		     edit.putString(key + getSeparator() + keys[2], value);
		     edit.putLong(key + getSeparator() + keys[1], node.getQUID());
		     edit.putString(key + getSeparator() + keys[0], node.getChecksum());
		     edit.commit();
		}
	}

	@Override
	public void writeValue(String strKey, String value) {
		String[] keyTable = splitKey(strKey);
		SharedPreferences preferences = WDProjet.getInstance().getPreferences();
		if (preferences != null) {
			SharedPreferences.Editor edit = preferences.edit();
			edit.putString(keyTable[0] + getSeparator() + keyTable[1], value);
			edit.commit();
		}
	}
	
	@Override
	public boolean removeValue(String strKeyToDelete) {
		boolean bOk = false;
		String[] keyTable = splitKey(strKeyToDelete);
		SharedPreferences preferences = WDProjet.getInstance().getPreferences();
		 
		if (preferences != null) {
			SharedPreferences.Editor edit = preferences.edit();
			String completeKey = keyTable[0] + getSeparator() + keyTable[1];
			 
			if (preferences.contains(completeKey)) {
				edit.remove(completeKey);
				bOk = true;
			} else {
				bOk = false;
				for (String key : preferences.getAll().keySet()) {
					if (key.startsWith(keyTable[0])
							&& key.lastIndexOf(getSeparator()) == keyTable[0]
									.length()) {
						edit.remove(key);
						bOk = true;
					}
				}
			}
			if (bOk) {
				edit.commit();
			}
		}
		return bOk;
	}

	@Override
	public String readValue(String strKey) {
		String[] keyTable = splitKey(strKey);
		SharedPreferences preferences = WDProjet.getInstance().getPreferences();
		return preferences != null ? preferences.getString(keyTable[0] + getSeparator() + keyTable[1], null) : null;
	}

	@Override
	public String buildNodeName(WDObjetAPCodeExtended obj){
		
		StringBuffer buffer = new StringBuffer( "" );

		if (obj.isFenetre()) {
			buffer.append(obj._getNom());
		
		} else if (obj.isColonne()) {
			buffer.append(buildColumnName(obj));
		
		} else if (obj.isChamp()) {
			buffer.append(obj.getFenetreMere().getNomFenetre());
			buffer.append(buildElementPath( "", (PersistentElement)obj, "") );
			buffer.append( "" );
			buffer.append(obj._getNom());
		}
		String key = StringUtils.normalizeName(buffer.toString()).toLowerCase();
		obj.setNomNoeudPersistance(key, getType());
		return key;
	}
	
	@Override
	public String getSeparator(){
		return "";
	}


	@Override
	public boolean clearAll() {
	    boolean bOk = false;
	    SharedPreferences preferences = WDProjet.getInstance().getPreferences();
	 
	    if (preferences != null) {
	      SharedPreferences.Editor edit = preferences.edit();
	      edit.clear();
	      edit.commit();
	      bOk = true;
	    } 
	    return bOk;
	  }

	@Override
	public WDEntier[] readWindowValues(WDFenetre oFen) {
		WDEntier[] pParam = null;

		return pParam;
	}

	@Override
	public WDEntier[] readFieldValues(WDObjetAPCodeExtended oFen) {
		WDEntier[] pParam = null;

		return pParam;
	}


	@Override
	public WDEntier[] readGlobalValues() {
		WDEntier[] pParam = null;		
		return pParam;
	}

}
