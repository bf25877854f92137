/*
 * Opens the template's demo. When an extracted copy already exists under the app storage
 * directory, its path is stored in prefs as readpath and DemoActivity starts. Otherwise the
 * template zip is downloaded into the .preview folder with the activity's shared listeners. The
 * prefs value path names the demo subfolder; for example, path shop checks
 * <storage>/.preview/demo/shop.
 */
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

public final class PreviewOpenClickListener implements View.OnClickListener {
    public final PreviewActivity preview;

    public PreviewOpenClickListener(PreviewActivity preview) {
        this.preview = preview;
    }

    @Override
    public final void onClick(View view) {
        // Open the demo directly when it was already extracted, otherwise download it first
        if (FileUtils.fileExists(FileUtils.getStorageDir(preview.getApplicationContext()).concat("/.preview/demo/".concat(preview.prefs.getString("path", ""))))) {
            // commit writes synchronously, so readpath is already saved when DemoActivity starts.
            preview.prefs.edit().putString("readpath", FileUtils.getStorageDir(preview.getApplicationContext()).concat("/.preview/demo/".concat(preview.prefs.getString("path", "")))).commit();
            preview.intent.setClass(preview.getApplicationContext(), DemoActivity.class);
            preview.startActivity(preview.intent);
        } else {
            // The flag is set on the activity before the download starts, and nothing in this
            // class clears it.
            preview.demoRequested = true;
            ToastMaker.info(preview, "Loading please wait....").show();
            // The inner check repeats the outer one; mkdirs also creates any missing parent
            // directories.
            if (!FileUtils.fileExists(FileUtils.getStorageDir(preview.getApplicationContext()).concat("/.preview/"))) {
                String path = FileUtils.getStorageDir(preview.getApplicationContext()).concat("/.preview/");
                if (!FileUtils.fileExists(path)) {
                    new File(path).mkdirs();
                }
            }
            // The zip goes into .preview itself, not .preview/demo. For example, the name shop
            // gives <storage>/.preview/shop.zip, and getName drops any directory part of the name.
            preview.zipPath = FileUtils.getStorageDir(preview.getApplicationContext()).concat("/.preview/".concat(new File(preview.nameView.getText().toString()).getName().concat(".zip")));
            StorageNode reference = preview.storage.getReferenceFromUrl(preview.url);
            File target = new File(preview.zipPath);
            Uri output = Uri.fromFile(target);
            FileDownloadTask downloadTracker = reference.getFile(output);
            Preconditions.checkNotNull(preview.successListener);
            downloadTracker.addOnSuccessListener(preview.successListener);
            Preconditions.checkNotNull(preview.failureListener);
            downloadTracker.addOnFailureListener(preview.failureListener);
            Preconditions.checkNotNull(preview.progressListener);
            downloadTracker.addOnProgressListener(preview.progressListener);
            // Only secondaryButton changes here, while DownloadClickListener relabels
            // primaryButton.
            preview.secondaryButton.setText("WAIT...");
            preview.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
