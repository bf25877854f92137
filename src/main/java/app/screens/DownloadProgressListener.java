package app.screens;

import com.veldabex.webtemplate.PreviewActivity;

public final class DownloadProgressListener implements d7.g_2 {
    public final PreviewActivity preview;

    public DownloadProgressListener(PreviewActivity preview) {
        this.preview = preview;
    }

    @Override
    public final void a(d7.x_2.a_2 downloadProgress) {
        d7.b_2.a_2 status = (d7.b_2.a_2) downloadProgress;
        int mode = PreviewActivity.DEFAULT_MODE;
        PreviewActivity asu = preview;
        // Transferred bytes as a percentage of the total size
        double difProgress = (status.b * 100.0 / status.this$0.o);
        asu.progressBar.setProgress((int) difProgress);
        // The long cast truncates, so 99.9 shows as "99%".
        asu.footerView.setText(String.valueOf((long) difProgress).concat("%"));
    }
}
