package app.screens;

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
    // 33 is View.FOCUS_UP
    dashboard.slideScroller.fullScroll(33);
  }
}
