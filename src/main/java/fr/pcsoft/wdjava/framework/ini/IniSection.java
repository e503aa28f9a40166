package fr.pcsoft.wdjava.framework.ini;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Une section d'un fichier INI. Celle ci comporte un nom et une liste d'entrées
 * (qui sont des paires clé = valeur).
 * 
 */
public class IniSection {
   public static final char  CARACTERE_DEBUT = '[';
   public static final char  CARACTERE_FIN   = ']';
   private static final int  BUFFER_SIZE     = 1024;
   private static final char COMMENT_PREFIX = ';';
   private static final char[] SECTION_DELIMITERS       = {CARACTERE_DEBUT, CARACTERE_FIN};
   private static final String NAME_SEPARATOR = decode( decode( "" ) );
   private static final char KEY_VALUE_SEPARATOR = '=';
   /**
    * Nom de la section. Si le nom est invalide en cours de charchement, le nom
    * est mis à l'initialisation d'un nom vide.
    */
   private String            name;
   /**
    * Liste des entrées de la section. La liste <b>entries</b> est une table de
    * hash qui part des clés nominales des entrées de la section et qui
    * pointent sur le véritable objet <code> IniEntry</code> contenu dans la
    * section.
    */
   private Map               entries;

   /**
    * Constructeur.
    * 
    * @param _name
    *           Le nom de la section.
    */
   public IniSection(String _name) {
      super();
      if(!isValidName(_name)){
         _name = "";
      }
      name = _name;
      entries = new HashMap();
   }

   public String getName() {
      return name;
   }

   /**
    * Renvoie les noms des entrées de la section, chacun suivi du séparateur.
    * 
    * @return Les noms concaténés.
    */
   public String getEntryNames(){
      final StringBuffer sb = new StringBuffer("");
      for(Iterator iter = entries.values().iterator(); iter.hasNext();){
         final IniEntry entry = (IniEntry)iter.next();
         sb.append(entry.getName().trim()).append(NAME_SEPARATOR);
      }
      return sb.toString();
   }

   /**
    * Indique si une entrée est contenu dans la section.
    * 
    * @param _name
    *           Clé de l'entrée à vérifier.
    * @return true si l'entrée est trouvé sinon false.
    */
   public boolean hasEntry(String _name){
      _name = StringKeys.normalizeKey(_name);
      return entries.containsKey(_name);
   }

   /**
    * Renvoi l'objet de l'entrée contenu dans cette section selon sa clé
    * nominale.
    * 
    * @param _name
    *           Clé à rechercher.
    * @return L'objet de l'entrée lorsqu'il a été trouvé sinon null.
    */
   private IniEntry getEntry(String _name){
      final Object obj = entries.get(_name);
      return (IniEntry)obj;
   }

   /**
    * Charge le contenu de cette section. Le chargement se termine soit à la fin
    * du contenu du fichier, soit en rencontrant un autre nom de section.
    * 
    * @param _reader
    *           Reader qui sert à charger le fichier INI.
    * @exception IOException
    *              Erreur.
    */
   public void load(BufferedReader _reader) throws IOException{
      while(_reader.ready()){
         _reader.mark(IniSection.BUFFER_SIZE);
         final String line = _reader.readLine().trim();
         if(line.length()>0 && line.charAt(0)==IniSection.CARACTERE_DEBUT){
            _reader.reset();
            break;
         }
         if(!line.equals("") && line.charAt(0)!=COMMENT_PREFIX){
            int egal = -1;
            for(int i=0,n=line.length();i<n && egal<0;i++){
               if(line.charAt(i) ==KEY_VALUE_SEPARATOR){
                  egal = i;
               }
            }
            if(egal!=0){
               if(egal<0){
                  setValue(line, "");
               }else{
                  final String key = line.substring(0,egal);
                  final String value = line.substring(egal+1);
                  setValue(key, value);
               }
            }
         }
      }
   }

   /**
    * Sauvegarde le contenu de la section dans le Writer filtré.
    * 
    * @param pw
    *           Writer filtré où le contenu de la section doit être sauvé.
    * @exception IOException
    *              Erreur.
    */
   public void save(PrintWriter pw) throws IOException{
      final Iterator iter = entries.values().iterator();
      while(iter.hasNext()){
         final IniEntry entry = (IniEntry)iter.next();
         pw.println(entry.toString());
      }
      if(pw.checkError()){
         throw new IOException();
      }
   }

   /**
    * Renvoi le nom de la section mis en forme de la façon suivante: [nom de la
    * section].
    * 
    * @return Représentation celon la forme que doit prendre un nom de section.
    */
   private String toHeader(){
      return IniSection.CARACTERE_DEBUT+name.trim()+ ']';
   }

   /**
    * Recherche la valeur d'une entrée selon sa clé nominale.
    * 
    * @param _name
    *           Clé de l'entrée à rechercher.
    * @return Valeur de l'entrée trouvée. Sinon <b>null</b> si aucune entrée ne
    *         possède la clé spécifiée. Il ne faut pas confondre <b>null</b> et
    *         valeur vide "". La valeur vide est valide contrairement à
    *         <b>null</b> qui indique que la clé ne correspond à aucune entrée.
    */
   public String getValue(String _name){
      _name = StringKeys.normalizeKey(_name);
      return hasEntry(_name)?getEntry(_name).getValue():null;
   }

   /**
    * Fixe la valeur d'une entrée dans la section. Si l'entrée n'existe pas
    * encore dans cette section, celle ci est créée et ajoutée à la section.
    * 
    * @param _name
    *           Clé de l'entrée à fixer.
    * @param _value
    *           Valeur à fixer.
    * @return true.
    */
   public boolean setValue(String _name, String _value){
      final String key = StringKeys.normalizeKey(_name);
      if(hasEntry(key)){
         return getEntry(key).setValue(_value);
      }
         final IniEntry entry = new IniEntry(_name, _value);
         entries.put(key,entry);
      return true;
   }

   /**
    * Supprime de la section l'entrée correspondant à clé spécifiée. Si l'entrée
    * n'existe pas, la fonction n'a pas d'effet sur la section.
    * 
    * @param _name
    *           Clé de l'entrée à supprimer.
    */
   public boolean remove(String _name){
      boolean ok = false;
      _name = StringKeys.normalizeKey(_name);
      if(hasEntry(_name)){
         entries.remove(_name);
         ok = true;
      }
      return ok;
   }

   /**
    * Nettoie la section : vide chaque entrée, puis la table des entrées et le
    * nom de la section.
    */
   public void clear(){
      name = null;
      if(entries!=null){
         for(Iterator iter = entries.values().iterator(); iter.hasNext();){
            IniEntry entry = (IniEntry)iter.next();
            if(entry!=null){
               entry.clear();
            }
         }
         entries.clear();
         entries = null;
      }
   }

   /**
    * Indique si le nom passé en paramètre est valable pour une section. Sont
    * considérés comme valables tous les noms qui possèdent au moins un
    * caractère et qui ne contiennent pas les caractères spéciaux des sections
    * (CARACTERE_DEBUT et CARACTERE_FIN).
    * @param _name chaine à vérifier.
    * @return vrai si nom valide
    */
   private static boolean isValidName(String _name){
      if(_name.trim().equals("")){
         return false;
      }
      for(int i=0;i<IniSection.SECTION_DELIMITERS.length;i++){
         if(_name.indexOf(IniSection.SECTION_DELIMITERS[i])>=0){
            return false;
         }
      }
      return true;
   }
   private static String decode( final char[] arr ) {
      for( int nLength = arr.length , i = 0 ; nLength>i  ; i++ ) {
         arr[ i ] ^= (i%5)==0 ? 49:((i%5)==1 ? 45:((i%5)==2 ? 28:((i%5)==3 ? 76:53)));
      }
      return new String( arr ).intern();
   }
   private static char[] decode( final String s ) {
      char[] arr = s.toCharArray();
      if( arr.length == 1 ) {
         arr[ 0 ] ^= 53;
      }
      return arr;
   }
}
