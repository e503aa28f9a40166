package fr.pcsoft.wdjava.framework.ihm.format;

/**
 * Position du curseur et longueurs minimale et maximale d'un texte formaté.
 */
class MaskCursor {
  final DateTimeMask dateTimeMask;

  private int  position ; // Position initiale
  private int  maxLength; // Longueur maximale après formatage
  private int  minLength; // Longueur minimale après formatage
  /**
   * Constructeur par défaut.
   * 
   * @param p_DateTimeMask Masque parent.
   * @param p_strDecoupe Découpage de la chaine de caractères.
   * @param position Position du curseur.
   * @param maxLength Longueur maximale du texte après formatage.
   * @param minLength Longueur minimale du texte après formatage.
   */
  public MaskCursor(DateTimeMask p_DateTimeMask,String p_strDecoupe,int position,int maxLength,int minLength) {
    this.dateTimeMask = p_DateTimeMask;
    this.position    = position;
    this.maxLength  = 15;
    this.minLength  = 0;
    int nPositionInitiale = this.position;
    this.maxLength  = maxLength;
    this.minLength  = minLength;
}


  /**
   * Retourne la longueur minimale après formatage.
   * @return Longueur minimale après formatage.
   */
  public int getMinLength() {
    return minLength;
  }


  /**
   * Positionne la position courante du curseur.
   * @param position Position du curseur.
   */
  public void setPosition(int position) {
    this.position = position;
  }


  /**
   * Retourne la longueur maximale après formatage.
   * @return Longueur maximale après formatage.
   */
  public int getMaxLength() {
    return maxLength;
  }

  /**
   * Retourne la position du curseur.
   * @return Position du curseur.
   */
  public int getPosition() {
    return position;
  }
}
