package app.screens;

import com.veldabex.webtemplate.DashboardActivity;

/**
 * Sets the dashboard's back-press count back to 0, so Back after the 3000 ms window starts over.
 */
public final class BackPressResetRunnable implements Runnable {
    public final DashboardActivity dashboard;

    public BackPressResetRunnable(DashboardActivity dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public final void run() {
        dashboard.count = 0;
    }
}
