/*
 * Declares one action that takes no arguments and returns nothing.
 */
package fr.pcsoft.wdjava.framework;

public interface Callback {

    void run();
}
