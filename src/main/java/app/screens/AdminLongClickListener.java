/*
 * Long-pressing opens AdminActivity from the dashboard, reusing the activity's shared firstIntent,
 * so any extras already on it go along.
 */
package app.screens;

import android.view.View;

import com.veldabex.webtemplate.AdminActivity;
import com.veldabex.webtemplate.DashboardActivity;

public final class AdminLongClickListener implements View.OnLongClickListener {
    public final DashboardActivity activity;

    public AdminLongClickListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        activity.firstIntent.setClass(activity.getApplicationContext(), AdminActivity.class);
        activity.startActivity(activity.firstIntent);
        // Returning false leaves the press unconsumed, so the view may still treat the release as
        // an ordinary click.
        return false;
    }
}
