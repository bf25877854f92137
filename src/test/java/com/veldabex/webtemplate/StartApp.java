/*
 * Runs the app's start-up path once, as the system would, and reports where it lands. MainActivity
 * is built from a launcher intent, any permission request it makes is granted, and two seconds of
 * looper time pass. The next intent recorded for the splash then builds the next screen. After 500
 * ms more, that screen's visible texts are printed depth first and its window is drawn to a PNG.
 * Native graphics mode and the fixed 360x640 dp xhdpi qualifiers make the drawing real pixels at a
 * set size.
 */
package com.veldabex.webtemplate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, run by name (mvn -q test -Dtest=StartApp): plays Android's part only. It launches
 * MainActivity as the launcher does, grants the storage permissions the app asks for, lets the
 * splash time pass, follows the intent the app starts, then prints the screen on top and its
 * texts and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.veldabex.webtemplate", "com.veldabex.webtemplate.MainActivity");
        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class, launch).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(splash.get()).getLastRequestedPermission();
        // Null when the splash requested nothing; the results callback is then skipped.
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every requested
            // permission is reported granted. The shadow grant just before keeps later permission
            // checks in line with that.
            int[] granted = new int[request.requestedPermissions.length];
            splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        // Two seconds of looper time cover the splash delay before it starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // The class is resolved from the intent's component name; asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity top = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("Activity on top: " + top.getClass().getName());
        // Starting from the decor view covers the whole window, not only the content view.
        View root = top.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; at xhdpi (2 px per dp), 360x640 dp
        // comes to 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target must exist there. PNG is
        // lossless and ignores the quality value 100.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start.png");
    }

    private static void printTexts(View view) {
        // Prints, indented two spaces, each non-empty TextView that is shown (it and all its
        // ancestors visible), then recurses into every ViewGroup child.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
