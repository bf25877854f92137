package app.screens;

import android.view.View;

import com.veldabex.webtemplate.AdminActivity;

/**
 * Opens the folder picker; AdminActivity reads the answer under 103.
 */
public final class ThirdClickListener implements View.OnClickListener {
    public final AdminActivity activity;

    public ThirdClickListener(AdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivityForResult(activity.folderPicker, 103);
    }
}
