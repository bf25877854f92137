package app.screens;

import android.view.View;

import com.veldabex.webtemplate.DashboardActivity;

/**
 * Scrolls slideScroller to its very top. ScrollToTopClickListener posts this task.
 */
public final class ScrollToTopTask implements Runnable {
  public final DashboardActivity dashboard;

  public ScrollToTopTask(DashboardActivity dashboard) {
    this.dashboard = dashboard;
  }

  @Override
  public final void run() {
    dashboard.slideScroller.fullScroll(View.FOCUS_UP);
  }
}
