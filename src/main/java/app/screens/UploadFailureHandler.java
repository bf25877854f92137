package app.screens;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Logs a failed upload of the image or the file.
 */
public final class UploadFailureHandler implements OnFailureListener {

    @Override
    public final void onFailure(Exception e) {
        e.printStackTrace();
    }
}
