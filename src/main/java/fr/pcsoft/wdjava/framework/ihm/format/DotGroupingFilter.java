/*
 * Keeps only the digits of the inserted text and regroups them in pairs separated by dots,
 * starting with a single digit when the count is odd, so 12345 becomes 1.23.45 and 1234 becomes
 * 12.34.
 */
package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.framework.ihm.InputControl;

/**
 * Regroupe les chiffres saisis par paires séparées par des points.
 */
class DotGroupingFilter implements TextFilter {
  final MaskFormatter maskFormatter;

  DotGroupingFilter(MaskFormatter maskFormatterParent) {
    maskFormatter  = maskFormatterParent;
  }


  /**
   * {@inheritDoc}
   * @see TextFilter#filter(String, int, InputControl)
   */
  @Override
  public String filter(String p_strText,int p_nPositionCurseur,InputControl p_aControle) {
    String          texte;
    StringBuffer    tcResultat;

    texte = p_strText;
    // Empty text is returned as is; text with no digit becomes empty.
    if ( !texte.equals("") ) {
      int     i=0,nLongueur;
      char  cLettre;

      tcResultat = new StringBuffer();
      nLongueur = texte.length();

      // Extraction des chiffres
      StringBuffer sbText = new StringBuffer();
      for (i=0;i<nLongueur;++i) {
        cLettre = texte.charAt(i);
        if (Character.isDigit(cLettre)) {
          sbText.append(cLettre);
        }
      }
      nLongueur = sbText.length();

      // Emitting the odd digit first leaves an even count, so the pair loop never reads past the
      // end.
      if ( (nLongueur % 2)!=0 ) {
        tcResultat.append( (sbText.charAt(0)) );
        if ( nLongueur > 1 ) {
          tcResultat.append('.');
        }
        i=1;
      } else {
        i=0;
      }
      while(i<nLongueur) {
        tcResultat.append( (sbText.charAt(i)) );
        tcResultat.append( (sbText.charAt(i+1)) );
        // No dot follows the last pair.
        if ( (i+2) < nLongueur ) {
          tcResultat.append('.');
        }
        i += 2;
      }

      texte = tcResultat.toString();
    }

    return texte;
  }

}
