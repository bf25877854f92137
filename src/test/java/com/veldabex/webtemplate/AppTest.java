/*
 * Base class for the Robolectric screen tests. Each test begins with a reset FirebaseApp bound to
 * the Robolectric application and both external-storage permissions granted. Subclasses then seed
 * data, launch activities and drain the main looper through the static helpers. Work posted by the
 * app or by the database and storage clients runs only when idle or idleFor drains the looper, so
 * helpers that write data idle before they return. The app field is set only in the @Before
 * method, so zip, which uses its cache dir, must be called from a test body.
 */
package com.veldabex.webtemplate;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import database.DatabaseClient;
import database.DatabaseNode;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import storage.StorageClient;

/**
 * Shared set-up for the screen tests: a fresh FirebaseApp for this test's files dir, the storage
 * permissions held, and data put in through the app's own database and storage clients.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;

    /**
     * Clearing the registered instances first lets initializeApp set up a default app for this
     * test's application instead of one from an earlier test.
     */
    @Before
    public void startFirebase() {
        app = RuntimeEnvironment.getApplication();
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Runs the tasks already due on the main looper without moving its clock, so delayed posts
     * stay queued.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the main-looper clock by ms and runs what falls due, which is how tests get past
     * delayed posts such as timers.
     */
    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * setup() carries the activity through create, start, resume and visible; the extra idle runs
     * whatever those callbacks posted before the test reads views.
     */
    protected static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /**
     * Each call takes the next recorded intent off the shadow's queue and returns null when none
     * are left.
     */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Pushes a template row under "templates" with the given key/value pairs and its key. */
    protected static String putTemplate(Object... keysAndValues) {
        DatabaseNode row = DatabaseClient.getInstance().getReference("templates").push();
        Map<String, Object> values = new HashMap<>();
        // Arguments alternate key and value: ("name", "Alpha", "url", "u1") gives name=Alpha and
        // url=u1, and an odd count makes keysAndValues[i + 1] throw.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // The push key is stored under "key" after the caller's pairs, so it replaces any "key"
        // the caller passed.
        values.put("key", row.getKey());
        row.updateChildren(values);
        idle();
        return row.getKey();
    }

    /** Writes a zip holding each name/text pair. */
    protected File zip(String fileName, String... namesAndTexts) throws IOException {
        File file = new File(app.getCacheDir(), fileName);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            // Same pairing as putTemplate, with entry names at even indexes and each text written
            // as UTF-8 bytes.
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes("UTF-8"));
                out.closeEntry();
            }
        }
        return file;
    }

    /** Uploads a local file to storage and answers its download URL. */
    protected static String upload(File file, String path) {
        // Each storage call gets its own idle, so the upload has finished before the download URL
        // is requested.
        StorageClient.getInstance().getReference(path).putFile(Uri.fromFile(file));
        idle();
        // A one-slot array lets the lambda hand back the URL. It stays null if the success
        // listener has not run by the second idle.
        String[] url = new String[1];
        StorageClient.getInstance().getReference(path).getDownloadUrl().addOnSuccessListener(uri -> url[0] = uri.toString());
        idle();
        return url[0];
    }
}
