package fr.pcsoft.wdandroid.modal;

import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Attente modale dans le fil de l'IHM : une boucle de messages imbriquée traite les messages du fil jusqu'à ce que
 * le message de fin (what == clé) parvienne au handler principal (voir MainHandler.handleMessage).
 */
public class ModalLoop
{
	private static int derniereCle = 0x10000;
	private static final Set<Integer> clesLiberees = Collections.synchronizedSet(new HashSet<Integer>());
	private static Method next = null;

	/** @return une nouvelle clé d'attente, à utiliser comme what du message de fin. */
	public static synchronized int newKey()
	{
		return ++derniereCle;
	}

	/** Donne un Looper au fil courant s'il n'en a pas (dialogues créés hors du fil principal). */
	public static void prepare()
	{
		if (Looper.myLooper() == null)
			Looper.prepare();
	}

	/** Appelé par le handler principal à la réception d'un message de fin. */
	public static void liberer(int key)
	{
		clesLiberees.add(key);
	}

	/**
	 * Traite les messages du fil courant jusqu'à la réception du message de fin de la clé.
	 * @param timeout 0 : sans limite (seule valeur utilisée)
	 */
	public static void waitModal(long timeout, int key, int mode, Object param)
	{
		MessageQueue queue = Looper.myQueue();
		try
		{
			if (next == null)
			{
				next = MessageQueue.class.getDeclaredMethod("next");
				next.setAccessible(true);
			}
			while (!clesLiberees.remove(key))
			{
				Message msg = (Message) next.invoke(queue);
				if (msg == null)
					return;
				msg.getTarget().dispatchMessage(msg);
			}
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
