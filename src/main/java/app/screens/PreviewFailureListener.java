package app.screens;

import android.view.View;

import com.veldabex.webtemplate.PreviewActivity;
import com.google.android.gms.tasks.OnFailureListener;

import toast.ToastMaker;

/**
 * Shows the failure's message and puts back what the download and open clicks changed, so that
 * either can be tried again.
 */
public final class PreviewFailureListener implements OnFailureListener {
  public final PreviewActivity activity;

  public PreviewFailureListener(PreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFailure(Exception e) {
    ToastMaker.makeErrorText(activity, e.getMessage()).show();
    activity.progressBar.setVisibility(View.INVISIBLE);
    activity.primaryButton.setText("Download");
    if (activity.secondaryButton.getText().toString().equals("WAIT...")) {
      activity.secondaryButton.setText("OPEN");
      activity.demoRequested = false;
    }
  }
}
