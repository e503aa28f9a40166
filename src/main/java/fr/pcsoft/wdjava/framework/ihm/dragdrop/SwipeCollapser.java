/*
 * Animates the removal of a swiped row on the list's handler, shrinking its height by 10 dp every
 * 5 ms. When the height reaches zero, finish restores the saved list selector, drops pending
 * callbacks and reports the position to the swipe callback. Its finally block then clears running
 * and restores the view's original height and visibility. A swipe on the last row of the list is
 * not animated, and run finishes at once.
 */
package fr.pcsoft.wdjava.framework.ihm.dragdrop;

import android.view.View;
import android.view.ViewGroup;

import fr.pcsoft.wdjava.framework.ihm.image.BitmapTransforms;

final class SwipeCollapser implements Runnable {
	private View view;
	final ListDragHandler owner;
	private int position = -1;
	private int originalHeight = 0;
	private boolean running = false;

	SwipeCollapser(final ListDragHandler owner, final View view, final int position) {
		this.owner = owner;
		this.view = view;
		this.position = position;
		// Read before any step shrinks the view, so finish can return the row to full height.
		originalHeight = view.getHeight();
	}

	public final void clearView() {
		view = null;
	}

	public void start() {
		running = true;
		owner.listView.getHandler().post(this);
	}

	public void finish() {
		if (running) {
			try {
				if (owner.savedSelector != null) {
					owner.listView.setSelector(owner.savedSelector);
					owner.savedSelector = null;
				}
				owner.listView.removeCallbacks(this);

				if (owner.callback != null) {
					owner.callback.onPostSwipe(position);
				}
			} finally {
				running = false;
				if (view != null) {
					if (owner.listView.getParent() != null) {
						ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
						layoutParams.height = originalHeight;
						view.setLayoutParams(layoutParams);
						view.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	public final boolean isRunning() {
		return running;
	}

	@Override
	public void run() {
		if (position == owner.listView.getCount() - 1) {
			finish();
		} else if (view != null) {
			if (view.getParent() != null) {
				// A 100 px row with a 30 px step goes to 70, 40, 10 and then 0, and reaching zero
				// calls finish.
				int height = Math.max(0, view.getHeight() - BitmapTransforms.dpToPx(10));
				ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
				layoutParams.height = height;
				view.setLayoutParams(layoutParams);
				if (height > 0) {
					owner.listView.getHandler().postDelayed(this, 5);
				} else {
					finish();
				}
			}
		}
	}
}
