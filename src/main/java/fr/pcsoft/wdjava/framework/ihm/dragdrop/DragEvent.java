/*
 * Immutable event holding a source, an index, a position and an accepted flag, all set once by the
 * constructor and read back through getters.
 */
package fr.pcsoft.wdjava.framework.ihm.dragdrop;

import java.util.EventObject;

public class DragEvent extends EventObject{
  private int index=0;
  private int position=0;
  private boolean accepted=false;
  public DragEvent(final Object source, final int index, final int position, final boolean accepted) {
    super(source);
    this.index=index;
    this.position=position;
    this.accepted=accepted;
  }

  public boolean isAccepted() {
    return accepted;
  }

  public int getPosition() {
    return position;
  }

  public int getIndex() {
    return index;
  }
}
