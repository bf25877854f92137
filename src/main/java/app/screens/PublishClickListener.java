/*
 * Checks the admin form and then writes one new template row. Both picks must be marked done and
 * the name must be non-empty, otherwise an error toast shows and nothing is written. The form's
 * text fields and size are added to upload_map, which also holds whatever URLs the upload handlers
 * put there, and the whole map goes out in one write.
 */
package app.screens;

import android.view.View;

import com.veldabex.webtemplate.AdminActivity;

import database.DatabaseNode;
import toast.ToastMaker;

/**
 * Publishes the template: pushes a row with the form's fields and the uploaded URLs under
 * templates.
 */
public final class PublishClickListener implements View.OnClickListener {
    public final AdminActivity activity;

    public PublishClickListener(AdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AdminActivity admin = activity;
        String name = admin.template_name.getText().toString();
        if (admin.imagePicked != 1 || admin.filePicked != 1 || name.isEmpty()) {
            ToastMaker.makeErrorText(admin, "Pick an image and a file and give a name").show();
            return;
        }
        // push creates the child first, so its generated key can be stored inside the row as key.
        DatabaseNode row = admin.templates.push();
        admin.upload_map.put("name", name);
        admin.upload_map.put("path", admin.template_path.getText().toString());
        admin.upload_map.put("description", admin.desc.getText().toString());
        admin.upload_map.put("size", admin.displaySize);
        admin.upload_map.put("key", row.getKey());
        // The write's outcome goes to the handlers held on the activity: a toast on success and a
        // logged stack trace on failure.
        row.updateChildren(admin.upload_map)
                .addOnSuccessListener(admin.publishSuccessHandler)
                .addOnFailureListener(admin.publishFailureHandler);
    }
}
