package fr.pcsoft.wdandroid.app;

import fr.pcsoft.wdandroid.modal.ModalLoop;

/** Autre nom de {@link ModalLoop} (prepare()). */
public class AppStateHelper extends ModalLoop
{
}
