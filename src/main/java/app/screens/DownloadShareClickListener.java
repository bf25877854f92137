/*
 * Builds a plain-text send intent from one download row and lets the user choose a target through
 * the system chooser. The row is read from the activity's items at the stored position when the
 * click happens, so whatever row sits at that index then is the one shared.
 */
package app.screens;

import android.content.Intent;
import android.view.View;

import com.veldabex.webtemplate.DownloadActivity;

import java.util.HashMap;

/**
 * Shares a row's name and path as text through the system chooser.
 */
public final class DownloadShareClickListener implements View.OnClickListener {
    public final DownloadActivity.DownloadAdapter adapter;
    public final int position;

    public DownloadShareClickListener(DownloadActivity.DownloadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        DownloadActivity activity = adapter.activity;
        HashMap<String, Object> row = activity.items.get(position);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // A missing name or path joins in as the text null. For example, a row with no path gives
        // its name, a line break, then null.
        send.putExtra(Intent.EXTRA_TEXT, row.get("name") + "\n" + row.get("path"));
        activity.startActivity(Intent.createChooser(send, "Share"));
    }
}
