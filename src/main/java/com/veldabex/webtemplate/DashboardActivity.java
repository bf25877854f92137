/*
 * Dashboard screen: binds views, attaches click listeners, builds a slideshow from parallel URL
 * and caption lists, sets asset fonts, loads a banner ad and runs the IronSource integration
 * check. Back presses go through a counter and a Timer. The first press shows a toast and
 * schedules a reset posted after 3 seconds, and a second press before then finishes the task's
 * activities. The lifecycle overrides pass pause, resume and destroy on to the ad view and
 * IronSource, and destroy also cancels the timer.
 */
package com.veldabex.webtemplate;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import animation.CaptionAnimation;

import com.bumptech.glide.request.RequestOptions;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;

import com.google.firebase.FirebaseApp;

import app.screens.BackPressResetRunnable;

import app.screens.AdminLongClickListener;
import app.screens.DashboardClickListener;
import app.screens.DashboardDelayedScrollClickListener;
import app.screens.DashboardDownloadClickListener;
import app.screens.DashboardTemplatesClickListener;
import app.screens.RateAppClickListener;
import app.screens.ScrollToStartClickListener;
import app.screens.NoopSlideClickListener;

import slider.SlideAdapter;
import slider.SlideshowLayout;

import slides.SlideView;
import slides.TextSlideView;

import toast.ToastMaker;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class DashboardActivity extends AppCompatActivity {

	public LinearLayout linear37;
	public TextView textview22;
	public TextView textview15;
	public TextView textview12;
	public TextView textview19;
	public TextView textview20;
	public TextView textview26;
	public TextView textview27;
	public AdView bannerAd;
	public TextView textview25;
	public HorizontalScrollView slideScroller;
	public TextView textview24;
	/**
	 * imageList and title are parallel: index i of each describes the same slide, so they must be
	 * added in pairs or get throws in the loop.
	 */
	public final ArrayList<String> imageList = new ArrayList<>();
	public final ArrayList<String> title = new ArrayList<>();
	/**
	 * Counts back presses since the last reset; the reset itself is done by
	 * BackPressResetRunnable.
	 */
	public double count = 0;
	/**
	 * One Timer, with its own background thread, per activity; after onDestroy cancels it, any
	 * further schedule call throws IllegalStateException.
	 */
	public final Timer timer = new Timer();
	public final Intent firstIntent = new Intent();
	public final Intent secondIntent = new Intent();
	public final Intent thirdIntent = new Intent();

	@Override
	public final void onBackPressed() {
		// Press 1 shows the toast and schedules the reset, and press 2 exits. A third press before
		// the reset matches neither branch and does nothing.
		count++;
		if (count == 1) {
			ToastMaker.makeText(this, "Press again to exit").show();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// TimerTask runs on the timer thread, so the reset is posted to the main
					// thread before it touches the activity.
					DashboardActivity.this.runOnUiThread(new BackPressResetRunnable(DashboardActivity.this));
				}
			}, 3000);
		} else {
			if (count == 2) {
				// finishAffinity closes this activity and the ones below it in the task that share
				// its affinity.
				finishAffinity();
			}
		}

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);
		textview25 = findViewById(R.id.textview25);
		slideScroller = findViewById(R.id.hscroll1);
		textview24 = findViewById(R.id.textview24);
		linear37 = findViewById(R.id.linear37);
		textview22 = findViewById(R.id.textview22);
		LinearLayout l1 = findViewById(R.id.l1);
		LinearLayout linear32 = findViewById(R.id.linear32);
		LinearLayout linear33 = findViewById(R.id.linear33);
		LinearLayout linear34 = findViewById(R.id.linear34);
		CardView cardview7 = findViewById(R.id.cardview7);
		ImageView imageview8 = findViewById(R.id.imageview8);
		ImageView imageview5 = findViewById(R.id.imageview5);
		textview15 = findViewById(R.id.textview15);
		ImageView imageview9 = findViewById(R.id.imageview9);
		textview12 = findViewById(R.id.textview12);
		ImageView imageview10 = findViewById(R.id.imageview10);
		textview19 = findViewById(R.id.textview19);
		ImageView imageview11 = findViewById(R.id.imageview11);
		textview20 = findViewById(R.id.textview20);
		ImageView imageview12 = findViewById(R.id.imageview12);
		LinearLayout linear38 = findViewById(R.id.linear38);
		ImageView imageview13 = findViewById(R.id.imageview13);
		textview26 = findViewById(R.id.textview26);
		textview27 = findViewById(R.id.textview27);
		bannerAd = findViewById(R.id.adview1);

		textview25.setOnLongClickListener(new AdminLongClickListener(this));
		l1.setOnClickListener(new DashboardClickListener(this, 0));
		linear32.setOnClickListener(new DashboardTemplatesClickListener(this));
		linear33.setOnClickListener(new DashboardDownloadClickListener(this));
		linear34.setOnClickListener(new RateAppClickListener(this));
		// cardview7 and linear33 each get their own DashboardDownloadClickListener.
		cardview7.setOnClickListener(new DashboardDownloadClickListener(this));
		imageview8.setOnClickListener(new DashboardDelayedScrollClickListener(this));
		linear38.setOnClickListener(new ScrollToStartClickListener(this));
		FirebaseApp.initializeApp(this);

		imageList.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Slider%2FScreenshot_20220520_073720.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN");
		title.add("Built to suite your style");
		imageList.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Slider%2F384c3a6af4800f2bd122e26bd9c170a1.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
		title.add("Wide Variety");
		imageList.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Slider%2FScreenshot_20220520_052541.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN");
		title.add("Awesome designs");

		// The slideshow is built in code and added to linear37, filling it.
		SlideshowLayout slider = new SlideshowLayout(this);
		slider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		linear37.addView(slider);
		RequestOptions options = new RequestOptions();
		// One RequestOptions object is shared by every slide.
		options.centerCrop();
		for (int i = 0; i < imageList.size(); i++) {
			SlideView slide = new TextSlideView(this);
			slide.url = imageList.get(i);
			slide.description = title.get(i);
			slide.requestOptions = options;
			slide.hideOnError = true;
			slide.clickListener = new NoopSlideClickListener();
			// add the slide to the adapter and tell the pager its data changed
			SlideAdapter adapter = slider.adapter;
			// The adapter becomes each slide's load listener before the slide joins its list.
			slide.loadListener = adapter;
			adapter.slides.add(slide);
			// The pager observer is read and called while holding the adapter's monitor; when it
			// is null that notification is skipped.
			synchronized (adapter) {
				DataSetObserver observer = adapter.pagerObserver;
				if (observer != null) {
					observer.onChanged();
				}
			}
			// Registered data set observers are told separately through the adapter's observable.
			adapter.observable.notifyChanged();
		}
		slider.setPresetTransformer(SlideshowLayout.Transition.Accordion);
		slider.setPresetIndicator(SlideshowLayout.IndicatorPosition.Center_Top);
		slider.setCustomAnimation(new CaptionAnimation());
		slider.setDuration(5000L);
		// autoCycle is set directly on the field after the duration of 5000 ms.
		slider.autoCycle = false;

		// Each call loads the asset font again.
		textview12.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/capture_it.ttf"), Typeface.NORMAL);
		textview20.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/capture_it.ttf"), Typeface.NORMAL);
		textview19.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/capture_it.ttf"), Typeface.NORMAL);
		textview15.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/capture_it.ttf"), Typeface.NORMAL);
		textview22.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/capture_it.ttf"), Typeface.NORMAL);
		textview24.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/capture_it.ttf"), Typeface.NORMAL);
		textview25.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/capture_it.ttf"), Typeface.NORMAL);
		textview26.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/capture_it.ttf"), Typeface.NORMAL);
		// Only textview27 uses the nunitol font.
		textview27.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/nunitol.ttf"), Typeface.NORMAL);
		// The banner loads with a default AdRequest.
		bannerAd.loadAd(new AdRequest.Builder().build());
		// Logs whether the IronSource SDK and its adapters are set up.
		IntegrationHelper.validateIntegration(this);
	}

	@Override
	public final void onDestroy() {
		if (bannerAd != null) {
			bannerAd.destroy();
		}
		// Cancelling drops any pending reset task, so none runs after the activity is gone.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public final void onPause() {
		// The ad pauses before super.onPause and resumes after super.onResume, so the order
		// mirrors itself.
		if (bannerAd != null) {
			bannerAd.pause();
		}
		super.onPause();
		IronSource.onPause(this);
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (bannerAd != null) {
			bannerAd.resume();
		}
		IronSource.onResume(this);
	}
}
