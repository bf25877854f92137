/*
 * Receives app-update info and, when an update is already under way, restarts it as an immediate
 * flow. The update manager is the activity's own, and the flow's result comes back to
 * TemplatesActivity under UPDATE_REQUEST_CODE.
 */
package app.screens;

import android.content.IntentSender;

import com.veldabex.webtemplate.TemplatesActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

public final class ResumeUpdateSuccessListener implements OnSuccessListener<AppUpdateInfo> {
  public final TemplatesActivity activity;

  public ResumeUpdateSuccessListener(TemplatesActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSuccess(AppUpdateInfo info) {
    // Only an update already in progress (availability 3) is resumed. Any other result is dropped
    // silently.
    if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
      try {
        // The flow is started as a full-screen immediate update, with the activity as the screen
        // it runs from.
        activity.manager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, TemplatesActivity.UPDATE_REQUEST_CODE);
      } catch (IntentSender.SendIntentException e) {
        // A failure to send the flow's intent is only logged, and no retry follows.
        e.printStackTrace();
      }
    }
  }
}
