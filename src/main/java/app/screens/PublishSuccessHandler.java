/*
 * Shows a short success toast once the template row's write finishes. PublishClickListener
 * attaches this as the write's success listener, and the Void result carries nothing to read.
 */
package app.screens;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.veldabex.webtemplate.AdminActivity;

import toast.ToastMaker;

/**
 * Tells the admin that the template row was written.
 */
public final class PublishSuccessHandler implements OnSuccessListener<Void> {
    public final AdminActivity activity;

    public PublishSuccessHandler(AdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Void result) {
        ToastMaker.success(activity, "Template published", Toast.LENGTH_SHORT).show();
    }
}
