/*
 * Scrolls the dashboard's slideScroller back to its start by posting a ScrollToStartTask.
 */
package app.screens;

import android.view.View;

import com.veldabex.webtemplate.DashboardActivity;

public final class ScrollToStartClickListener implements View.OnClickListener {
  public final DashboardActivity dashboard;

  public ScrollToStartClickListener(DashboardActivity dashboard) {
    this.dashboard = dashboard;
  }

  @Override
  public final void onClick(View view) {
    // Even with zero delay, the scroll is queued on the view's handler and runs after the click
    // returns.
    dashboard.slideScroller.postDelayed(new ScrollToStartTask(dashboard), 0L);
  }
}
