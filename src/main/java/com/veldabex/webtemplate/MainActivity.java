/*
 * Splash screen that moves to the dashboard two seconds after both storage permissions are
 * granted, by posting GoToDashboardTask on a main-thread handler. Without the permissions it asks
 * for them on Android M and later. The permission callback then posts the same task, recreates the
 * screen to ask again, or closes it.
 */
package com.veldabex.webtemplate;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.screens.GoToDashboardTask;

public class MainActivity extends AppCompatActivity {
	
	/**
	 * Bound to the main looper so the delayed task runs on the UI thread.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());
	public static final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		TextView txt = (TextView) findViewById(R.id.textview1);
		txt.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/capture_it.ttf"), Typeface.BOLD);
		
		if (!hasMissingPermissions()) {
			handler.postDelayed(new GoToDashboardTask(this), 2000);
		}
		else {
			// Runtime permission requests exist only from Android M, so on older versions nothing
			// is asked here.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && hasMissingPermissions()) {
				requestPermissions(permissions, 1234);
			}
		}
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		// Posts again whenever the screen resumes with both permissions held.
		if (!hasMissingPermissions()) {
			handler.postDelayed(new GoToDashboardTask(this), 2000);
		}
	}
	
	@Override
	public final void onBackPressed() {
		// Back navigation is disabled on this screen.
	}
	
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty grantResults means the request was interrupted, so nothing happens in that
		// case.
		if (requestCode == 1234 && grantResults.length > 0) {
			if (hasMissingPermissions()) {
				// Permissions still missing: recreate the screen, which asks for them again. Once both
				// are refused for good Android answers at once, so the splash closes instead.
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]) || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1])) {
					recreate();
				}
				else {
					finish();
				}
			}
			else {
				handler.postDelayed(new GoToDashboardTask(this), 2000);
			}
		}
	}
	
	public final boolean hasMissingPermissions() {
		for (String permission : permissions) {
			// Returns at the first permission that is not granted, so the result is false only
			// when all are granted.
			if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		}
		return false;
	}
}
