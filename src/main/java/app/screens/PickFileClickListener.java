/*
 * Starts the admin screen's stored filePicker intent for a result, so the chosen file comes back
 * to the activity's result handling rather than to this listener.
 */
package app.screens;

import android.view.View;

import com.veldabex.webtemplate.AdminActivity;

/**
 * Opens the file picker; AdminActivity reads the answer under 102.
 */
public final class PickFileClickListener implements View.OnClickListener {
    public final AdminActivity activity;

    public PickFileClickListener(AdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivityForResult(activity.filePicker, 102);
    }
}
