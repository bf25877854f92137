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
 * Downloads the template zip into the public Download folder, named after the displayed title.
 */
public final class DownloadClickListener implements View.OnClickListener {
    public final PreviewActivity preview;

    public DownloadClickListener(PreviewActivity preview) {
        this.preview = preview;
    }

    @Override
    public final void onClick(View view) {
        ToastMaker.info(preview, "Downloading....").show();
        // getName keeps only the last path segment, so a title "a/b" is saved as Download/b.zip.
        preview.title = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath().concat("/").concat(new File(preview.nameView.getText().toString()).getName().concat(".zip"));
        StorageNode reference = preview.config.getReferenceFromUrl(preview.url);
        File target = new File(preview.title);
        Uri output = Uri.fromFile(target);
        FileDownloadTask downloadTracker = reference.getFile(output);
        // checkNotNull throws NullPointerException at the first listener still unset, before it is
        // registered.
        Preconditions.checkNotNull(preview.firstListener);
        downloadTracker.addOnSuccessListener(preview.firstListener);
        Preconditions.checkNotNull(preview.thirdListener);
        downloadTracker.addOnFailureListener(preview.thirdListener);
        Preconditions.checkNotNull(preview.secondListener);
        downloadTracker.addOnProgressListener(preview.secondListener);
        // The progress UI appears at once; DownloadProgressListener updates it afterwards.
        preview.progressBar.setVisibility(View.VISIBLE);
        preview.primaryButton.setText("Downloading...");
    }
}
