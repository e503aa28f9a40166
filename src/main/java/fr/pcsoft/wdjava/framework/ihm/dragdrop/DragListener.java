package fr.pcsoft.wdjava.framework.ihm.dragdrop;

public interface DragListener {
    boolean onDrag(final int numLine);
    // Permet de confirmer l'autorisation du drop.
    boolean onDrop(final int oldNumLine,final int newNumLine);
  }
