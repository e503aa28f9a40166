/*
 * Slides a swiped row's floating image back to its starting horizontal offset, using the list's
 * handler to move it 10 dp every 5 ms. start resets the alpha and posts the first step. Each run
 * moves dragParams.x toward rawOffsetX and reposts itself until the image arrives. cancel then
 * shows the row again, queues the selector restore and resets the handler's drag state. All of
 * this state is read from and written to the owning ListDragHandler directly.
 */
package fr.pcsoft.wdjava.framework.ihm.dragdrop;

import android.view.View;

import fr.pcsoft.wdjava.framework.ihm.thread.ThreadUtils;
import fr.pcsoft.wdjava.framework.ihm.image.BitmapTransforms;

final class SnapBackAnimator implements Runnable {
	private View view;
	final ListDragHandler owner;
	private boolean running;

	SnapBackAnimator(final ListDragHandler owner, final View view) {
		this.owner = owner;
		this.running = false;
		this.view = view;
	}

	public final void clearView() {
		view = null;
	}

	public void cancel() {
		if (running) {
			running = false;
			owner.listView.removeCallbacks(this);
			if (owner.dragImage != null) {
				if (owner.dragImage.getParent() != null) {
					// In swipe mode updateDragPosition computes x as rawOffsetX + x -
					// touchOffsetX, so passing touchOffsetX pins the image exactly at rawOffsetX.
					owner.updateDragPosition(owner.touchOffsetX, 0);
				}
			}
			if (view != null) {
				view.setVisibility(View.VISIBLE);
			}
			ThreadUtils.post(new SelectorRestorer(this));
			owner.resetDrag();
		}
	}

	public final boolean isRunning() {
		return running;
	}

	public void start() {
		running = true;
		if (owner.dragImage != null) {
			owner.dragImage.setAlpha(255); // Reinitialisation de l'alpha
			owner.listView.getHandler().post(this);
		}
	}

	@Override
	public void run() {
		if (owner.dragImage != null) {
			if (owner.dragImage.getParent() != null) {
				int pos = owner.dragParams.x;
				// With rawOffsetX 0 and a 30 px step, x = -50 moves to -20, then reaches 0 and
				// cancels.
				if (pos < owner.rawOffsetX) {
					pos = Math.min(owner.rawOffsetX, pos + BitmapTransforms.dpToPx(10));
					if (pos >= owner.rawOffsetX) {
						cancel();
						return;
					}
				} else {
					pos = Math.max(owner.rawOffsetX, pos - BitmapTransforms.dpToPx(10));
					if (pos <= owner.rawOffsetX) {
						cancel();
						return;
					}
				}
				// Adding touchOffsetX and subtracting rawOffsetX cancels the offsets
				// updateDragPosition applies, so the image lands at pos.
				owner.updateDragPosition(pos + owner.touchOffsetX - owner.rawOffsetX, 0);
				owner.dragImage.invalidate();
				owner.listView.getHandler().postDelayed(this, 5);
			}
		}
	}
}
