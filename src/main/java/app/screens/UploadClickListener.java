/*
 * Starts both admin uploads at once, but only after checking that an image and a file were picked.
 * If either is missing, an error toast shows and nothing starts. Each upload reports progress and
 * success to its own handler, and failures from both go to one shared handler.
 */
package app.screens;

import android.net.Uri;
import android.view.View;

import com.veldabex.webtemplate.AdminActivity;

import java.io.File;

import toast.ToastMaker;

/**
 * Uploads the picked image to iconi and the picked file to content; their handlers keep the
 * download URLs in upload_map.
 */
public final class UploadClickListener implements View.OnClickListener {
    public final AdminActivity activity;

    public UploadClickListener(AdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AdminActivity admin = activity;
        if (admin.imagePicked != 1 || admin.filePicked != 1) {
            ToastMaker.makeErrorText(admin, "Pick an image and a file first").show();
            return;
        }
        // Both bars are shown before the uploads begin. Each handler hides only its own bar, once
        // its download URL has arrived.
        admin.progressbar1.setVisibility(View.VISIBLE);
        admin.progressbar2.setVisibility(View.VISIBLE);
        // The local image at imgPath goes to iconi under image_name.
        admin.iconi.child(admin.image_name).putFile(Uri.fromFile(new File(admin.imgPath)))
                .addOnProgressListener(admin.imageHandler)
                .addOnSuccessListener(admin.imageHandler)
                .addOnFailureListener(admin.uploadFailureHandler);
        // The local zip at zipfile_path goes to content under temp_name.
        admin.content.child(admin.temp_name).putFile(Uri.fromFile(new File(admin.zipfile_path)))
                .addOnProgressListener(admin.fileHandler)
                .addOnSuccessListener(admin.fileHandler)
                .addOnFailureListener(admin.uploadFailureHandler);
    }
}
