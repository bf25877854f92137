/*
 * Mirrors download progress on the preview screen, setting the progress bar and a percentage label
 * in footerView from each snapshot.
 */
package app.screens;

import com.veldabex.webtemplate.PreviewActivity;

import storage.FileDownloadTask;
import storage.OnProgressListener;

public final class DownloadProgressListener implements OnProgressListener<FileDownloadTask.TaskSnapshot> {
    public final PreviewActivity preview;

    public DownloadProgressListener(PreviewActivity preview) {
        this.preview = preview;
    }

    @Override
    public final void onProgress(FileDownloadTask.TaskSnapshot status) {
        // Transferred bytes as a percentage of the total size
        double percent = (status.getBytesTransferred() * 100.0 / status.getTotalByteCount());
        preview.progressBar.setProgress((int) percent);
        preview.footerView.setText(String.valueOf((long) percent).concat("%"));
    }
}
