/*
 * Shows the saved downloads, which are kept as JSON in download.json under the app's storage
 * directory. onCreate binds the views and checks both storage permissions. When neither is denied
 * it calls refreshList at once; otherwise it asks for them, and refreshList runs from the
 * permission callback. refreshList parses the file into a list of string-keyed maps, reverses it
 * and hands it to DownloadAdapter, which shows each entry's "name" and wires the delete and share
 * listeners by row position.
 */
package com.veldabex.webtemplate;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.screens.DownloadBackClickListener;
import app.screens.DownloadDeleteClickListener;
import app.screens.MapListTypeToken;
import app.screens.DownloadShareClickListener;
import app.screens.FileUtils;

public class DownloadActivity extends AppCompatActivity {
	
	private ArrayList<String> downloadArrayList = new ArrayList<>();
	/**
	 * Entries parsed from download.json, in reversed file order once refreshList has run. The
	 * adapter reads row names from this field by position.
	 */
	public ArrayList<HashMap<String, Object>> items = new ArrayList<>();
	private Intent intent = new Intent();
	
	public TextView titleView;
	public ListView listView;
	public LinearLayout emptyLayout;
	public TextView subtitleView;
	
	public AlertDialog.Builder dialogBuilder;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download);
		
		titleView = (TextView) findViewById(R.id.textview1);
		View backButton = (ImageView) findViewById(R.id.imageview1);
		listView = (ListView) findViewById(R.id.listview1);
		emptyLayout = (LinearLayout) findViewById(R.id.linear4);
		subtitleView = (TextView) findViewById(R.id.textview2);
		dialogBuilder = new AlertDialog.Builder(this);
		
		backButton.setOnClickListener(new DownloadBackClickListener(this));
		
		FirebaseApp.initializeApp(this);
		
		// A permission counts as present when its state is anything other than PERMISSION_DENIED,
		// and both must pass before the list is loaded.
		if (ContextCompat.checkSelfPermission(DownloadActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(DownloadActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
			refreshList();
		}
		else {
			// Request code 1000 is matched in onRequestPermissionsResult, which loads the list
			// whatever the user answered.
			ActivityCompat.requestPermissions(DownloadActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
	}
	
	
	public final void refreshList() {
		titleView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/capture_it.ttf"), Typeface.NORMAL);
		subtitleView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/nunitol.ttf"), Typeface.BOLD);
		
		// With no file, items keeps its previous contents (empty on the first call) and the empty
		// panel is shown. The size check below then settles the final visibility.
		if (FileUtils.fileExists(FileUtils.getStorageDir(getApplicationContext()).concat("/download.json"))) {
			items = new Gson().fromJson(FileUtils.readFile(FileUtils.getStorageDir(getApplicationContext()).concat("/download.json")), new MapListTypeToken().getType());
		}
		else {
			emptyLayout.setVisibility(View.VISIBLE);
		}
		// Reverses the freshly parsed list, so the last entry in the file is listed first: file
		// order A, B, C shows as C, B, A.
		Collections.reverse(items);
		// A new adapter is built on every refresh around the same list object as the items field,
		// which getView relies on.
		listView.setAdapter(new DownloadAdapter(items));
		((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
		// Visibility is decided from the final size, so a file that exists but holds an empty list
		// also shows the empty panel.
		if (items.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
		}
		else {
			emptyLayout.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Runs refreshList for this request code without looking at grantResults.
		if (requestCode == 1000) {
			refreshList();
		}
	}
	
	
	/**
	 * Adapter for the downloads ListView; each row comes from the custom_download layout.
	 */
	public final class DownloadAdapter extends BaseAdapter {
		
		public final DownloadActivity activity = DownloadActivity.this;
		public final ArrayList<HashMap<String, Object>> items;
		
		public DownloadAdapter(ArrayList<HashMap<String, Object>> items) {
			this.items = items;
		}
		
		
		@Override
		public final int getCount() {
			return items.size();
		}
		
		@Override
		public final Object getItem(int position) {
			return items.get(position);
		}
		
		@Override
		public final long getItemId(int position) {
			// Row ids are positions, so an entry's id changes when the list is reordered.
			return position;
		}
		
		@Override
		public final View getView(int position, View view, ViewGroup viewGroup) {
			LayoutInflater inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = view;
			
			// A recycled row view is reused as is and only a null one is inflated. The fields
			// below are rebound every time, so the name shown for the row's previous position is
			// overwritten.
			if (v == null) {
				v = inflater.inflate(R.layout.custom_download, null);
			}
			
			final LinearLayout linear1 = (LinearLayout) v.findViewById(R.id.linear1);
			final LinearLayout linear3 = (LinearLayout) v.findViewById(R.id.linear3);
			final LinearLayout linear2 = (LinearLayout) v.findViewById(R.id.linear2);
			final TextView name = (TextView) v.findViewById(R.id.textview1);
			final ImageView image = (ImageView) v.findViewById(R.id.imageview2);
			final ImageView delete_image = (ImageView) v.findViewById(R.id.imageview3);
			final ImageView share_image = (ImageView) v.findViewById(R.id.imageview4);
			
			
			name.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/nunitol.ttf"), Typeface.BOLD);
			// Reads the activity's items field rather than this adapter's reference. Both are the
			// same list as long as refreshList built the adapter from it, and each entry must
			// carry a "name" key.
			name.setText(DownloadActivity.this.items.get(position).get("name").toString());
			// The delete and share listeners get the adapter and the row position, so they act on
			// the entry at that index in the shown, reversed order.
			delete_image.setOnClickListener(new DownloadDeleteClickListener(this, position));
			share_image.setOnClickListener(new DownloadShareClickListener(this, position));
			return v;
		}
	};
}
