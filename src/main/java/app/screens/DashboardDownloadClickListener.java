/*
 * Opens DownloadActivity from the dashboard. It reuses the dashboard's shared secondIntent and
 * retargets that intent's class on each click before starting it.
 */
package app.screens;

import android.content.Intent;
import android.view.View;

import com.veldabex.webtemplate.DashboardActivity;
import com.veldabex.webtemplate.DownloadActivity;

public final class DashboardDownloadClickListener implements View.OnClickListener {
  public final DashboardActivity dashboard;

  public DashboardDownloadClickListener(DashboardActivity dashboard) {
    this.dashboard = dashboard;
  }

  @Override
  public final void onClick(View view) {
    // The templates listener also uses secondIntent, so setClass here replaces the target it set.
    // Any extras already on the intent are sent along.
    Intent intent = dashboard.secondIntent;
    intent.setClass(dashboard.getApplicationContext(), DownloadActivity.class);
    dashboard.startActivity(intent);
  }
}
