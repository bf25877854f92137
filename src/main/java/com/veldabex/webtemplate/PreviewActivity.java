/*
 * Shows a template's detail screen from values stored in the "transfer" shared preferences. The
 * screen has banner and interstitial ads, download and open buttons, and a horizontal list of
 * templates from the "templates" database node. onCreate binds the views, attaches click
 * listeners, builds the download progress, success and failure listeners, and starts loading an
 * interstitial. loadContent then runs at once or after the storage permission request. It loads
 * both banners, counts saved downloads from download.json, fills in the name, icon, size and
 * description, starts a one-time read of the templates node and styles the buttons.
 */
package com.veldabex.webtemplate;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.ironsource.mediationsdk.IronSource;

import androidx.appcompat.app.AppCompatActivity;

import database.DatabaseClient;
import database.DatabaseNode;

import storage.StorageClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import app.screens.BackButtonClickListener;
import app.screens.DownloadClickListener;
import app.screens.DownloadProgressListener;
import app.screens.FileUtils;
import app.screens.MapListTypeToken;
import app.screens.PreviewDebugClickListener;
import app.screens.PreviewDownloadSuccessListener;
import app.screens.PreviewFailureListener;
import app.screens.PreviewItemClickListener;
import app.screens.PreviewOpenClickListener;

public class PreviewActivity extends AppCompatActivity {
	
	/**
	 * Root of the per-template writes: the recycler adapter updates templates/<key> with metadata.
	 */
	public final DatabaseNode templatesRef = DatabaseClient.getInstance().getReference("templates");
	public final StorageClient storage = StorageClient.getInstance();
	public String url = "";
	public String zipPath = "";
	/**
	 * Pushed with updateChildren into a template row's node each time that row is bound.
	 */
	public HashMap<String, Object> metadata = new HashMap<>();
	public double downloadCount = 0;
	public double backPressCount = 0;
	public double duplicateIndex = 0;
	public boolean demoRequested = false;
	
	/**
	 * Templates shown in the recycler; rows are bound by position from this field.
	 */
	public ArrayList<HashMap<String, Object>> items = new ArrayList<>();
	/**
	 * Saved downloads parsed from download.json in loadContent.
	 */
	public ArrayList<HashMap<String, Object>> downloads = new ArrayList<>();
	
	public final Intent intent = new Intent();
	/**
	 * Cancelled in onDestroy, which stops any task scheduled on it.
	 */
	public final Timer timer = new Timer();
	/**
	 * The "transfer" preferences, which loadContent reads for url, icon, name, size, description
	 * and path.
	 */
	public SharedPreferences prefs;
	public LinearLayout contentLayout;
	public TextView nameView;
	public TextView labelView;
	public RecyclerView recyclerView;
	public TextView infoView;
	public ImageView iconView;
	public TextView footerView;
	public ProgressBar progressBar;
	public Button primaryButton;
	public Button secondaryButton;
	public TextView sizeView;
	public TextView descriptionView;
	public AdView bannerAdView;
	public DownloadProgressListener progressListener;
	public PreviewDownloadSuccessListener successListener;
	public PreviewFailureListener failureListener;
	public InterstitialAd interstitialAd;
	public AdView containerAdView;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview);
		LinearLayout editor = findViewById(R.id.linear12);
		nameView = findViewById(R.id.textview1);
		View backBtn = findViewById(R.id.imageview5);
		labelView = findViewById(R.id.textview9);
		recyclerView = findViewById(R.id.recyclerview1);
		infoView = findViewById(R.id.textview8);
		contentLayout = findViewById(R.id.linear);
		iconView = findViewById(R.id.imageview1);
		footerView = findViewById(R.id.textview10);
		progressBar = findViewById(R.id.progressbar1);
		primaryButton = findViewById(R.id.button1);
		secondaryButton = findViewById(R.id.button2);
		TextView headerView = findViewById(R.id.textview3);
		sizeView = findViewById(R.id.textview7);
		bannerAdView = findViewById(R.id.adview1);
		descriptionView = findViewById(R.id.des);
		// Keys read from this file in loadContent default to an empty string when absent.
		prefs = getSharedPreferences("transfer",MODE_PRIVATE);
		
		editor.setOnClickListener(new PreviewDebugClickListener());
		backBtn.setOnClickListener(new BackButtonClickListener(this));
		primaryButton.setOnClickListener(new DownloadClickListener(this));
		secondaryButton.setOnClickListener(new PreviewOpenClickListener(this));
		
		//Listeners.
		progressListener = new DownloadProgressListener(this);
		// Built once here with this activity and kept in fields, so later steps reuse the same
		// instances.
		successListener = new PreviewDownloadSuccessListener(this);
		failureListener = new PreviewFailureListener(this);
		
		FirebaseApp.initializeApp(this);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		// The interstitial loads in the background, and the interstitialAd field stays null until
		// onAdLoaded runs.
		InterstitialAd.load(PreviewActivity.this,"YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
				// The parameter has the same name as the field, so the field must be qualified.
				// The full-screen callback is set on the loaded ad right after it is stored.
				PreviewActivity.this.interstitialAd = interstitialAd;
				interstitialAd.setFullScreenContentCallback(new PreviewAdCallback(PreviewActivity.this));
				
			}
			
			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
				// No parameter shadows the field here, so this clears the activity's own field.
				interstitialAd = null;
			}
		});
		
		// Same gate as the downloads screen: each permission must be in any state other than
		// PERMISSION_DENIED.
		if (ContextCompat.checkSelfPermission(PreviewActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(PreviewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
			loadContent();
		}
		else {
			// Request code 1000 leads to loadContent in onRequestPermissionsResult, whatever the
			// user chose.
			ActivityCompat.requestPermissions(PreviewActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
	}
	
	@Override
	public final void onPause() {
		// Ads are paused before super.onPause. containerAdView stays null until loadContent has
		// run, hence the check.
		if (containerAdView!=null) {
			containerAdView.pause();
		}
		if (bannerAdView != null) {
			bannerAdView.pause();
		}
		super.onPause();
		// Keeps the IronSource SDK in step with the activity lifecycle.
		IronSource.onPause(this);
	}
	
	@Override
	public final void onResume() {
		// Ads resume after super.onResume, mirroring the order in onPause.
		super.onResume();
		if (containerAdView != null) {
			containerAdView.resume();
		}
		if (bannerAdView != null) {
			bannerAdView.resume();
		}
		IronSource.onResume(this);
	}
	
	@Override
	public final void onDestroy() {
		if (containerAdView != null) {
			containerAdView.destroy();
		}
		if (bannerAdView != null) {
			bannerAdView.destroy();
		}
		// Stops the timer before the activity is torn down.
		timer.cancel();
		super.onDestroy();
	}
	
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1000) {
			loadContent();
		}
	}
	
	public final void loadContent() {
		AdRequest adRequest = new AdRequest.Builder().build();
		// The banner from the layout loads with a fresh request each time loadContent runs.
		bannerAdView.loadAd(adRequest);
		
		
		FrameLayout adContainerView = findViewById(R.id.ad_view_container);
		// A second banner is created in code and added to the container, so its size can follow
		// the screen width.
		containerAdView = new AdView(this);
		containerAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adContainerView.addView(containerAdView);
		AdRequest adRequests = new AdRequest.Builder().build();
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		
		float density = outMetrics.density;
		
		float adWidthPixels = outMetrics.widthPixels;
		
		// Converts the screen width from pixels to density-independent pixels, which the adaptive
		// size call takes. For example, 1080 px at density 3.0 gives 360 dp.
		int adWidth = (int) (adWidthPixels / density);
		// The ads library picks the height for that width in the current orientation, and the size
		// must be set before loadAd.
		AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(PreviewActivity.this, adWidth);
		containerAdView.setAdSize(adSize);
		containerAdView.loadAd(adRequests);
		url = prefs.getString("url", "");
		if (FileUtils.fileExists(FileUtils.getStorageDir(getApplicationContext()).concat("/download.json"))) {
			// Parsed with the same list-of-maps type token as the downloads screen.
			downloads = new Gson().fromJson(FileUtils.readFile(FileUtils.getStorageDir(getApplicationContext()).concat("/download.json")), new MapListTypeToken().getType());
			// downloadCount holds the number of saved downloads, or 0 when download.json is missing.
			downloadCount = downloads.size();
		}
		else {
			downloadCount = 0;
		}
		Uri iconUri = Uri.parse(prefs.getString("icon", ""));
		Glide.with(getApplicationContext()).load(iconUri).into(iconView);
		nameView.setText(prefs.getString("name", ""));
		// Horizontal and not reversed, so templates run left to right from index 0.
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		
		// One-time read of the templates node, with PreviewLoadCallback receiving the result along
		// with this activity.
		templatesRef.addListenerForSingleValueEvent(new PreviewLoadCallback(this));
		
		styleButton(primaryButton);
		styleButton(secondaryButton);
		
		// Elevation is given in pixels.
		contentLayout.setElevation(8);
		
		GradientDrawable contentBackgroundDrawable = new GradientDrawable();
		contentBackgroundDrawable.setColor(Color.parseColor("#FFFFFF"));
		// The stroke has the same color as the fill, so the 2 px edge blends into the background.
		contentBackgroundDrawable.setStroke(2, Color.parseColor("#FFFFFF"));
		// The eight values are x/y radius pairs for top-left, top-right, bottom-right and
		// bottom-left. The top corners stay square and the bottom ones round by 25 px.
		contentBackgroundDrawable.setCornerRadii(new float[]{0, 0, 0, 0, 25, 25, 25, 25});
		contentLayout.setBackground(contentBackgroundDrawable);
		// Hidden while still keeping its space in the layout.
		progressBar.setVisibility(View.INVISIBLE);
		nameView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/capture_it.ttf"), Typeface.NORMAL);
		sizeView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/capture_it.ttf"), Typeface.NORMAL);
		primaryButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/capture_it.ttf"), Typeface.NORMAL);
		secondaryButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/capture_it.ttf"), Typeface.NORMAL);
		infoView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/capture_it.ttf"), Typeface.NORMAL);
		labelView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/capture_it.ttf"), Typeface.NORMAL);
		footerView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/capture_it.ttf"), Typeface.NORMAL);
		descriptionView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/nunitol.ttf"), Typeface.NORMAL);
		
		// An empty or absent size hides the view rather than showing blank text, and the
		// description follows the same rule.
		if (prefs.getString("size", "").equals("")) {
			sizeView.setVisibility(View.GONE);
		}
		else {
			sizeView.setText(prefs.getString("size", ""));
		}
		
		if (prefs.getString("description", "").equals("")) {
			descriptionView.setVisibility(View.GONE);
		}
		else {
			descriptionView.setText(prefs.getString("description", ""));
		}
		// Looks for a demo folder named by the stored path under .preview/demo in the storage
		// directory. When it exists the secondary button reads VIEW; otherwise it keeps its layout
		// text. With an empty path the check is made against the demo folder itself.
		if (FileUtils.fileExists(FileUtils.getStorageDir(getApplicationContext()).concat("/.preview/demo/".concat(prefs.getString("path", ""))))) {
			secondaryButton.setText("VIEW");
		}
	}
	
	/**
	 * Adapter for the horizontal templates list; each row comes from the grid layout.
	 */
	public final class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		
		public final PreviewActivity activity = PreviewActivity.this;
		
		public final ArrayList<HashMap<String, Object>> items;
		
		public RecyclerAdapter(ArrayList<HashMap<String, Object>> arr) {
			items = arr;
		}
		
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			// Inflated without a parent, so the layout params are set by hand to wrap content in
			// both directions.
			View _v = _inflater.inflate(R.layout.grid, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new GridViewHolder(_v);
		}
		
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout root = (LinearLayout) _view.findViewById(R.id.l2);
			final CardView cardview = (CardView) _view.findViewById(R.id.cardview1);
			final TextView name = (TextView) _view.findViewById(R.id.textview1);
			final ImageView image = (ImageView) _view.findViewById(R.id.imageview1);
			
			// Every bind writes metadata to templates/<key> for the row's template, so scrolling a
			// row back into view repeats the write, and each entry must carry a "key" value. This
			// reads the activity's items, not the adapter's, and the two line up only when the
			// adapter was built from that same list.
			templatesRef.child(PreviewActivity.this.items.get(_position).get("key").toString()).updateChildren(metadata);
			
			// The icon and name keys are optional. When one is missing, a recycled view keeps
			// whatever it showed for its previous position.
			if (PreviewActivity.this.items.get(_position).containsKey("icon")) {
				String iconUrl = PreviewActivity.this.items.get(_position).get("icon").toString();
				Glide.with(PreviewActivity.this).load(iconUrl).centerCrop().into(image);
			}
			
			if (PreviewActivity.this.items.get(_position).containsKey("name")) {
				name.setText(PreviewActivity.this.items.get(_position).get("name").toString());
			}
			
			name.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/nunitol.ttf"), Typeface.BOLD);
			
			// The click listener gets this adapter and the bound position.
			root.setOnClickListener(new PreviewItemClickListener(this, _position));
		}
		
		@Override
		public final int getItemCount() {
			// The count comes from the adapter's list while binding indexes the activity's list,
			// so both must be the same list.
			return items.size();
		}
		
		/**
		 * Holds no cached views, so onBindViewHolder looks them up on every bind.
		 */
		public final class GridViewHolder extends RecyclerView.ViewHolder {
			
			public GridViewHolder(View v) {
				super(v);
			}
		}
	}
	
	/**
	 * Gives a button a purple rounded background with a ripple. All four corners use a 15 px
	 * radius, and the plain drawable then becomes the content of a RippleDrawable.
	 */
	public final void styleButton(Button button) {
		final float cornerRadius = 15f;
		GradientDrawable buttonDrawable = new GradientDrawable();
		buttonDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
		buttonDrawable.setShape(GradientDrawable.RECTANGLE);
		buttonDrawable.setColor(Color.parseColor("#6200ea"));
		button.setBackground(buttonDrawable);
		// Elevation is given in pixels.
		button.setElevation(30f);
		
		// A single empty state set matches every state, so the ripple color is the same whatever
		// state the button is in.
		ColorStateList rippleColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#b388ff")});
		RippleDrawable rippleDrawable = new RippleDrawable(rippleColor, buttonDrawable, null);
		button.setClickable(true);
		// Replaces the plain background set above; the rounded shape remains as the ripple's
		// content layer.
		button.setBackground(rippleDrawable);
	}
}
