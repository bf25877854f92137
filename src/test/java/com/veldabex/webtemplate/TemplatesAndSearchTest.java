/*
 * Tests the templates screen with its three tab pages, the search screen and the in-app update
 * listeners. Rows go in through putTemplate and the screens read them from the database. A tab,
 * search or row click writes the "transfer" SharedPreferences that the next screen reads. The
 * update tests replace the activity's manager with a FakeAppUpdateManager, so the flows can be
 * checked without the store.
 */
package com.veldabex.webtemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.screens.RemoteTemplatesFragment;
import app.screens.StartUpdateSuccessListener;
import app.screens.TemplatesFragment;
import app.screens.ResumeUpdateSuccessListener;
import app.screens.UiThreadTask;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class TemplatesAndSearchTest extends AppTest {

    private SharedPreferences transfer() {
        return app.getSharedPreferences("transfer", Context.MODE_PRIVATE);
    }

    /**
     * Idles first so pending binds and layout finish. Only attached child views are read, so rows
     * not laid out are not counted.
     */
    private static List<String> names(RecyclerView list) {
        idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.textview1)).getText().toString());
        }
        return names;
    }

    /**
     * Returns the first attached fragment of the given class and throws AssertionError when none
     * matches.
     */
    private static <T extends Fragment> T page(TemplatesActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void tabsSelectPagesAndStoreTheCategory() {
        TemplatesActivity activity = start(TemplatesActivity.class);
        // Starting the screen stores "all" as the category.
        assertEquals("all", transfer().getString("category", ""));
        int[] tabs = {R.id.linear34, R.id.linear35, R.id.linear33};
        String[] categories = {"editor", "remote", "all"};
        // Each tab moves the pager and stores its category: linear34 gives page 1 "editor",
        // linear35 page 2 "remote" and linear33 page 0 "all", which (i + 1) % 3 yields for i = 0,
        // 1, 2.
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            idle();
            assertEquals((i + 1) % 3, activity.viewpager.getCurrentItem());
            assertEquals(categories[i], transfer().getString("category", ""));
        }
        // Back on the first tab, textview1 ends white and textview2 grey.
        assertEquals(0xFFFFFFFF, activity.textview1.getCurrentTextColor());
        assertEquals(0xFF9E9E9E, activity.textview2.getCurrentTextColor());
    }

    @Test
    public void searchIconStoresLowercaseTextAndBackIconFinishes() {
        TemplatesActivity activity = start(TemplatesActivity.class);
        // The search icon stores the field lower-cased ("Blog Pages" becomes "blog pages") and
        // opens SearchActivity.
        activity.edittext1.setText("Blog Pages");
        activity.imageview2.performClick();
        assertEquals("blog pages", transfer().getString("search", ""));
        assertEquals(SearchActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.imageview1.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listsShowTheRowsAndARowClickFillsTransfer() {
        putTemplate("name", "Alpha", "url", "gs://default/content/a.zip", "icon", "x", "path", "a/index.html", "description", "First", "size", "1 KB");
        putTemplate("name", "Beta", "url", "gs://default/content/b.zip", "icon", "y", "path", "b/index.html");
        // Stale values from an earlier choice. Beta has no description or size, so the row click
        // must remove them.
        transfer().edit().putString("description", "stale").putString("size", "9 KB").commit();
        TemplatesActivity activity = start(TemplatesActivity.class);
        assertEquals(2, activity.items.size());
        TemplatesFragment all = page(activity, TemplatesFragment.class);
        // Once rows load, the shimmer is gone, and both the all page and the remote page list the
        // rows in insertion order.
        assertEquals(View.GONE, all.shimmerLayout.getVisibility());
        assertEquals(List.of("Alpha", "Beta"), names(all.recyclerView));
        assertEquals(List.of("Alpha", "Beta"), names(page(activity, RemoteTemplatesFragment.class).recyclerView));

        all.recyclerView.getChildAt(1).findViewById(R.id.l2).performClick();
        SharedPreferences transfer = transfer();
        assertEquals("gs://default/content/b.zip", transfer.getString("url", ""));
        assertEquals("Beta", transfer.getString("name", ""));
        assertEquals("y", transfer.getString("icon", ""));
        assertEquals("b/index.html", transfer.getString("path", ""));
        assertFalse(transfer.contains("description"));
        assertFalse(transfer.contains("size"));
        // The row's push key is copied as "key" too, and PreviewActivity is started from the
        // fragment's activity.
        assertTrue(transfer.contains("key"));
        assertEquals(PreviewActivity.class.getName(), nextStarted(all.requireActivity()).getComponent().getClassName());
    }

    @Test
    public void aNewRowReachesTheOpenScreen() {
        TemplatesActivity activity = start(TemplatesActivity.class);
        assertEquals(0, activity.items.size());
        // A row added while the screen is open reaches items without restarting the screen.
        putTemplate("name", "Gamma");
        assertEquals("Gamma", activity.items.get(0).get("name"));
    }

    /**
     * Of the four rows, "Blog One" and "My blog" contain "blog" in some case, only "Blog One" has
     * an "editor" key, and the last row has no name.
     */
    private SearchActivity search(String category, String text) {
        putTemplate("name", "Blog One", "editor", "yes");
        putTemplate("name", "Shop");
        putTemplate("name", "My blog");
        putTemplate("url", "no name");
        transfer().edit().putString("category", category).putString("search", text).commit();
        return start(SearchActivity.class);
    }

    @Test
    public void searchAllKeepsRowsWhoseNameContainsTheText() {
        // "all" matches the text in the name regardless of case, so "Blog One" and "My blog" pass,
        // while "Shop" and the nameless row do not. The shimmer stays visible on this path.
        SearchActivity activity = search("all", "blog");
        assertEquals(List.of("Blog One", "My blog"), names(activity.recyclerview));
        assertEquals(View.VISIBLE, activity.shimmer.getVisibility());
        activity.recyclerview.getChildAt(1).findViewById(R.id.l2).performClick();
        assertEquals("My blog", transfer().getString("name", ""));
        assertEquals(PreviewActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void searchEditorAlsoNeedsTheEditorKey() {
        // "editor" also drops matching rows that have no editor key, leaving only "Blog One".
        assertEquals(List.of("Blog One"), names(search("editor", "blog").recyclerview));
    }

    @Test
    public void searchOtherCategoryReadsByKeyAndHidesTheShimmer() {
        // Another category lists the three named rows (each contains "o" anyway), leaves out the
        // nameless row and hides the shimmer.
        SearchActivity activity = search("remote", "o");
        assertEquals(List.of("Blog One", "Shop", "My blog"), names(activity.recyclerview));
        assertEquals(View.GONE, activity.shimmer.getVisibility());
    }

    /**
     * Reads the fake's current update info after an idle; the slot stays null if the listener has
     * not fired.
     */
    private static AppUpdateInfo info(FakeAppUpdateManager fake) {
        AppUpdateInfo[] info = new AppUpdateInfo[1];
        fake.getAppUpdateInfo().addOnSuccessListener(answer -> info[0] = answer);
        idle();
        return info[0];
    }

    @Test
    public void onlyAnAvailableUpdateStartsTheImmediateFlow() {
        TemplatesActivity activity = start(TemplatesActivity.class);
        FakeAppUpdateManager fake = new FakeAppUpdateManager(activity);
        activity.manager = fake;
        fake.setUpdateNotAvailable();
        // With no update available, the start listener shows no flow.
        new StartUpdateSuccessListener(activity).onSuccess(info(fake));
        assertFalse(fake.isImmediateFlowVisible());
        fake.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        // With an immediate update available, the resume listener still starts no flow; the start
        // listener below does.
        new ResumeUpdateSuccessListener(activity).onSuccess(info(fake));
        assertFalse(fake.isImmediateFlowVisible());
        new StartUpdateSuccessListener(activity).onSuccess(info(fake));
        assertTrue(fake.isImmediateFlowVisible());
    }

    @Test
    public void completeUpdateRunsAfterTheFlexibleDownload() {
        TemplatesActivity activity = start(TemplatesActivity.class);
        FakeAppUpdateManager fake = new FakeAppUpdateManager(activity);
        activity.manager = fake;
        fake.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        // The flexible flow is started straight on the fake, then the user accepts and the
        // download runs to completion. UiThreadTask afterwards makes the fake show its install
        // splash.
        fake.getAppUpdateInfo().addOnSuccessListener(info -> {
            try {
                fake.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, 1);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        idle();
        fake.userAcceptsUpdate();
        fake.downloadStarts();
        fake.downloadCompletes();
        new UiThreadTask(activity).run();
        idle();
        assertTrue(fake.isInstallSplashScreenVisible());
    }
}
