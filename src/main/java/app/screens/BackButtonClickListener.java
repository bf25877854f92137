/*
 * Handles the preview screen's back button as a two-press exit: the first press warns with a toast
 * and the second finishes PreviewActivity. Every press also deletes the .preview folder on
 * external storage and schedules a UiThreadTimerTask five seconds later on the activity's timer.
 */
package app.screens;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.veldabex.webtemplate.PreviewActivity;
import com.veldabex.webtemplate.R;

import toast.ToastMaker;

public final class BackButtonClickListener implements View.OnClickListener {
    public final PreviewActivity preview;

    public BackButtonClickListener(PreviewActivity preview) {
        this.preview = preview;
    }

    @Override
    public final void onClick(View view) {
        // This runs before the count check, so the preview files are removed even on the warning
        // press.
        FileUtils.delete(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/.preview/"));
        // First press shows a warning, second press finishes the activity
        if (preview.backPressCount == 0.0) {
            ToastMaker.custom(preview, "Click again to go back", AppCompatResources.getDrawable(preview, R.drawable.ic_error_outline_white_24dp),
                    ContextCompat.getColor(preview, R.color.warningColor), ContextCompat.getColor(preview, R.color.defaultTextColor), Toast.LENGTH_SHORT).show();
        } else if (preview.backPressCount == 1.0) {
            preview.finish();
        }
        UiThreadTimerTask timertask = new UiThreadTimerTask(preview);
        preview.timer.schedule(timertask, 5000L);
        // The count is incremented after the check: 0 shows the toast and becomes 1, 1 finishes
        // and becomes 2, and any higher count matches neither branch.
        preview.backPressCount = preview.backPressCount + 1;
    }
}
