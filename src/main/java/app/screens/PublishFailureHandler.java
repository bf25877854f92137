package app.screens;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Logs a failed write of the template row.
 */
public final class PublishFailureHandler implements OnFailureListener {

    @Override
    public final void onFailure(Exception e) {
        e.printStackTrace();
    }
}
