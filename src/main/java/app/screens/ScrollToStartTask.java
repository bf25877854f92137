package app.screens;

import android.view.View;

import com.veldabex.webtemplate.DashboardActivity;

/**
 * Scrolls slideScroller back to its start. ScrollToStartClickListener posts this task.
 */
public final class ScrollToStartTask implements Runnable {
  public final DashboardActivity dashboard;

  public ScrollToStartTask(DashboardActivity dashboard) {
    this.dashboard = dashboard;
  }

  @Override
  public final void run() {
    dashboard.slideScroller.fullScroll(View.FOCUS_UP);
  }
}
