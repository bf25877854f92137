/*
 * Opens TemplatesActivity from the dashboard through the shared secondIntent, whose class is
 * retargeted on every click.
 */
package app.screens;

import android.content.Intent;
import android.view.View;

import com.veldabex.webtemplate.DashboardActivity;
import com.veldabex.webtemplate.TemplatesActivity;

public final class DashboardTemplatesClickListener implements View.OnClickListener {
  public final DashboardActivity dashboard;

  public DashboardTemplatesClickListener(DashboardActivity dashboard) {
    this.dashboard = dashboard;
  }

  @Override
  public final void onClick(View view) {
    // The download listener uses this same Intent object. setClass overwrites its earlier target
    // each time, so the last click decides the destination.
    Intent intent = dashboard.secondIntent;
    intent.setClass(dashboard.getApplicationContext(), TemplatesActivity.class);
    dashboard.startActivity(intent);
  }
}
