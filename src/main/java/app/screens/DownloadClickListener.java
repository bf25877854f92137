package app.screens;

import android.net.Uri;
import android.view.View;

import com.veldabex.webtemplate.PreviewActivity;
import com.google.android.gms.common.internal.Preconditions;

import java.io.File;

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
        b8.a_2.c(asu, "Downloading....").show();
        // getName keeps only the last path segment, so a title "a/b" is saved as Download/b.zip.
        asu.title = "/storage/emulated/0/Download/".concat(new File(asu.nameView.getText().toString()).getName().concat(".zip"));
        d7.j_2 reference = asu.config.e(asu.url);
        File target = new File(asu.title);
        Uri output = Uri.fromFile(target);
        d7.b_2 downloadTracker = new d7.b_2(reference, output);
        if (downloadTracker.k(2)) {
            downloadTracker.m();
        }
        // checkNotNull throws NullPointerException at the first listener still unset, before it is
        // registered.
        Preconditions.checkNotNull(asu.firstListener);
        downloadTracker.b.a(null, null, asu.firstListener);
        Preconditions.checkNotNull(asu.thirdListener);
        downloadTracker.c.a(null, null, asu.thirdListener);
        Preconditions.checkNotNull(asu.secondListener);
        downloadTracker.f.a(null, null, asu.secondListener);
        // The progress UI appears at once; DownloadProgressListener updates it afterwards.
        asu.progressBar.setVisibility(View.VISIBLE);
        asu.primaryButton.setText("Downloading...");
    }
}
