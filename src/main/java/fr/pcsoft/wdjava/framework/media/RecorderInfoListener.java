/*
 * Once MediaRecorder reports the maximum duration reached, releases the recording through
 * CameraController.releaseRecorder, passing the SurfaceHolder given at construction.
 */
package fr.pcsoft.wdjava.framework.media;

import android.media.MediaRecorder;
import android.view.SurfaceHolder;

/**
 * Arrête l'enregistrement quand MediaRecorder signale la durée maximale atteinte.
 */
class RecorderInfoListener implements MediaRecorder.OnInfoListener {
    private final SurfaceHolder holder;
    private final CameraController outer;

    RecorderInfoListener(final CameraController outer, final SurfaceHolder holder) {
        super();
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public void onInfo(final MediaRecorder mr, final int what, final int extra) {
        // Only this info code triggers the release. Any other what value, and the extra value,
        // leave the recording untouched.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            this.outer.releaseRecorder(mr, this.holder);
        }
    }
}
