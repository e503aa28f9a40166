/*
 * Filters single keystrokes for dash-separated digit groups. A digit that would overflow the
 * current group is dropped, and the digit that fills a group gets a dash appended. Filling the
 * fourth group also appends a computed check digit. Caps of later groups shrink with the lengths
 * of earlier ones, and each append writes the new cursor position to the static
 * MaskFormatter.matchPositions.
 */
package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.framework.ihm.InputControl;
import fr.pcsoft.wdjava.framework.file.StringUtils;

/**
 * Filtre de saisie par groupes de chiffres séparés par des tirets, avec calcul d'un chiffre de contrôle.
 */
class ChecksumFilter implements TextFilter {
  final MaskFormatter maskFormatter;

  ChecksumFilter(MaskFormatter maskFormatterParent) {
    maskFormatter  = maskFormatterParent;
  }


  /**
   * {@inheritDoc}
   * @see TextFilter#filter(String, int, InputControl)
   */
  @Override
  public String filter(String p_strText,int p_nPositionCurseur,InputControl p_aControle) {
    String          texte;
    String          texteAffiche;

    texte = p_strText;
    // Only a one-character insertion is checked; longer or empty text passes unchanged.
    if (texte.length() == 1) {
      char cLettre = texte.charAt(0);
      if (Character.isDigit(cLettre) || cLettre == '-') {
        texteAffiche = p_aControle.getTexteAffiche();
        // Limit -1 keeps a trailing empty group, so right after a dash the index equals the number
        // of dashes and the last group has size 0.
        String tcTest[] = texteAffiche.split("-",-1);
        int nIndice = tcTest.length-1;
        int nSize = tcTest[nIndice].length();
        switch(nIndice) {
        case   0 :
          // Group 0 holds at most 3 digits, but a dash is still accepted when the group is full.
          if(nSize == 3 && cLettre != '-')
            texte = "";
          else
            if(Character.isDigit(cLettre) && nSize == 2) {
              texte = texte + "-";
              // Both entries get the displayed length plus the digit and dash just inserted.
              MaskFormatter.matchPositions[0] = texteAffiche.length() + 2;
              MaskFormatter.matchPositions[1] = texteAffiche.length() + 2;
            }
          break;
        case   1 :
          if(nSize == 5 && cLettre != '-')
            texte = "";
          else
            if(Character.isDigit(cLettre) && nSize == 4) {
              texte = texte + "-";
              MaskFormatter.matchPositions[0] = texteAffiche.length() + 2;
              MaskFormatter.matchPositions[1] = texteAffiche.length() + 2;
            }
          break;
        case   2 :
          // Groups 1 and 2 share a cap of 8 digits: with 5 digits in group 1, group 2 takes 3 and
          // the dash is appended with its 3rd digit.
          if(nSize == 8 - tcTest[1].length() && cLettre != '-')
            texte = "";
          else
            if(Character.isDigit(cLettre) && nSize == 7 - tcTest[1].length()) {
              texte = texte + "-";
              MaskFormatter.matchPositions[0] = texteAffiche.length() + 2;
              MaskFormatter.matchPositions[1] = texteAffiche.length() + 2;
            }
          break;
        case   3 :
          if(nSize == 9 - (tcTest[1].length() + tcTest[2].length()) && cLettre != '-')
            texte = "";
          else
            if(Character.isDigit(cLettre) && nSize == 8 - (tcTest[1].length() + tcTest[2].length())) {
              texte = texte + "-";
              // Digits of the display with the keystroke inserted at the cursor, dashes removed.
              String strChiffres = StringUtils.replace((texteAffiche.substring(0,p_nPositionCurseur) + texte + texteAffiche.substring(p_nPositionCurseur)),"-","");
              int nMax = strChiffres.length();
              int nChecksum = 0;
              // Even positions weigh 1 and odd ones 3; for digits 1234 the sum is 1+6+3+12=22.
              for(int i = 0;i < nMax;i++) {
                cLettre = strChiffres.charAt(i);
                if(i%2 == 0)
                  nChecksum += Character.digit(cLettre,10);
                else
                  nChecksum += Character.digit(cLettre,10) * 3;
              }
              // A sum of 22 gives 10-2=8; a sum ending in 0 gives 10, which is mapped back to 0.
              nChecksum = 10 - nChecksum % 10;
              if(nChecksum == 10)
                nChecksum = 0;
              if(nChecksum != 10)
                tcTest[0] = texte + nChecksum;
              else
                tcTest[0] = texte + "";
              texte = tcTest[0];
              MaskFormatter.matchPositions[0] = texteAffiche.length() + tcTest[0].length();
              MaskFormatter.matchPositions[1] = texteAffiche.length() + tcTest[0].length();
            }
          break;
        case   4 :
          // After the fourth dash only digits pass; another dash is dropped.
          if(!Character.isDigit(cLettre))
            texte = "";
          break;
        }
      }
    }
    return texte;
  }

}
