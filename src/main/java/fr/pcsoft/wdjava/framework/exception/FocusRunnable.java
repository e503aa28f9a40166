/*
 * A Runnable posted by FocusError.giveFocus that, when the UI dispatcher runs it, gives the focus
 * to the control captured at construction.
 */
package fr.pcsoft.wdjava.framework.exception;

import fr.pcsoft.wdjava.framework.ihm.Control;

class FocusRunnable implements Runnable {
    final FocusError outer;
    final Control control;

    FocusRunnable(FocusError focusError, Control target) {
        super();
        this.outer = focusError;
        this.control = target;
    }

    @Override
    public void run() {
        this.control.prendreFocus();
    }
}
