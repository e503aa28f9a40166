package fr.pcsoft.wdjava.framework.ihm.dragdrop;

import android.view.View;

/**
 * Fin d'un balayage assez long : l'aperçu de la ligne est retiré et la ligne se replie.
 */
final class SwipeRunnable implements Runnable
{
	private final ListDragHandler owner;
	/** Sens du balayage : 1 vers la droite, 2 vers la gauche. */
	final int direction;
	private final View view;
	private final int position;

	SwipeRunnable(ListDragHandler owner, int direction, View view)
	{
		this.owner = owner;
		this.direction = direction;
		this.view = view;
		this.position = owner.swipePosition;
	}

	@Override
	public void run()
	{
		owner.resetDrag();
		owner.swipeAnimator = new SwipeCollapser(owner, view, position);
		owner.swipeAnimator.start();
	}
}
