/*
 * Tests the preview, downloads and demo screens against files under the Robolectric external
 * storage root. choose writes the "transfer" SharedPreferences that PreviewActivity reads when it
 * starts, and uploadedZip puts a two-file zip into storage so that its download URL can be chosen.
 * Download and open then fetch that zip. stored reads download.json, the list that the downloads
 * screen shows and edits. The demo screen is driven by the "readpath" and "name" keys in the same
 * preferences.
 */
package com.veldabex.webtemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.screens.DemoWebViewClient;
import app.screens.FileUtils;
import app.screens.MapListTypeToken;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreviewDownloadsDemoTest extends AppTest {

    /**
     * Root for download.json, the .preview/demo unpack folder and the paths listed on the
     * downloads screen.
     */
    private final String root = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Parses download.json with the app's own MapListTypeToken, so the comparisons see the types
     * the app reads back.
     */
    private List<HashMap<String, Object>> stored() {
        return new Gson().fromJson(FileUtils.readFile(root + "/download.json"), new MapListTypeToken().getType());
    }

    /**
     * Map.of gives an immutable map, but it still equals a parsed HashMap with the same entries
     * because map equality compares entries only.
     */
    private static Map<String, Object> entry(String name, String path) {
        return Map.of("name", name, "path", path);
    }

    /**
     * commit writes synchronously, so the values are present before the activity reads them on
     * create. The path is fixed to site/index.html, the page inside the zip that uploadedZip
     * builds.
     */
    private SharedPreferences choose(String url, String name, String size, String description) {
        SharedPreferences transfer = app.getSharedPreferences("transfer", Context.MODE_PRIVATE);
        transfer.edit().putString("url", url).putString("name", name).putString("icon", "")
                .putString("path", "site/index.html").putString("size", size).putString("description", description).commit();
        return transfer;
    }

    /**
     * The zip holds site/index.html and site/style.css at content/site.zip. The method answers its
     * download URL, not the storage path.
     */
    private String uploadedZip() throws IOException {
        return upload(zip("site.zip", "site/index.html", "<h1>Hi</h1>", "site/style.css", "h1{}"), "content/site.zip");
    }

    @Test
    public void previewShowsItsFieldsAndTheStrip() {
        putTemplate("name", "Alpha", "url", "u1", "icon", "i1", "path", "a/index.html");
        putTemplate("name", "Beta", "url", "u2", "icon", "i2", "path", "b/index.html", "size", "2 KB");
        choose("u0", "Site", "", "A small site");
        PreviewActivity preview = start(PreviewActivity.class);
        assertEquals("Site", preview.nameView.getText().toString());
        // An empty size hides the size line instead of showing it blank.
        assertEquals(View.GONE, preview.sizeView.getVisibility());
        assertEquals("A small site", preview.descriptionView.getText().toString());
        assertEquals(View.INVISIBLE, preview.progressBar.getVisibility());
        idle();
        // The strip of other templates fills only after an idle, from the two rows put in above.
        assertEquals(2, preview.recyclerView.getAdapter().getItemCount());
        View beta = preview.recyclerView.getChildAt(1);
        assertEquals("Beta", ((TextView) beta.findViewById(R.id.textview1)).getText().toString());
        // Clicking a strip row rewrites transfer from that row. Beta has size "2 KB" and no
        // description, so "A small site" is removed rather than kept, and PreviewActivity opens
        // again on the new choice.
        beta.findViewById(R.id.l2).performClick();
        assertEquals("u2", preview.prefs.getString("url", ""));
        assertEquals("2 KB", preview.prefs.getString("size", ""));
        assertFalse(preview.prefs.contains("description"));
        assertEquals(PreviewActivity.class.getName(), nextStarted(preview).getComponent().getClassName());
    }

    @Test
    public void downloadFetchesTheZipAndRecordsItOnce() throws IOException {
        choose(uploadedZip(), "Site", "1 KB", "");
        PreviewActivity preview = start(PreviewActivity.class);
        assertEquals(View.GONE, preview.descriptionView.getVisibility());
        // The button text and the progress bar change at once. The transfer itself finishes only
        // when the looper is drained.
        preview.primaryButton.performClick();
        assertEquals("Downloading...", preview.primaryButton.getText().toString());
        assertEquals(View.VISIBLE, preview.progressBar.getVisibility());
        idle();
        assertEquals("100%", preview.footerView.getText().toString());
        assertEquals("Download", preview.primaryButton.getText().toString());
        assertEquals("Download success", ShadowToast.getTextOfLatestToast());
        // The zip is saved in the public Downloads folder under the chosen name plus ".zip".
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Site.zip").isFile());
        // The recorded path is the page inside the demo unpack folder (root/.preview/demo plus the
        // transfer path), not the downloaded zip.
        List<Map<String, Object>> one = List.of(entry("Site", root + "/.preview/demo/site/index.html"));
        assertEquals(one, stored());

        // Downloading the same name a second time still leaves a single entry in download.json.
        start(PreviewActivity.class).primaryButton.performClick();
        idle();
        assertEquals(one, stored());
    }

    @Test
    public void aBindAfterADownloadLeavesTheTemplateNames() throws IOException {
        putTemplate("name", "Alpha", "url", "u1", "path", "a/index.html");
        putTemplate("name", "Beta", "url", "u2", "path", "b/index.html");
        choose(uploadedZip(), "Site", "1 KB", "");
        PreviewActivity preview = start(PreviewActivity.class);
        preview.primaryButton.performClick();
        idle();
        // Rebinding the strip and letting 100 ms pass after a download must not disturb the
        // template rows. A fresh preview still reads Alpha and Beta in insertion order.
        preview.recyclerView.getAdapter().notifyDataSetChanged();
        idleFor(100);
        List<Object> names = new ArrayList<>();
        for (HashMap<String, Object> item : start(PreviewActivity.class).items) {
            names.add(item.get("name"));
        }
        assertEquals(List.of("Alpha", "Beta"), names);
    }

    @Test
    public void aMissingObjectIsShownAndLeavesTheListAsItWas() {
        // No object was uploaded at this path, so both the download and the open must fail.
        choose("gs://default/content/missing.zip", "Gone", "", "");
        PreviewActivity preview = start(PreviewActivity.class);
        CharSequence footer = preview.footerView.getText();
        preview.primaryButton.performClick();
        idle();
        // On failure no download.json is written, the button and bar are restored, the toast names
        // the object and the footer text is left unchanged.
        assertFalse(new File(root + "/download.json").exists());
        assertEquals("Download", preview.primaryButton.getText().toString());
        assertEquals(View.INVISIBLE, preview.progressBar.getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("missing.zip"));
        assertEquals(footer, preview.footerView.getText());

        // Open fails on the same missing object. The button returns to OPEN, demoRequested stays
        // false and no screen is started.
        preview.secondaryButton.performClick();
        idle();
        assertEquals("OPEN", preview.secondaryButton.getText().toString());
        assertFalse(preview.demoRequested);
        assertNull(nextStarted(preview));
    }

    @Test
    public void openUnpacksTheDemoAndStartsIt() throws IOException {
        choose(uploadedZip(), "Site", "", "");
        PreviewActivity preview = start(PreviewActivity.class);
        preview.secondaryButton.performClick();
        // "WAIT..." shows while the unpack is pending; the unpack runs on the next idle.
        assertEquals("WAIT...", preview.secondaryButton.getText().toString());
        idle();
        String page = root + "/.preview/demo/site/index.html";
        assertEquals("<h1>Hi</h1>", FileUtils.readFile(page));
        // readpath holds the absolute path of the unpacked page, the value that DemoActivity
        // loads.
        assertEquals(page, preview.prefs.getString("readpath", ""));
        assertEquals("DEMO", preview.secondaryButton.getText().toString());
        assertEquals(DemoActivity.class.getName(), nextStarted(preview).getComponent().getClassName());

        // After an unpack, a new preview labels the button VIEW, and clicking it starts
        // DemoActivity without setting demoRequested.
        PreviewActivity again = start(PreviewActivity.class);
        assertEquals("VIEW", again.secondaryButton.getText().toString());
        again.secondaryButton.performClick();
        assertEquals(DemoActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertFalse(again.demoRequested);
    }

    @Test
    public void anEntryOutsideTheFolderEndsTheUnpack() throws IOException {
        // The first entry's name climbs two levels above the unpack folder. Neither it nor the
        // later site/index.html is written, so the unpack stops at that entry.
        choose(upload(zip("evil.zip", "../../evil.txt", "x", "site/index.html", "y"), "content/evil.zip"), "Evil", "", "");
        PreviewActivity preview = start(PreviewActivity.class);
        preview.secondaryButton.performClick();
        idle();
        assertFalse(new File(root + "/evil.txt").exists());
        assertFalse(new File(root + "/.preview/demo/site/index.html").exists());
    }

    @Test
    public void backArrowWarnsFirstThenFinishes() {
        choose("u0", "Site", "", "");
        PreviewActivity preview = start(PreviewActivity.class);
        View back = preview.findViewById(R.id.imageview5);
        // The first click only shows a toast; the second click finishes the screen.
        back.performClick();
        assertEquals("Click again to go back", ShadowToast.getTextOfLatestToast());
        assertFalse(preview.isFinishing());
        back.performClick();
        assertTrue(preview.isFinishing());
    }

    /**
     * A null argument writes nothing, so the screen starts with no download.json in a fresh test.
     */
    private DownloadActivity downloads(String json) {
        if (json != null) {
            FileUtils.writeFile(root + "/download.json", json);
        }
        return start(DownloadActivity.class);
    }

    /**
     * Builds the row straight from the adapter with no convertView, so the ListView does not need
     * to be laid out.
     */
    private static String name(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.textview1)).getText().toString();
    }

    @Test
    public void downloadsListNewestFirstWithDeleteAndShare() {
        // Only B's folder exists on disk; A's path is never created, yet both entries are listed.
        new File(root + "/b").mkdirs();
        DownloadActivity activity = downloads("[{\"name\":\"A\",\"path\":\"" + root + "/a\"},{\"name\":\"B\",\"path\":\"" + root + "/b\"}]");
        assertEquals(View.GONE, activity.emptyLayout.getVisibility());
        assertEquals(2, activity.listView.getAdapter().getCount());
        // Newest first: B, written last in the JSON, sits at position 0.
        assertEquals("B", name(activity.listView, 0));

        // The share icon on A wraps an ACTION_SEND in a chooser whose text is the name, a newline
        // and the path.
        activity.listView.getAdapter().getView(1, null, activity.listView).findViewById(R.id.imageview4).performClick();
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("A\n" + root + "/a", send.getStringExtra(Intent.EXTRA_TEXT));

        // Delete on B removes its folder, rewrites download.json without it and shrinks the list
        // to A.
        activity.listView.getAdapter().getView(0, null, activity.listView).findViewById(R.id.imageview3).performClick();
        assertFalse(new File(root + "/b").exists());
        assertEquals(List.of(entry("A", root + "/a")), stored());
        assertEquals(1, activity.listView.getAdapter().getCount());
        assertEquals("A", name(activity.listView, 0));
    }

    @Test
    public void downloadsShowTheEmptyViewAndBackFinishes() {
        // A missing download.json and an empty array both show the empty layout.
        DownloadActivity activity = downloads(null);
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
        activity.findViewById(R.id.imageview1).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(View.VISIBLE, downloads("[]").emptyLayout.getVisibility());
    }

    @Test
    public void demoLoadsTheUnpackedPage() {
        app.getSharedPreferences("transfer", Context.MODE_PRIVATE).edit()
                .putString("readpath", root + "/.preview/demo/site/index.html").putString("name", "Site").commit();
        DemoActivity demo = start(DemoActivity.class);
        assertEquals("file:///" + root + "/.preview/demo/site/index.html", shadowOf(demo.webView).getLastLoadedUrl());
        assertEquals("Site", demo.nameView.getText().toString());
        // False lets the WebView load another file URL itself.
        assertFalse(new DemoWebViewClient().shouldOverrideUrlLoading(demo.webView, "file:///other.html"));
        demo.findViewById(R.id.imageview5).performClick();
        assertTrue(demo.isFinishing());
    }
}
