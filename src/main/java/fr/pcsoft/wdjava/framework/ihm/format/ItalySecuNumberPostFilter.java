package fr.pcsoft.wdjava.framework.ihm.format;

/**
 * Post-filtre du masque de saisie ({@link MaskFormatter}) : le filtre de remplacement {@link ReplaceFilterH} sous le nom
 * que lui donne le masque (les post-filtres sont pris dans l'ordre du masque).
 */
class ItalySecuNumberPostFilter extends ReplaceFilterH {
  ItalySecuNumberPostFilter(MaskFormatter maskFormatterParent) {
    super(maskFormatterParent);
  }
}
