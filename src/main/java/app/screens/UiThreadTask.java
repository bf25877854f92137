/*
 * Timer callback that hands off to the UI thread: run only posts a UiThreadRunnable built with
 * this task.
 */
package app.screens;

import com.veldabex.webtemplate.TemplatesActivity;

import java.util.TimerTask;

public final class UiThreadTask extends TimerTask {
    public final TemplatesActivity activity;

    public UiThreadTask(TemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new UiThreadRunnable(this));
    }
}
