package app.screens;

import android.view.View;

import com.google.gson.Gson;
import com.veldabex.webtemplate.DownloadActivity;

import java.util.Collections;

/**
 * Deletes a row's folder, drops the row, saves download.json in its stored order and reloads the
 * list.
 */
public final class DownloadDeleteClickListener implements View.OnClickListener {
    public final DownloadActivity.DownloadAdapter adapter;
    public final int position;

    public DownloadDeleteClickListener(DownloadActivity.DownloadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        DownloadActivity activity = adapter.activity;
        Object path = activity.items.remove(position).get("path");
        if (path != null) {
            FileUtils.delete(path.toString());
        }
        // items is shown newest first; the file keeps the oldest first.
        Collections.reverse(activity.items);
        FileUtils.writeFile(FileUtils.getStorageDir(activity.getApplicationContext()).concat("/download.json"), new Gson().toJson(activity.items));
        activity.refreshList();
    }
}
