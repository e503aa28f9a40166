package fr.pcsoft.wdjava.framework.ihm.dragdrop;

/**
 * Reçoit la fin du balayage d'une ligne de liste.
 */
public interface SwipeCallback
{
	/** La ligne balayée a fini de se replier. */
	void onPostSwipe(int position);
}
