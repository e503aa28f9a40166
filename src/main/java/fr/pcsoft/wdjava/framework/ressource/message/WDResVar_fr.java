/*
 * Supplies a second French resource bundle, built the same way with its own cyclic XOR key of 120,
 * 7, 61, 100 and 9. decode applies that key after toXorChars, and getContents returns the five
 * decoded key-value rows.
 */
package fr.pcsoft.wdjava.framework.ressource.message;

import java.util.ListResourceBundle;

public class WDResVar_fr extends ListResourceBundle {
  
  final static Object[][] contents = { { decode(toXorChars("")),decode(toXorChars(""))}, 
  { decode(toXorChars("")),decode(toXorChars(""))},
  { decode(toXorChars("")),decode(toXorChars(""))},
  { decode(toXorChars("")),decode(toXorChars(""))},
  { decode(toXorChars("")),decode(toXorChars(""))},
  };

 
  // Déchiffre les caractères par XOR avec une clé cyclique de cinq valeurs.
  private static String decode(char[] data) {
    int length = data.length;
    for (int i = 0; length > i; i++) {
      char ch = data[i];
      int key;
      switch (i % 5) {
        case 0:
          key = 120;
          break;
        case 1:
          key = 7;
          break;
        case 2:
          key = 61;
          break;
        case 3:
          key = 100;
          break;
        default:
          key = 9;
          break;
      }
      data[i] = (char) (key ^ ch);
    }
    return new String(data).intern();
  }

  // Convertit la chaîne en caractères ; une chaîne d'un seul caractère est pré-masquée.
  private static char[] toXorChars(String arg) {
    char[] data = arg.toCharArray();
    // A one-character literal gets 9 here and 120 at index 0 in decode, for a net mask of 9 ^ 120
    // = 113.
    if (data.length == 1) data[0]^=9;
    return data;
  }

  @Override
  public Object[][] getContents() {
    return contents;
  }
  
}
