/*
 * Builds the main templates screen: a three-page ViewPager driven by tab buttons, a search field
 * with a rounded border, a listener on the templates node, and an adaptive banner ad. onCreate
 * also stores "all" as the category in the "transfer" preferences that SearchActivity reads,
 * schedules a one-time UiThreadTask two minutes later, and asks the update manager for update
 * info. The lifecycle methods pause, resume and destroy the banner, pass pause and resume on to
 * IronSource, and cancel the timer when the screen is destroyed.
 */
package com.veldabex.webtemplate;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.FirebaseApp;
import com.ironsource.mediationsdk.IronSource;

import androidx.appcompat.app.AppCompatActivity;

import database.DatabaseClient;
import database.DatabaseNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import app.screens.LeftIconClickListener;
import app.screens.RightIconClickListener;
import app.screens.TabOneClickListener;
import app.screens.TabTwoClickListener;
import app.screens.SearchFieldBackground;
import app.screens.PageChangeListener;
import app.screens.TemplatesLoadCallback;
import app.screens.StartUpdateSuccessListener;
import app.screens.ResumeUpdateSuccessListener;
import app.screens.UiThreadTask;
import app.screens.PickImageClickListener;

import app.screens.RemoteTemplatesFragment;
import app.screens.TemplatesFragment;

/**
 * Templates screen.
 *
 * Shows three pages in a ViewPager with tab buttons, a search field and a banner ad.
 */
public class TemplatesActivity extends AppCompatActivity {

    public final ArrayList<HashMap<String, Object>> items = new ArrayList<>();
    public final Intent intent = new Intent();

    public final DatabaseNode templatesRef = DatabaseClient.getInstance().getReference("templates");

    public ViewPager viewpager;
    public LinearLayout linear33, linear34, linear35;
    public TextView textview1, textview2, textview3;
    public EditText edittext1;
    public ImageView imageview1;
    public ImageView imageview2;

    public SharedPreferences pref;

    public AdView adView;

    public AppUpdateManager manager;
    public static final int UPDATE_REQUEST_CODE = 1001;

    /**
     * Runs the scheduled task on its own background thread; onDestroy cancels it so a task still
     * pending does not run after the activity is destroyed.
     */
    public final Timer timer = new Timer();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.templates);

        viewpager = findViewById(R.id.viewpager1);
        linear33 = findViewById(R.id.linear33);
        linear34 = findViewById(R.id.linear34);
        linear35 = findViewById(R.id.linear35);
        textview1 = findViewById(R.id.textview1);
        textview2 = findViewById(R.id.textview2);
        textview3 = findViewById(R.id.textview3);
        edittext1 = findViewById(R.id.edittext1);
        imageview1 = findViewById(R.id.imageview1);
        imageview2 = findViewById(R.id.imageview2);
        pref = getSharedPreferences("transfer", Activity.MODE_PRIVATE);
        GradientDrawable background = new SearchFieldBackground();
        // Corner radius and stroke width are in pixels, so the border looks thinner on dense
        // screens; a color of 0 makes the fill transparent.
        background.setCornerRadius(20);
        background.setStroke(2, 0xFF3F51B5);
        background.setColor(0);
        edittext1.setBackground(background);

        viewpager.setOnPageChangeListener(new PageChangeListener(this));
        linear33.setOnClickListener(new TabOneClickListener(this));
        linear34.setOnClickListener(new TabTwoClickListener(this));
        linear35.setOnClickListener(new PickImageClickListener(this, 1));

        templatesRef.addValueEventListener(new TemplatesLoadCallback(this));
        FirebaseApp.initializeApp(this);
        viewpager.setAdapter(new TemplatesPagerAdapter(getSupportFragmentManager()));
        textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/capture_it.ttf"), Typeface.NORMAL);
        textview2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/capture_it.ttf"), Typeface.NORMAL);
        textview3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/capture_it.ttf"), Typeface.NORMAL);
        // commit writes synchronously, so "all" is stored before onCreate goes on; the search
        // screen reads this key to choose its callback.
        pref.edit().putString("category", "all").commit();

        imageview2.setOnClickListener(new RightIconClickListener(this));
        imageview1.setOnClickListener(new LeftIconClickListener(this));

        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainerView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The banner width is the screen width in density-independent pixels: 1080 px at density
        // 3.0 gives 360, which getCurrentOrientationAnchoredAdaptiveBannerAdSize turns into a
        // banner size for the current orientation.
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        // The size is set before loadAd, since an AdView needs its size before it loads.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

        // The delay is in milliseconds: 120000 ms is two minutes, and the task runs once.
        timer.schedule(new UiThreadTask(this), 120000);

        // Create the shared manager instance once, then reuse it.
        // This is a lazy shared instance. Locking inside the factory stops two activities from each
        // creating one. The application context is preferred so the shared instance does not hold
        // this activity, and this is used only when that context is null.
        // manager is assigned here, before onResume, which relies on it being set.
        manager = AppUpdateManagerFactory.create(this);
        manager.getAppUpdateInfo().addOnSuccessListener(new StartUpdateSuccessListener(this));
    }

    /**
     * Supplies the pager's three pages: position 0 gets a TemplatesFragment, and positions 1 and 2
     * each get their own RemoteTemplatesFragment.
     */
    public static final class TemplatesPagerAdapter extends FragmentPagerAdapter {
        public final int pageCount = 3;
        public TemplatesPagerAdapter(FragmentManager p1) {
            super(p1);
        }
        @Override
        public final int getCount() {
            return pageCount;
        }
        @Override
        public final Fragment getItem(int position) {
            // A new fragment is built on each call; FragmentPagerAdapter calls getItem only when
            // it has no fragment for that position yet.
            return position == 0 ? new TemplatesFragment() : new RemoteTemplatesFragment();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass, so results for fragments started from this screen still
        // reach them.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume, so it is
        // active only while the activity is.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        IronSource.onResume(this);
        // Update info is requested again on every resume, with a different listener from the one
        // used in onCreate.
        manager.getAppUpdateInfo().addOnSuccessListener(new ResumeUpdateSuccessListener(this));
    }
}
