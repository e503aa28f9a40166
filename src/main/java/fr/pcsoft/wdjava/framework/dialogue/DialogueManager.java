package fr.pcsoft.wdjava.framework.dialogue;

/** Autre nom de {@link MessageBoxBase} : les messages passent par sa boîte de dialogue. */
public class DialogueManager
{
	private static final DialogueManager instance = new DialogueManager();

	public static DialogueManager getInstance()
	{
		return instance;
	}

	/** Message simple ; mode : un des MessageBoxBase.DIALOG_*. */
	public int showMessage(String message, int mode)
	{
		return MessageBoxBase.getInstance().showMessage(mode, message, null, 0);
	}

	public int showMessageBox(int mode, String message, String[] boutons, int defaut)
	{
		return MessageBoxBase.getInstance().showMessage(mode, message, boutons, defaut);
	}
}
