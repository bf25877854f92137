/*
 * Tests the splash screen's permission handling and its delayed hand-off to the dashboard, along
 * with the dashboard's links, strip scrolling and double-back exit. The splash asks for the
 * storage permissions with request code 1234. Here it is driven by calling
 * onRequestPermissionsResult directly with chosen results. The main-looper clock is moved with
 * idleFor to get past its timers.
 */
package com.veldabex.webtemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;

import slider.SlideshowLayout;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class SplashAndDashboardTest extends AppTest {

    /**
     * Action of the intent that Robolectric records when an activity requests permissions.
     */
    private static final String PERMISSIONS_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";

    @Test
    public void splashAsksForPermissionsThenOpensDashboard() {
        // AppTest grants both permissions, so they are denied again here to make the splash ask.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity splash = start(MainActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1234, request.requestCode);
        // With permissions still denied, three seconds pass and the only started intent is the
        // permission request, not a dashboard.
        idleFor(3000);
        assertEquals(PERMISSIONS_REQUEST, nextStarted(splash).getAction());

        shadowOf(app).grantPermissions(request.requestedPermissions);
        // The results {0, 0} are PERMISSION_GRANTED for both. Back is then ignored, and two
        // seconds later the dashboard starts and the splash finishes.
        splash.onRequestPermissionsResult(1234, request.requestedPermissions, new int[] {0, 0});
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        idleFor(2000);
        assertEquals(DashboardActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithPermissionsHeldOpensOneDashboard() {
        MainActivity splash = start(MainActivity.class);
        idleFor(2000);
        assertEquals(DashboardActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        // Only one dashboard intent is recorded; a second poll finds nothing.
        assertNull(nextStarted(splash));
    }

    @Test
    public void permissionStillMissingKeepsTheDataAndAsksAgain() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity splash = controller.get();
        // With a rationale to show, a refusal ({-1, -1}, PERMISSION_DENIED) destroys this instance
        // without clearing app data. The controller's new instance asks again with code 1234.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        splash.onRequestPermissionsResult(1234, MainActivity.permissions, new int[] {-1, -1});
        idle();
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        assertFalse(shadowOf(manager).isApplicationUserDataCleared());
        assertTrue(splash.isDestroyed());
        MainActivity again = controller.get();
        assertEquals(1234, shadowOf(again).getLastRequestedPermission().requestCode);

        // Refused for good: the splash closes instead of asking in a loop.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        again.onRequestPermissionsResult(1234, MainActivity.permissions, new int[] {-1, -1});
        idle();
        assertTrue(again.isFinishing());
        // Even a final refusal must not clear the application's user data.
        assertFalse(shadowOf(manager).isApplicationUserDataCleared());
    }

    @Test
    public void dashboardClicksOpenTheirScreens() {
        // create() alone, without start or resume, is enough for the click listeners checked here.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).create().get();
        // The slideshow is the first child of linear37 and has three slides; the second is
        // described "Wide Variety".
        SlideshowLayout slideshow = (SlideshowLayout) dashboard.linear37.getChildAt(0);
        assertEquals(3, slideshow.adapter.getCount());
        assertEquals("Wide Variety", slideshow.adapter.slides.get(1).description);
        // clicks[i] pairs with targets[i]: l1 and linear32 open TemplatesActivity, and linear33
        // and cardview7 open DownloadActivity.
        int[][] clicks = {{R.id.l1}, {R.id.linear32}, {R.id.linear33}, {R.id.cardview7}};
        Class<?>[] targets = {TemplatesActivity.class, TemplatesActivity.class, DownloadActivity.class, DownloadActivity.class};
        for (int i = 0; i < clicks.length; i++) {
            dashboard.findViewById(clicks[i][0]).performClick();
            assertEquals(targets[i].getName(), nextStarted(dashboard).getComponent().getClassName());
        }
        // linear34 opens the app's store page with ACTION_VIEW, and a long press on textview25
        // opens AdminActivity.
        dashboard.findViewById(R.id.linear34).performClick();
        Intent store = nextStarted(dashboard);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.veldabex.webtemplate", store.getDataString());
        dashboard.findViewById(R.id.textview25).performLongClick();
        assertEquals(AdminActivity.class.getName(), nextStarted(dashboard).getComponent().getClassName());
    }

    @Test
    public void stripArrowsScrollToEndAndBack() {
        DashboardActivity dashboard = start(DashboardActivity.class);
        View strip = dashboard.slideScroller;
        // The arrow scrolls after a delay: at 50 ms the strip is still at 0, and by 150 ms it has
        // moved right. linear38 then returns it to 0.
        dashboard.findViewById(R.id.imageview8).performClick();
        idleFor(50);
        assertEquals(0, strip.getScrollX());
        idleFor(100);
        assertTrue(strip.getScrollX() > 0);
        dashboard.findViewById(R.id.linear38).performClick();
        idle();
        assertEquals(0, strip.getScrollX());
    }

    @Test
    public void backTwiceExitsAndTheCountResetsAfterThreeSeconds() throws Exception {
        DashboardActivity dashboard = start(DashboardActivity.class);
        dashboard.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(dashboard.isFinishing());
        // Thread.sleep lets 3.3 s of real time pass without advancing the looper clock; idle then
        // runs only the tasks already due.
        Thread.sleep(3300);
        idle();
        // The three-argument form compares count as a double with zero tolerance.
        assertEquals(0, dashboard.count, 0);
        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        // Two presses in a row finish the activity.
        assertTrue(dashboard.isFinishing());
        assertNotNull(dashboard.bannerAd);
    }
}
