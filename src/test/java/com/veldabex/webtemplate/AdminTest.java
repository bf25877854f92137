/*
 * Drives AdminActivity end to end under Robolectric. The pickers are answered with local files,
 * the uploads and the publish write complete on idle, and the published row is then followed
 * through the templates list, the preview and a download. Two more tests cover image downsampling
 * with the size text, and the guards that block uploading or publishing when a pick or the name is
 * missing.
 */
package com.veldabex.webtemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import app.screens.TemplatesFragment;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AdminTest extends AppTest {

    /**
     * Writes a blank square PNG with the given side into the cache folder. The size is part of the
     * file name, so different sizes never overwrite each other.
     */
    private File image(int size) throws IOException {
        File file = new File(app.getCacheDir(), "icon" + size + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Clicks the picker view and answers the picker's request with the file. */
    private static void pick(AdminActivity admin, int view, File answer) {
        admin.findViewById(view).performClick();
        // Takes the intent the click started for a result and answers it with RESULT_OK and a file
        // uri, as a real picker would.
        Intent request = shadowOf(admin).getNextStartedActivityForResult().intent;
        shadowOf(admin).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(answer)));
    }

    @Test
    public void pickedTemplateUploadsPublishesListsAndDownloads() throws IOException {
        AdminActivity admin = start(AdminActivity.class);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File folder = new File(downloads, "sites/blog");
        folder.mkdirs();
        pick(admin, R.id.imageview2, image(64));
        pick(admin, R.id.button2, zip("blog.zip", "blog/index.html", "<p>blog</p>"));
        pick(admin, R.id.button4, folder);
        // The file pick fills the name with the zip's file name.
        assertEquals("blog.zip", admin.template_name.getText().toString());
        // The folder pick shows the folder's path below the downloads directory.
        assertEquals("/sites/blog", admin.template_path.getText().toString());
        // The path is replaced with the entry inside the zip, because publish stores whatever
        // template_path holds.
        admin.template_path.setText("blog/index.html");
        admin.desc.setText("A blog");

        admin.upload_files.performClick();
        // The bars show at once, while the upload callbacks have not yet run.
        assertEquals(View.VISIBLE, admin.progressbar1.getVisibility());
        idle();
        // After idling, both uploads and both URL requests have finished, so each handler has
        // hidden its own bar.
        assertEquals(View.INVISIBLE, admin.progressbar1.getVisibility());
        assertEquals(View.INVISIBLE, admin.progressbar2.getVisibility());
        admin.publish.performClick();
        idle();
        // This toast text comes from PublishSuccessHandler, so the row write succeeded.
        assertEquals("Template published", ShadowToast.getTextOfLatestToast());

        TemplatesActivity templates = start(TemplatesActivity.class);
        TemplatesFragment list = null;
        // Scans the fragments for the list; if there were several TemplatesFragments, the last one
        // found would win.
        for (Fragment fragment : templates.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TemplatesFragment) {
                list = (TemplatesFragment) fragment;
            }
        }
        idle();
        // Clicking the first row's l2 copies that row's fields into the list's prefs.
        list.recyclerView.getChildAt(0).findViewById(R.id.l2).performClick();
        assertEquals("A blog", list.prefs.getString("description", ""));
        // The size saved from the list must equal the displaySize that publish wrote.
        assertEquals(admin.displaySize, list.prefs.getString("size", ""));
        PreviewActivity preview = start(PreviewActivity.class);
        preview.primaryButton.performClick();
        idle();
        // The stored name blog.zip gains another .zip when it is saved in downloads.
        assertTrue(new File(downloads, "blog.zip.zip").isFile());
    }

    @Test
    public void aLargeImageIsSampledDownAndTheSizeIsFormatted() throws IOException {
        AdminActivity admin = start(AdminActivity.class);
        pick(admin, R.id.imageview2, image(2200));
        // A 2200-pixel image is shown at 1100 pixels wide, half its side.
        assertEquals(1100, ((BitmapDrawable) admin.preview.getDrawable()).getBitmap().getWidth());
        File file = new File(app.getCacheDir(), "t.zip");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // This writes 1536 zero bytes. The expected text shows division by 1000 with two
            // decimals: 1536 / 1000 = 1.536, which rounds to 1.54.
            out.write(new byte[1536]);
        }
        pick(admin, R.id.button2, file);
        assertEquals("1.54 KB", admin.SizeinKB.getText().toString());
    }

    @Test
    public void aMissingPickOrNameIsAnErrorAndUploadsNothing() throws IOException {
        AdminActivity admin = start(AdminActivity.class);
        for (int view : new int[] {R.id.imageview2, R.id.button2, R.id.button4}) {
            admin.findViewById(view).performClick();
            // Each picker is answered with no data, so nothing counts as picked.
            shadowOf(admin).receiveResult(shadowOf(admin).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        }
        admin.upload_files.performClick();
        assertEquals("Pick an image and a file first", ShadowToast.getTextOfLatestToast());
        // The guard returns before the bars are made visible.
        assertEquals(View.INVISIBLE, admin.progressbar1.getVisibility());
        pick(admin, R.id.imageview2, image(8));
        pick(admin, R.id.button2, zip("x.zip", "a", "b"));
        // With both picks now valid, clearing the name leaves it as the only reason the publish
        // guard fails.
        admin.template_name.setText("");
        admin.publish.performClick();
        idle();
        assertEquals("Pick an image and a file and give a name", ShadowToast.getTextOfLatestToast());
        // No key in upload_map means push was never called, so no row write was attempted.
        assertFalse(admin.upload_map.containsKey("key"));
    }
}
