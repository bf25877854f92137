package app.screens;

import com.veldabex.webtemplate.PreviewActivity;

/**
 * Sets the preview's back-press count back to 0, so the next back arrow press warns again.
 */
public final class PreviewBackPressResetRunnable implements Runnable {
    public final PreviewActivity preview;

    public PreviewBackPressResetRunnable(PreviewActivity preview) {
        this.preview = preview;
    }

    @Override
    public final void run() {
        preview.backPressCount = 0;
    }
}
