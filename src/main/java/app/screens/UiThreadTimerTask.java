/*
 * Bridges a Timer callback to the main thread. Each run posts a new PreviewBackPressResetRunnable
 * through runOnUiThread, since Timer runs tasks on its own background thread.
 */
package app.screens;

import com.veldabex.webtemplate.PreviewActivity;

import java.util.TimerTask;

public final class UiThreadTimerTask extends TimerTask {
  public final PreviewActivity activity;

  public UiThreadTimerTask(PreviewActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.runOnUiThread(new PreviewBackPressResetRunnable(activity));
  }
}
