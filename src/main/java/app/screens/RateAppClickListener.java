/*
 * Opens the app's Google Play listing. It points the dashboard's thirdIntent at the listing URL
 * with ACTION_VIEW and starts it.
 */
package app.screens;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.veldabex.webtemplate.DashboardActivity;

public final class RateAppClickListener implements View.OnClickListener {
  public final DashboardActivity dashboard;

  public RateAppClickListener(DashboardActivity dashboard) {
    this.dashboard = dashboard;
  }

  @Override
  public final void onClick(View view) {
    Intent intent = dashboard.thirdIntent;
    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.veldabex.webtemplate"));
    intent.setAction(Intent.ACTION_VIEW);
    // If no installed app handles the URL, startActivity throws ActivityNotFoundException, and
    // nothing here catches it.
    dashboard.startActivity(intent);
  }
}
