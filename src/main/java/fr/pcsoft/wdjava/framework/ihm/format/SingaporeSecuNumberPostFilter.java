package fr.pcsoft.wdjava.framework.ihm.format;

/**
 * Post-filtre du masque de saisie ({@link MaskFormatter}) : le filtre de remplacement {@link ReplaceFilterI} sous le nom
 * que lui donne le masque (les post-filtres sont pris dans l'ordre du masque).
 */
class SingaporeSecuNumberPostFilter extends ReplaceFilterI {
  SingaporeSecuNumberPostFilter(MaskFormatter maskFormatterParent) {
    super(maskFormatterParent);
  }
}
