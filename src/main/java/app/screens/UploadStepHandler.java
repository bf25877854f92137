/*
 * One object serves as both progress listener and success listener, so it follows an upload from
 * its first bytes to its download URL. onSuccess runs twice: first with the upload's snapshot,
 * then with the Uri from getDownloadUrl. The two subclasses differ only in the bar they drive and
 * the map key they fill.
 */
package app.screens;

import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.tasks.OnSuccessListener;
import com.veldabex.webtemplate.AdminActivity;

import storage.OnProgressListener;
import storage.UploadTask;

/**
 * Follows one admin upload: shows its progress, asks for the object's download URL when the
 * upload ends, and keeps that URL in upload_map under key.
 */
public abstract class UploadStepHandler implements OnProgressListener<UploadTask.TaskSnapshot>, OnSuccessListener<Object> {
    public final AdminActivity admin;
    public final ProgressBar progressBar;
    public final String key;

    public UploadStepHandler(AdminActivity admin, ProgressBar progressBar, String key) {
        this.admin = admin;
        this.progressBar = progressBar;
        this.key = key;
    }

    @Override
    public final void onProgress(UploadTask.TaskSnapshot snapshot) {
        // The percentage is worked out from bytes: 512 of 2048 gives 25. When both counts are 0
        // the double is NaN, which casts to 0.
        progressBar.setProgress((int) (snapshot.getBytesTransferred() * 100.0 / snapshot.getTotalByteCount()));
    }

    @Override
    public final void onSuccess(Object result) {
        // This same listener is registered again on the URL request, so a Uri result marks the
        // second call. Any other result is treated as the upload's snapshot.
        if (result instanceof Uri) {
            admin.upload_map.put(key, result.toString());
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            ((UploadTask.TaskSnapshot) result).getStorage().getDownloadUrl().addOnSuccessListener(this);
        }
    }
}
