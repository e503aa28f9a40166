/*
 * Filters single keystrokes of digits or a dot. A dot typed at the end of a display that already
 * ends in a dot is dropped. When the display equals one of two stored strings, a given digit is
 * replaced by a stored string and fixed cursor positions are written to
 * MaskFormatter.matchPositions.
 */
package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.framework.ihm.InputControl;

/**
 * Filtre de saisie des chiffres et du point.
 */
class DotInputFilter implements TextFilter {
  /**
   * Built once at class load; entries 0 and 1 are compared with the display, and entries 2 and 3
   * replace the keystroke.
   */
  private static final String[]  texts   = {
      decode( encode( "" ) ),
      decode( encode( "" ) ),
      decode( encode( "" ) ),
      decode( encode( "" ) )
  };


  /**
   * Permet de décoder une chaine pour le filtre.
   * @param p_tcChar Caractères à décoder.
   * @return Chaine décodée.
   */
  private static String decode(char[] p_tcChar) {
    char cLetter;
    int     i,nMax,nNumeroLettre;
    char  tcResult[];

    tcResult = p_tcChar;
    nMax = tcResult.length;
    // Each character is XORed with a key picked by its index modulo 5; the array is changed in
    // place, which is harmless because encode returns a new array from toCharArray.
    for(i=0;nMax>i;i++) {
      cLetter = tcResult[i];
      switch( i % 5 ) {
      case  0 : nNumeroLettre = 57; break;
      case  1 : nNumeroLettre = 80; break;
      case  2 : nNumeroLettre = 86; break;
      case  3 : nNumeroLettre = 17; break;
      default : nNumeroLettre = 102; break;
      }
      tcResult[i] = (char)(cLetter ^ nNumeroLettre);
    }
    return (new String(tcResult)).intern();
  }

  /**
   * Permet de coder une chaine pour le filtre.
   * @param p_strString Chaine à coder.
   * @return Caractères de la chaine.
   */
  private static char[] encode(String p_strString) {
    // Only a one-character string is altered here.
    char[] tcChar = p_strString.toCharArray();
    if (tcChar.length == 1) {
      tcChar[0] ^= 102;
    }

    return tcChar;
  }

  final MaskFormatter maskFormatter;

  DotInputFilter(MaskFormatter maskFormatterParent) {
    maskFormatter  = maskFormatterParent;
  }


  /**
   * {@inheritDoc}
   * @see TextFilter#filter(String, int, InputControl)
   */
  @Override
  public String filter(String p_strText,int p_nPositionCurseur,InputControl p_aControle) {
    String         texte;
    String         texteAffiche;

    texte         = p_strText;
    if ( texte.length() == 1 ) {
      if ( Character.isDigit(texte.charAt(0)) || texte.charAt(0) == '.' ) {
        texteAffiche = p_aControle.getTexteAffiche();
        int longueurTexteAffiche = texteAffiche.length();
        if ( texte.charAt(0) == '.' && longueurTexteAffiche > 0 && texteAffiche.charAt(longueurTexteAffiche-1) == '.') {
          // The dot is dropped only with no selection and the caret at the end; typed elsewhere or
          // over a selection, it passes.
          if ( p_aControle.getDebutSelection() == p_aControle.getFinSelection() &&
            p_aControle.getFinSelection() == longueurTexteAffiche ) {
            texte = "";
          }
        } else {
          if ( texteAffiche.equals(texts[0]) && texte.charAt(0) == '7' ) {
            texte = texts[2];
            MaskFormatter.matchPositions[0] = 3;
            MaskFormatter.matchPositions[1] = 9;
          } else
          if ( texteAffiche.equals(texts[1]) && texte.charAt(0) == '2' ) {
            texte = texts[3];
            MaskFormatter.matchPositions[0] = 3;
            MaskFormatter.matchPositions[1] = 8;
          }
        }
      }
    }
    return texte;
  }

}
