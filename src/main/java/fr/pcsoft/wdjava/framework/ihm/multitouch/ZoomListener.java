package fr.pcsoft.wdjava.framework.ihm.multitouch;

/**
 * Ecouteur des gestes d'une ZoomableImageView.
 */
public interface ZoomListener {
	void onFling(int velocityX, int velocityY);

	void onScroll(int distanceX, int distanceY);

	void onScale(int span);
}
