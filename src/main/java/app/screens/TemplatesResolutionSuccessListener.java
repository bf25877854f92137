package app.screens;

import android.content.IntentSender;

import com.veldabex.webtemplate.TemplatesActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public final class TemplatesResolutionSuccessListener implements OnSuccessListener {
  public final TemplatesActivity templatesActivity;

  public TemplatesResolutionSuccessListener(TemplatesActivity templatesActivity) {
    this.templatesActivity = templatesActivity;
  }

  @Override
  public final void onSuccess(Object result) {
    r5.a_2 resolutionResult = (r5.a_2) result;
    int defaultIndex = TemplatesActivity.DEFAULT_INDEX;
    TemplatesActivity activity = this.templatesActivity;
    // Only a result whose field a equals 3 is handed to reviewManager. Any other result is dropped
    // silently.
    if (resolutionResult.a == 3) {
      try {
        activity.reviewManager.b(resolutionResult, activity);
      } catch (IntentSender.SendIntentException e) {
        e.printStackTrace();
      }
    }
  }
}
