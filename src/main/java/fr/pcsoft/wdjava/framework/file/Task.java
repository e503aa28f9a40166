package fr.pcsoft.wdjava.framework.file;

public interface Task {

	/**
	 * Methode appele pour executer la tache
	 */
	public void run();
	
	/**
	 * @return true si la tache est terminee, false sinon
	 */
	public boolean isDone();
	
	/**
	 * @return vrai si la tache est annulee false sinon
	 */
	public boolean isCancelled();
}
