package fr.pcsoft.wdjava.framework.ini;

import java.util.StringTokenizer;

/**
 * Une entrée d'un fichier INI. Il s'agit d'une paire de deux chaines de
 * caractères NomClé VALEUR.
 * 	
 */
class IniEntry {
	/**
	 * Nom de la clé. La clé est le nom de l'entrée tel qu'il est visible
	 * dans le fichier INI, c'est à dire avec ses espaces et sa casse.
	 * Exemple : Abcd e ou AbCd...
	 * Si le nom est invalide en cours de charchement, le nom est mis à l'initialisation à vide.
	 */
	private String name;

	/**
	 * Valeur de l'entrée.
	 */
	private String value;

	private static final String DELIMITERS = decode( decode( "" ) );
	private static final char EQUALS_SIGN = '=';

	/**
	 * Constructeur.
	 * @param _name Nom de la clé.
	 * @param _value Valeur entrée.
	 */
	public IniEntry(String _name, String _value){
		super();
		if( !isValidName( _name ) ) {
      _name = "";
   }
		name = _name;
		value = _value;
		setValue(value);
	}

	/**
	 * Renvoi le nom de la clé.
	 * @return nom
	 */
	public String getName() {
		return name;
	}

	/**
	 * Renvoi la valeur de l'entrée.
	 * @return valeur
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Fixe la valeur de l'entrée. Les caractères délimiteurs sont retirés de
	 * la valeur.
	 * @param _value valeur à fixer.
	 * @return toujours vrai.
	 */
	public boolean setValue(String _value) {
		if(_value==null) {
         value = _value;
		} else {
         final StringTokenizer parser = new StringTokenizer(_value.trim(), DELIMITERS);
			final StringBuffer sb = new StringBuffer();
			while(parser.hasMoreTokens()){
				sb.append(parser.nextToken());
			}
			value = sb.toString();
		}
		return true;
	}

	/**
	 * Nettoyer l'entrée.
	 */
	public void clear(){
		name = null;
		value = null;
	}

	/**
	 * Vérifie si le nom passé en paramètre est valable pour une clé. Sont
	 * considérés comme valables tous les noms qui possèdent au moins un
	 * caractère et qui ne contiennent pas le symbole "égal" (=).
	 * @param _name à tester.
	 * @return vrai si nom valide.
	 */
	private static boolean isValidName(String _name){
		return !_name.trim().equals("") && _name.indexOf( EQUALS_SIGN) <0;

	}

	/**
	 * Renvoi la représentation celon la forme que doit prendre une entrée dans
	 * un fichier INI. Cette fonction "post-formate" l'entrée pour correspondre
	 * à un format valide pour le fichier INI.
	 * @return Représentation celon la forme que doit prendre une entrée dans un fichier INI.
	 */
	@Override
	public String toString() {
		return name.trim()+" = "+value.trim();
	}
	private static String decode( final char[] arr ) {
      for( int nLength = arr.length , i = 0 ; nLength>i  ; i++ ) {
         arr[ i ] ^= (i%5)==0 ? 110:((i%5)==1 ? 63:((i%5)==2 ? 74:((i%5)==3 ? 63:91)));
      }
      return new String( arr ).intern();
   }
   private static char[] decode( final String s ) {
      char[] arr = s.toCharArray();
      if( arr.length == 1 ) {
         arr[ 0 ] ^= 91;
      }
      return arr;
   }
}
