/*
 * Runnable that moves a ZoomableImageView's scale linearly from oldScale by stepIncrement per
 * millisecond around a fixed focus point, reposting itself on the view's main handler until
 * duration has elapsed.
 */
package fr.pcsoft.wdjava.framework.ihm.multitouch;

class ScaleAnimation implements Runnable {
	final ZoomableImageView view;
	final int duration;
	final long startTime;
	final float oldScale;
	final float stepIncrement;
	final float focusX;
	final float focusY;

	ScaleAnimation(final ZoomableImageView view, final int duration,
			final long startTime, final float pOldScale,
			final float pStepIncrement, final float focusX, final float focusY) {
		this.view = view;
		this.duration = duration;
		this.startTime = startTime;
		oldScale = pOldScale;
		stepIncrement = pStepIncrement;
		this.focusX = focusX;
		this.focusY = focusY;
	}

	@Override
	public void run() {
		long now = System.currentTimeMillis();
		// Capping at duration makes the last frame reach oldScale + stepIncrement * duration, the
		// target; e.g. going from 1 to 2 over 300 ms gives 1.5 at 150 ms. scaleAround still clamps
		// the result to the view's limits.
		long currentTime = Math.min(duration, now - startTime);
		float currentScale = oldScale + (stepIncrement * currentTime);

		view.scaleAround(currentScale, focusX, focusY);

		if (currentTime < duration) {
			view.getMainHandler().post(this);
		}
	}
}
