package app.screens;

import com.veldabex.webtemplate.PreviewActivity;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * The failure is ignored. The message is read and discarded, and nothing is shown.
 */
public final class PreviewFailureListener implements OnFailureListener {
  @Override
  public final void onFailure(Exception e) {
    int defaultMode = PreviewActivity.DEFAULT_MODE;
    e.getMessage();
  }
}
