/*
 * Starts the admin screen's stored folderPicker intent for a result, so the chosen folder comes
 * back to the activity's result handling rather than to this listener.
 */
package app.screens;

import android.view.View;

import com.veldabex.webtemplate.AdminActivity;

/**
 * Opens the folder picker; AdminActivity reads the answer under 103.
 */
public final class PickFolderClickListener implements View.OnClickListener {
    public final AdminActivity activity;

    public PickFolderClickListener(AdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivityForResult(activity.folderPicker, 103);
    }
}
