package com.veldabex.webtemplate;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.google.firebase.FirebaseApp;

import app.screens.DemoBackClickListener;
import app.screens.DemoWebViewClient;

import toast.ToastMaker;

import androidx.appcompat.app.AppCompatActivity;

public class DemoActivity extends AppCompatActivity {
	
	public TextView nameView;
	public WebView webView;
	public SharedPreferences prefs;
    public AdView bannerAd;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demo);
		initialize();

	}
	
	private void initialize() {
		webView = findViewById(R.id.webview1);
		// JavaScript, zoom and file and content access are turned on so a page loaded from a file
		// URL can run scripts and reach local files.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setAllowContentAccess(true);
		webView.getSettings().setAllowFileAccess(true);


		nameView = findViewById(R.id.textview1);
		ImageView imageview5 = findViewById(R.id.imageview5);
		
		prefs = getSharedPreferences("transfer", Context.MODE_PRIVATE);
		
		webView.setWebViewClient(new DemoWebViewClient());
		imageview5.setOnClickListener(new DemoBackClickListener(this));

		FirebaseApp.initializeApp(this);




        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId("YOUR_AD_UNIT_ID");
        adContainerView.addView(bannerAd);

        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad size must be set before loadAd, since AdView will not load without one.
        AdSize adSize = getAdSize();
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest);
		
		nameView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/capture_it.ttf"), Typeface.NORMAL);
		nameView.setText(prefs.getString("name", ""));
		
		try {
			webView.loadUrl("file:///" + prefs.getString("readpath", ""));
		} catch (Exception e) {
			// Only exceptions thrown by loadUrl reach this toast.
			ToastMaker.makeErrorText(this, "failed to load").show();
		}
	}
    /**
     * Adaptive anchored banners take their width in dp, not pixels.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // A 1080 px wide screen at density 2.75 gives 392.7, which the int cast cuts down to 392
        // dp.
        int adWidth = (int) ((widthPixels / density));

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

	@Override
	public final void onDestroy() {
		// The banner is destroyed before super.onDestroy.
		if (bannerAd != null) {
			bannerAd.destroy();
		}
		super.onDestroy();
	}

}
