package fr.pcsoft.wdjava.framework.ihm.format;

/**
 * Post-filtre du masque de saisie ({@link MaskFormatter}) : le filtre de remplacement {@link ReplaceFilterE} sous le nom
 * que lui donne le masque (les post-filtres sont pris dans l'ordre du masque).
 */
class CanadaSecuNumberPostFilter extends ReplaceFilterE {
  CanadaSecuNumberPostFilter(MaskFormatter maskFormatterParent) {
    super(maskFormatterParent);
  }
}
