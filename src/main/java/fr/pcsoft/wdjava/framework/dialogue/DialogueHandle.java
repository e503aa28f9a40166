package fr.pcsoft.wdjava.framework.dialogue;

/** Handle returned by {@link DialogueFactory}. */
public interface DialogueHandle {
    String getText();

    void show();

    int getResult();

    void close();
}
