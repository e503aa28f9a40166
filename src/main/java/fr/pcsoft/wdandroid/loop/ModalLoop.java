package fr.pcsoft.wdandroid.loop;

/** Autre nom de {@link fr.pcsoft.wdandroid.modal.ModalLoop} : open() = newKey(), run() = waitModal(). */
public class ModalLoop extends fr.pcsoft.wdandroid.modal.ModalLoop
{
	public static int open()
	{
		return newKey();
	}

	public static void run(long timeout, int key, int mode, Object param)
	{
		waitModal(timeout, key, mode, param);
	}
}
