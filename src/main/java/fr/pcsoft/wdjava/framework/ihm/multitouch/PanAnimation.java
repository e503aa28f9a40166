/*
 * Runnable that pans a ZoomableImageView by (deltaX, deltaY) over duration ms with a cubic
 * ease-out. It reposts itself on the view's main handler each frame and recenters the image on its
 * last step.
 */
package fr.pcsoft.wdjava.framework.ihm.multitouch;

import android.graphics.PointF;

class PanAnimation implements Runnable {
	final ZoomableImageView view;
	final int duration;
	final long startTime;
	final float deltaX;
	final float deltaY;
	float lastX, lastY;

	PanAnimation(ZoomableImageView view, int duration, long startTime,
			float deltaX, float deltaY) {
		this.view = view;
		this.duration = duration;
		this.startTime = startTime;
		this.deltaX = deltaX;
		this.deltaY = deltaY;
		lastX = 0;
		lastY = 0;
	}

	@Override
	public void run() {
		long now = System.currentTimeMillis();

		// Elapsed time is capped at duration so the last frame lands on the full delta; e.g. delta
		// 100 over 300 ms gives 87.5 at 150 ms.
		long currentMs = Math.min(duration, now - startTime);
		float x = ZoomableImageView.easeOutCubic(currentMs, 0, deltaX,
				duration);
		float y = ZoomableImageView.easeOutCubic(currentMs, 0, deltaY,
				duration);

		// easeOutCubic gives the total offset so far, so only the difference from the previous
		// frame is applied; lastX/lastY hold that running total.
		view.translateWithinBounds(x - lastX, y - lastY);
		lastX = x;
		lastY = y;

		if (currentMs < duration) {
			view.getMainHandler().post(this);
		} else {
			PointF delta = view.getCenteringOffset();

			if (delta.x != 0 || delta.y != 0) {
				view.translateWithinBounds(delta.x, delta.y);
			}
		}
	}
}
