/*
 * Uppercases the inserted text and, for a typed digit or space, appends a space when the keystroke
 * completes a group of four non-space characters.
 */
package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.framework.ihm.InputControl;
import fr.pcsoft.wdjava.framework.file.StringUtils;

/**
 * Filtre de saisie qui insère un espace après chaque groupe de quatre caractères.
 */
class GroupingSpaceFilter implements TextFilter {
  final MaskFormatter maskFormatter;

  GroupingSpaceFilter(MaskFormatter maskFormatterParent) {
    maskFormatter  = maskFormatterParent;
  }


  /**
   * {@inheritDoc}
   * @see TextFilter#filter(String, int, InputControl)
   */
  @Override
  public String filter(String p_strText,int p_nPositionCurseur,InputControl p_aControle) {
    String           texte;
    String           texteAffiche;

    texte = p_strText.toUpperCase();
    if (texte.length() == 1) {
      char cLettre = texte.charAt(0);
      if (Character.isDigit(cLettre) || cLettre == ' ') {
        texteAffiche = p_aControle.getTexteAffiche();
        String tcTest = StringUtils.replace(texteAffiche," ","");
        // With 7 characters shown without spaces, 7%4=3, so the 8th is followed by a space; the
        // bound under 42 makes the space after the 40th the last one.
        if(tcTest.length() % 4 == 3 && tcTest.length() < 42) {
          texte = texte + " ";
          // Both entries get the displayed length plus the character and space inserted.
          MaskFormatter.matchPositions[0] = texteAffiche.length() + 2;
          MaskFormatter.matchPositions[1] = texteAffiche.length() + 2;
        }
      }
    }
    return texte;
  }

}
