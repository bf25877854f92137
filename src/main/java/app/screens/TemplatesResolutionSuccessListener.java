package app.screens;

import android.content.IntentSender;

import com.veldabex.webtemplate.TemplatesActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;

public final class TemplatesResolutionSuccessListener implements OnSuccessListener {
  public final TemplatesActivity templatesActivity;

  public TemplatesResolutionSuccessListener(TemplatesActivity templatesActivity) {
    this.templatesActivity = templatesActivity;
  }

  @Override
  public final void onSuccess(Object result) {
    AppUpdateInfo resolutionResult = (AppUpdateInfo) result;
    int defaultIndex = TemplatesActivity.DEFAULT_INDEX;
    TemplatesActivity activity = this.templatesActivity;
    // Only an update already in progress (availability 3) is resumed. Any other result is dropped
    // silently.
    if (resolutionResult.updateAvailability() == 3) {
      try {
        activity.manager.startUpdateFlowForResult(resolutionResult, AppUpdateType.IMMEDIATE, activity, TemplatesActivity.UPDATE_REQUEST_CODE);
      } catch (IntentSender.SendIntentException e) {
        e.printStackTrace();
      }
    }
  }
}
