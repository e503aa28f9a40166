package fr.pcsoft.wdjava.framework.file;

import android.os.Message;

import fr.pcsoft.wdandroid.modal.ModalLoop;
import fr.pcsoft.wdjava.framework.thread.MainHandler;

/**
 * Tâche lancée depuis le thread UI puis attendue dans une boucle modale : execute() démarre le travail
 * (une activité, une capture...) et l'écouteur qui en reçoit la fin appelle finish().
 */
public abstract class BackgroundTask {
	private Object result = null;
	private Exception error = null;
	private int key = 0;

	/**
	 * Démarre le travail de la tâche.
	 */
	protected void execute() {
		onExecute();
	}

	protected void onExecute() {
	}

	/**
	 * Démarre la tâche puis attend sa fin sans bloquer les messages du thread UI.
	 *
	 * @param nTimeout délai maximum de l'attente (0 : sans limite)
	 * @param sMessage message de l'attente ("" : aucun)
	 * @param nMode mode de l'attente modale
	 * @throws Exception l'erreur signalée par la tâche
	 */
	public final void execute(int nTimeout, String sMessage, int nMode) throws Exception {
		error = null;
		key = ModalLoop.newKey();
		execute();
		ModalLoop.waitModal(nTimeout, key, nMode, null);
		if (error != null) {
			throw error;
		}
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}

	/**
	 * Termine la tâche : libère l'attente.
	 */
	public void finish() {
		Message.obtain(MainHandler.getHandler(), key).sendToTarget();
	}

	/**
	 * Termine la tâche sans résultat.
	 */
	public void abort() {
		finish();
	}

	/**
	 * Termine la tâche sur une erreur, levée par execute(int,String,int).
	 */
	protected void fail(Exception e) {
		error = e;
		finish();
	}

	protected void setError(Exception e) {
		fail(e);
	}
}
