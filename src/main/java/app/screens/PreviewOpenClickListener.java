package app.screens;

import android.net.Uri;
import android.view.View;

import com.veldabex.webtemplate.DemoActivity;
import com.veldabex.webtemplate.PreviewActivity;
import com.google.android.gms.common.internal.Preconditions;

import java.io.File;

import storage.FileDownloadTask;
import storage.StorageNode;
import toast.ToastMaker;

/**
 * Opens the demo when its extracted folder exists; otherwise downloads the zip into the app's
 * .preview folder.
 */
public final class PreviewOpenClickListener implements View.OnClickListener {
    public final PreviewActivity preview;

    public PreviewOpenClickListener(PreviewActivity preview) {
        this.preview = preview;
    }

    @Override
    public final void onClick(View view) {
        int mode = PreviewActivity.DEFAULT_MODE;
        PreviewActivity asu = preview;
        // Open the demo directly when it was already extracted, otherwise download it first
        if (FileUtils.exists(FileUtils.getBaseDir(asu.getApplicationContext()).concat("/.preview/demo/".concat(asu.prefs.getString("path", ""))))) {
            // "readpath" hands the resolved demo folder to DemoActivity through the same
            // preferences.
            asu.prefs.edit().putString("readpath", FileUtils.getBaseDir(asu.getApplicationContext()).concat("/.preview/demo/".concat(asu.prefs.getString("path", "")))).commit();
            asu.intent.setClass(asu.getApplicationContext(), DemoActivity.class);
            asu.startActivity(asu.intent);
        } else {
            // Set as soon as the download branch is taken, before any file arrives.
            asu.loaded = true;
            ToastMaker.info(asu, "Loading please wait....").show();
            // Both checks test the same path; mkdirs also creates any missing parent folders.
            if (!FileUtils.exists(FileUtils.getBaseDir(asu.getApplicationContext()).concat("/.preview/"))) {
                String path = FileUtils.getBaseDir(asu.getApplicationContext()).concat("/.preview/");
                if (!FileUtils.exists(path)) {
                    new File(path).mkdirs();
                }
            }
            // Only the last segment of the displayed name is used, so "a/b" becomes
            // .preview/b.zip.
            asu.title = FileUtils.getBaseDir(asu.getApplicationContext()).concat("/.preview/".concat(new File(asu.nameView.getText().toString()).getName().concat(".zip")));
            StorageNode reference = asu.config.getReferenceFromUrl(asu.url);
            File target = new File(asu.title);
            Uri output = Uri.fromFile(target);
            FileDownloadTask downloadTracker = reference.getFile(output);
            // Registration stops with NullPointerException at the first listener still null.
            Preconditions.checkNotNull(asu.firstListener);
            downloadTracker.addOnSuccessListener(asu.firstListener);
            Preconditions.checkNotNull(asu.thirdListener);
            downloadTracker.addOnFailureListener(asu.thirdListener);
            Preconditions.checkNotNull(asu.secondListener);
            downloadTracker.addOnProgressListener(asu.secondListener);
            // This path labels secondaryButton, while DownloadClickListener labels primaryButton.
            asu.secondaryButton.setText("WAIT...");
            asu.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
