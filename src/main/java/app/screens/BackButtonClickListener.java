package app.screens;

import android.graphics.Typeface;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.veldabex.webtemplate.PreviewActivity;
import com.veldabex.webtemplate.R;

import toast.ToastMaker;

/**
 * Two-press back: the first press shows a warning, the second finishes PreviewActivity.
 */
public final class BackButtonClickListener implements View.OnClickListener {
    public final PreviewActivity preview;

    public BackButtonClickListener(PreviewActivity preview) {
        this.preview = preview;
    }

    @Override
    public final void onClick(View view) {
        int mode = PreviewActivity.DEFAULT_MODE;
        PreviewActivity asu = preview;
        // The preview folder is deleted on every press, before the press count is checked.
        FileUtils.delete(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/.preview/"));
        // First press shows a warning, second press finishes the activity
        if (asu.progressValue == 0.0) {
            Typeface toastTypeface = ToastMaker.typeface;
            ToastMaker.custom(asu, "Click again to go back", AppCompatResources.getDrawable(asu, R.drawable.ic_error_outline_white_24dp),
                    ContextCompat.getColor(asu, R.color.warningColor), ContextCompat.getColor(asu, R.color.defaultTextColor), 0).show();
        } else if (asu.progressValue == 1.0) {
            asu.finish();
        }
        UiThreadTimerTask timertask = new UiThreadTimerTask(asu);
        // A UiThreadTimerTask is scheduled 5000 ms after every press.
        asu.timer.schedule(timertask, 5000L);
        // Incremented after the check, so the next press sees the higher count.
        asu.progressValue = asu.progressValue + 1;
    }
}
