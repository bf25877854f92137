/*
 * Scrolls the dashboard's slideScroller all the way to its right edge when run; fullScroll may
 * also move focus to the rightmost focusable child.
 */
package app.screens;

import android.view.View;

import com.veldabex.webtemplate.DashboardActivity;

public final class ScrollToEndTask implements Runnable {
    public final DashboardActivity activity;

    public ScrollToEndTask(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.slideScroller.fullScroll(View.FOCUS_RIGHT);
    }
}
