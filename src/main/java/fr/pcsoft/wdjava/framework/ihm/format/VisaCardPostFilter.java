package fr.pcsoft.wdjava.framework.ihm.format;

/**
 * Post-filtre du masque de saisie ({@link MaskFormatter}) : le filtre de remplacement {@link ReplaceFilterB} sous le nom
 * que lui donne le masque (les post-filtres sont pris dans l'ordre du masque).
 */
class VisaCardPostFilter extends ReplaceFilterB {
  VisaCardPostFilter(MaskFormatter maskFormatterParent) {
    super(maskFormatterParent);
  }
}
