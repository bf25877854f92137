/*
 * Receives app-update info and starts a full-screen update only when both checks pass, otherwise
 * it does nothing. The update manager is the activity's own, and the flow's result returns to
 * TemplatesActivity under UPDATE_REQUEST_CODE.
 */
package app.screens;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.veldabex.webtemplate.TemplatesActivity;

/**
 * Starts the immediate update flow when an update is available and allowed.
 */
public final class StartUpdateSuccessListener implements OnSuccessListener<AppUpdateInfo> {
    public final TemplatesActivity activity;

    public StartUpdateSuccessListener(TemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(AppUpdateInfo info) {
        // Both conditions must hold. An available update that does not allow the immediate type is
        // skipped, and so is one already in progress, which ResumeUpdateSuccessListener handles.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                activity.manager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, TemplatesActivity.UPDATE_REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
                // A failure to send the flow's intent is only logged, and the app goes on without
                // updating.
                e.printStackTrace();
            }
        }
    }
}
