package app.screens;

import android.view.View;

import com.veldabex.webtemplate.DashboardActivity;

public final class DashboardDelayedScrollClickListener implements View.OnClickListener {
  public final DashboardActivity dashboard;

  public DashboardDelayedScrollClickListener(DashboardActivity dashboard) {
    this.dashboard = dashboard;
  }

  @Override
  public final void onClick(View view) {
    // Waits 100 ms before scrolling, instead of posting immediately as the scroll-to-start listener
    // does.
    dashboard.slideScroller.postDelayed(new ScrollToEndTask(dashboard), 100L);
  }
}
