package app.screens;

import android.content.Intent;

import com.veldabex.webtemplate.DashboardActivity;
import com.veldabex.webtemplate.MainActivity;

/**
 * Opens DashboardActivity and finishes this activity, so Back does not return here.
 * A task that runs once the splash is already finishing does nothing, so one dashboard opens.
 */
public final class GoToDashboardTask implements Runnable {
    public final MainActivity activity;

    public GoToDashboardTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, DashboardActivity.class));
        activity.finish();
    }
}
