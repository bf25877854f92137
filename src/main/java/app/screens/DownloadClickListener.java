/*
 * Starts a storage download of the previewed template into the public Downloads folder. It
 * attaches the activity's own success, failure and progress listeners to the task and switches the
 * screen into a downloading state. The target path is kept in preview.zipPath, the same field
 * PreviewOpenClickListener sets for its download.
 */
package app.screens;

import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.veldabex.webtemplate.PreviewActivity;
import com.google.android.gms.common.internal.Preconditions;

import java.io.File;

import storage.FileDownloadTask;
import storage.StorageNode;
import toast.ToastMaker;

/**
 * Downloads the template zip into the public Download folder, named after the displayed name.
 */
public final class DownloadClickListener implements View.OnClickListener {
    public final PreviewActivity preview;

    public DownloadClickListener(PreviewActivity preview) {
        this.preview = preview;
    }

    @Override
    public final void onClick(View view) {
        ToastMaker.info(preview, "Downloading....").show();
        // getName keeps only the last path segment, so a name "a/b" is saved as Download/b.zip.
        preview.zipPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath().concat("/").concat(new File(preview.nameView.getText().toString()).getName().concat(".zip"));
        StorageNode reference = preview.storage.getReferenceFromUrl(preview.url);
        // Example: the displayed name portfolio makes zipPath <Downloads>/portfolio.zip.
        File target = new File(preview.zipPath);
        Uri output = Uri.fromFile(target);
        FileDownloadTask downloadTracker = reference.getFile(output);
        // Each checkNotNull throws NullPointerException if the activity has not built that
        // listener yet, before it is attached.
        Preconditions.checkNotNull(preview.successListener);
        downloadTracker.addOnSuccessListener(preview.successListener);
        Preconditions.checkNotNull(preview.failureListener);
        downloadTracker.addOnFailureListener(preview.failureListener);
        Preconditions.checkNotNull(preview.progressListener);
        downloadTracker.addOnProgressListener(preview.progressListener);
        // The progress bar and button text change only after all three listeners are attached.
        preview.progressBar.setVisibility(View.VISIBLE);
        preview.primaryButton.setText("Downloading...");
    }
}
