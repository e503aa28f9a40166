/*
 * Forwards MediaRecorder errors to its CameraController by handing the failing recorder and the
 * surface holder, both fixed at construction, to releaseRecorder.
 */
package fr.pcsoft.wdjava.framework.media;

import android.media.MediaRecorder;
import android.view.SurfaceHolder;

/**
 * Gère les erreurs de MediaRecorder.
 * 
 */
class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    private final SurfaceHolder holder;
    private final CameraController outer;

    /**
     * Constructeur.
     * 
     */
    RecorderErrorListener(final CameraController outer, final SurfaceHolder holder) {
        super();
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public void onError(final MediaRecorder mr, final int what, final int extra) {
        // The what and extra codes are not read, so every error takes this same path.
        this.outer.releaseRecorder(mr, this.holder);
    }
}
