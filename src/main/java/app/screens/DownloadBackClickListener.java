/*
 * Finishes the DownloadActivity it was built with when the back icon is clicked, which takes the
 * user back to the screen below the downloads list.
 */
package app.screens;

import android.view.View;

import com.veldabex.webtemplate.DownloadActivity;

/**
 * The back icon closes the downloads list.
 */
public final class DownloadBackClickListener implements View.OnClickListener {
    public final DownloadActivity activity;

    public DownloadBackClickListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
