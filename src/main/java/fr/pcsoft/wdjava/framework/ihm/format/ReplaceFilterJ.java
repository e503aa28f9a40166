package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.framework.ihm.InputControl;
import fr.pcsoft.wdjava.framework.file.StringUtils;

/**
 * Filtre de remplacement de texte.
 */
class ReplaceFilterJ implements TextFilter {
  private static final String[]  texts   = {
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
    for(i=0;nMax>i;i++) {
      cLetter = tcResult[i];
      switch( i % 5 ) {
      case  0 : nNumeroLettre = 124; break;
      case  1 : nNumeroLettre = 95; break;
      case  2 : nNumeroLettre = 34; break;
      case  3 : nNumeroLettre = 10; break;
      default : nNumeroLettre = 87; break;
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
    char[] tcChar = p_strString.toCharArray();
    if (tcChar.length == 1) {
      tcChar[0] ^= 87;
    }

    return tcChar;
  }

  final MaskFormatter maskFormatter;

  ReplaceFilterJ(MaskFormatter maskFormatterParent) {
    maskFormatter  = maskFormatterParent;
  }



  /**
   * {@inheritDoc}
   * @see TextFilter#filter(String, int, InputControl)
   */
  @Override
  public String filter(String p_strText,int p_nPositionCurseur,InputControl p_aControle) {
    return StringUtils.substitute(p_strText,texts[0],texts[1]);
  }

}
