package fr.pcsoft.wdjava.framework.ini;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.file.FileUtils;
import fr.pcsoft.wdjava.framework.logging.DebugLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lecture et écriture des clés d'un fichier INI : des sections [nom] suivies de lignes cle=valeur.
 */
public final class StringKeys {

   /**
    * @return la clé nominale d'une section ou d'une entrée (sans casse ni espaces autour).
    */
   public static String normalizeKey(String _key){
      return _key.trim().toLowerCase();
   }

   /**
    * @return la valeur de la clé de la section, ou la valeur par défaut si elle n'existe pas.
    */
   public static synchronized String read(String _section, String _key, String _default, String _path){
      final Map<String,IniSection> sections = load(_path);
      final IniSection section = sections!=null ? sections.get(normalizeKey(_section)) : null;
      final String value = section!=null ? section.getValue(_key) : null;
      return value!=null ? value : _default;
   }

   /**
    * Ecrit la valeur de la clé dans la section. Une clé NULL supprime la section, une valeur NULL supprime la clé.
    * @return faux si la section ou la clé à supprimer n'existe pas, ou si le fichier n'a pu être lu ou écrit.
    */
   public static synchronized boolean write(String _section, WDObjet _key, WDObjet _value, String _path){
      final Map<String,IniSection> sections = load(_path);
      if(sections==null) return false;
      final String name = normalizeKey(_section);
      IniSection section = sections.get(name);
      boolean ok;
      if(_key==WDObjet.NULL){
         ok = sections.remove(name)!=null;
      }else if(_value==WDObjet.NULL){
         ok = section!=null && section.remove(_key.getString());
      }else{
         if(section==null){
            section = new IniSection(_section);
            sections.put(name, section);
         }
         ok = section.setValue(_key.getString(), _value.getString());
      }
      return ok && save(sections, _path);
   }

   private static Map<String,IniSection> load(String _path){
      final Map<String,IniSection> sections = new LinkedHashMap<String,IniSection>();
      final File file = FileUtils.toFile(_path);
      if(file.exists()){
         try(BufferedReader reader = new BufferedReader(new FileReader(file))){
            for(String line; (line = reader.readLine())!=null;){
               line = line.trim();
               if(line.length()>1 && line.charAt(0)==IniSection.CARACTERE_DEBUT && line.charAt(line.length()-1)==IniSection.CARACTERE_FIN){
                  final IniSection section = new IniSection(line.substring(1, line.length()-1));
                  section.load(reader);
                  sections.put(normalizeKey(section.getName()), section);
               }
            }
         }catch(IOException e){
            DebugLog.logError(_path, e);
            return null;
         }
      }
      return sections;
   }

   private static boolean save(Map<String,IniSection> _sections, String _path){
      try(PrintWriter pw = new PrintWriter(new FileWriter(FileUtils.toFile(_path)))){
         for(IniSection section : _sections.values()){
            pw.println(IniSection.CARACTERE_DEBUT+section.getName()+IniSection.CARACTERE_FIN);
            section.save(pw);
         }
         return !pw.checkError();
      }catch(IOException e){
         DebugLog.logError(_path, e);
         return false;
      }
   }
}
