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
        int mode = PreviewActivity.DEFAULT_MODE;
        PreviewActivity asu = preview;
        ToastMaker.info(asu, "Downloading....").show();
        // getName keeps only the last path segment, so a title "a/b" is saved as Download/b.zip.
        asu.title = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath().concat("/").concat(new File(asu.nameView.getText().toString()).getName().concat(".zip"));
        StorageNode reference = asu.config.getReferenceFromUrl(asu.url);
        File target = new File(asu.title);
        Uri output = Uri.fromFile(target);
        FileDownloadTask downloadTracker = reference.getFile(output);
        // checkNotNull throws NullPointerException at the first listener still unset, before it is
        // registered.
        Preconditions.checkNotNull(asu.firstListener);
        downloadTracker.addOnSuccessListener(asu.firstListener);
        Preconditions.checkNotNull(asu.thirdListener);
        downloadTracker.addOnFailureListener(asu.thirdListener);
        Preconditions.checkNotNull(asu.secondListener);
        downloadTracker.addOnProgressListener(asu.secondListener);
        // The progress UI appears at once; DownloadProgressListener updates it afterwards.
        asu.progressBar.setVisibility(View.VISIBLE);
        asu.primaryButton.setText("Downloading...");
    }
}
