/*
 * Abstract factory for four kinds of dialog handle: text entry tied to a parent window, selection,
 * an operation between two files, and input. Subclasses decide how each one is built; callers then
 * drive it through DialogueHandle's show, getText, getResult and close.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import fr.pcsoft.wdjava.framework.ihm.Window2;

import java.io.File;

/** Creates {@link DialogueHandle} instances. */
public abstract class DialogueFactory {
    public abstract DialogueHandle createTextDialog(Window2 parentWin, String title, String msg,
                                                    String prompt, String mask );

    public abstract DialogueHandle createSelectDialog(String title, String msg, String choice,
                                                      String subtitle, String reserved, int msgLen );

    public abstract DialogueHandle createFileDialog(File from, File to);

    public abstract DialogueHandle createInputDialog(String title, String msg, String liste,
                                                     String subtitle, String reserved, int msgLenFallback );
}
