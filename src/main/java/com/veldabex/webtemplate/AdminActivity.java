/*
 * Admin screen that takes a thumbnail image, a template file and a folder path, and shows previews
 * and sizes for the upload and publish listeners. onCreate binds the views, creates the handler
 * objects and then either styles the screen at once or asks for storage permissions with code
 * 1000. onRequestPermissionsResult styles it once that dialog closes. onActivityResult keeps
 * picker results in public fields, and the handler and listener objects, which are given this
 * activity, can read them.
 */
package com.veldabex.webtemplate;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import database.DatabaseClient;
import database.DatabaseNode;

import com.google.firebase.FirebaseApp;

import app.screens.PublishFailureHandler;
import app.screens.FileHandler;
import app.screens.FileUtils;
import app.screens.PublishClickListener;
import app.screens.ImageHandler;
import app.screens.PublishSuccessHandler;
import app.screens.PickImageClickListener;
import app.screens.PickFileClickListener;
import app.screens.PickFolderClickListener;
import app.screens.UploadClickListener;
import app.screens.UploadFailureHandler;

import storage.StorageClient;
import storage.StorageNode;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class AdminActivity extends AppCompatActivity {
	
	/**
	 * Both clients come from getInstance, and the node fields below are built from them when the
	 * activity is constructed, before onCreate runs.
	 */
	private final DatabaseClient database = DatabaseClient.getInstance();
	private final StorageClient storage = StorageClient.getInstance();
	
	public ImageView thumbnail;
	public LinearLayout linear;
	public ImageView preview;
	public EditText template_name;
	public EditText template_path;
	public EditText desc;
	public TextView SizeinKB;
	public Button upload_files;
	public Button pick_file;
	public Button pick_folder;
	public Button publish;
	public ProgressBar progressbar1;
	public ProgressBar progressbar2;
	
	public final StorageNode content = storage.getReference("content");
	public final DatabaseNode templates = database.getReference("templates");
	public final DatabaseNode statistics = database.getReference("statistics");
	/**
	 * The three picker intents share ACTION_GET_CONTENT. initialize sets their MIME types and the
	 * multi-select extra, and onActivityResult tells their results apart only by request codes
	 * 101, 102 and 103.
	 */
	public final Intent imagePicker = new Intent(Intent.ACTION_GET_CONTENT);
	public final Intent filePicker = new Intent(Intent.ACTION_GET_CONTENT);
	public final StorageNode iconi = storage.getReference("iconi");
	public final Intent folderPicker = new Intent(Intent.ACTION_GET_CONTENT);
	
	public FileHandler fileHandler;
	public ImageHandler imageHandler;
	public PublishSuccessHandler publishSuccessHandler;
	public PublishFailureHandler publishFailureHandler;
	public UploadFailureHandler uploadFailureHandler;
	
	/**
	 * These strings start empty and are filled only from successful picker results.
	 */
	public String imgPath = "";
	public String image_name = "";
	public String temp_name = "";
	public String zipfile_path = "";
	/**
	 * imagePicked and filePicked act as flags: they are 0 until the image or file picker returns
	 * RESULT_OK, then 1.
	 */
	public double imagePicked = 0;
	public double filePicked = 0;
	public HashMap<String, Object> upload_map = new HashMap<>();
	public String saveName = "";
	public String uploadPath = "";
	/**
	 * Decimal kilobytes: the file length in bytes times 0.001.
	 */
	public double sizeKB = 0;
	public String displaySize = "";

	public final Intent intent = new Intent();
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admin);
		initialize();

		fileHandler = new FileHandler(this);
		imageHandler = new ImageHandler(this);
		publishFailureHandler = new PublishFailureHandler();
		publishSuccessHandler = new PublishSuccessHandler(this);
		uploadFailureHandler = new UploadFailureHandler();
		FirebaseApp.initializeApp(this);
		// Both permissions must be granted to style the screen right away.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
			onPermissionsGranted();
		} else {
			// onRequestPermissionsResult matches only code 1000 and does not read grantResults, so
			// the styling runs after the dialog whatever the user chose.
			ActivityCompat.requestPermissions(this,
					new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
	}

	/**
	 * Must run after setContentView, because findViewById searches the layout inflated there; it
	 * binds fields and wires the click listeners.
	 */
	private void initialize() {


		LinearLayout linear2 = findViewById(R.id.linear2);
		LinearLayout linear3 = findViewById(R.id.linear3);
		TextView textview1 = findViewById(R.id.textview1);
		LinearLayout linear5 = findViewById(R.id.linear5);
		thumbnail = findViewById(R.id.imageview2);
		linear = findViewById(R.id.linear);
		ScrollView vscroll1 = findViewById(R.id.vscroll1);
		preview = findViewById(R.id.imageview1);
		template_name = findViewById(R.id.edittext1);
		template_path = findViewById(R.id.edittext2);
		desc = findViewById(R.id.des);
		SizeinKB = findViewById(R.id.textview2);
		LinearLayout linear4 = findViewById(R.id.linear4);
		LinearLayout linear6 = findViewById(R.id.linear6);
		upload_files = findViewById(R.id.button1);
		pick_file = findViewById(R.id.button2);
		pick_folder = findViewById(R.id.button4);
		publish = findViewById(R.id.button3);
		progressbar1 = findViewById(R.id.progressbar1);
		progressbar2 = findViewById(R.id.progressbar2);


		imagePicker.setType("image/*");
		// With EXTRA_ALLOW_MULTIPLE the picker may return several items through ClipData instead
		// of getData.
		imagePicker.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		
		filePicker.setType("*/*");
		filePicker.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		
		// The folder picker is an ordinary content picker with the same settings as filePicker;
		// only the handling of code 103 makes its result a path.
		folderPicker.setType("*/*");
		folderPicker.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		
	
		thumbnail.setOnClickListener(new PickImageClickListener(this, 0));
		upload_files.setOnClickListener(new UploadClickListener(this));
		pick_file.setOnClickListener(new PickFileClickListener(this));
		pick_folder.setOnClickListener(new PickFolderClickListener(this));
		publish.setOnClickListener(new PublishClickListener(this));
		
	}
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
		// Gets one converted path per returned item, but each case below uses only the first
		// entry.
		ArrayList<String> filePaths = new ArrayList<>();
		
		switch (requestCode) {
			case 101:
			if (resultCode == Activity.RESULT_OK && data != null) {
				if (data != null) {
					// Multi-select results arrive as ClipData; a single pick arrives as getData.
					if (data.getClipData() != null) {
						for (int index = 0; index < data.getClipData().getItemCount(); index++) {
							ClipData.Item item = data.getClipData().getItemAt(index);
							
							filePaths.add(FileUtils.getPath(getApplicationContext(), item.getUri()));  
							//in case you need Uri use item.getUri()
						}
					}
					else {
						filePaths.add(FileUtils.getPath(getApplicationContext(), data.getData()));
					}
					
				}
				
				
				// Takes the first selected item; for "/sdcard/Pictures/a.png", getLastPathSegment
				// gives "a.png".
				imgPath = filePaths.get(0);
				Uri imagpick = Uri.parse(imgPath);
				image_name = imagpick.getLastPathSegment();
				// decode a down-sampled preview no larger than about 1024 px per side
				BitmapFactory.Options options = new BitmapFactory.Options();
				// With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and
				// allocates no bitmap.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imgPath, options);
				int sampleSize = 1;
				if (options.outHeight > 1024 || options.outWidth > 1024) {
					int halfHeight = options.outHeight / 2;
					int halfWidth = options.outWidth / 2;
					// Doubles sampleSize while both halved sides divided by it stay at least 1024.
					// For a 4000x3000 image the halves are 2000x1500: at 1 both pass, so it
					// becomes 2; at 2 1000 fails, so sampleSize stays 2 and the decode is about
					// 2000x1500.
					while (halfHeight / sampleSize >= 1024 && halfWidth / sampleSize >= 1024) {
						sampleSize *= 2;
					}
				}
				options.inSampleSize = sampleSize;
				options.inJustDecodeBounds = false;
				preview.setImageBitmap(BitmapFactory.decodeFile(imgPath, options));
				imagePicked = 1;
			}
			break;
			case 102:
			if (resultCode == Activity.RESULT_OK && data != null) {
				if (data != null) {
					if (data.getClipData() != null) {
						for (int index = 0; index < data.getClipData().getItemCount(); index++) {
							ClipData.Item item = data.getClipData().getItemAt(index);
							
							filePaths.add(FileUtils.getPath(getApplicationContext(), item.getUri()));   
							//in case you need Uri use item.getUri()
						}
					}
					else {
						filePaths.add(FileUtils.getPath(getApplicationContext(), data.getData()));
					}
					
				}

				
				zipfile_path = filePaths.get(0);
				Uri path = Uri.parse(zipfile_path);
				temp_name = path.getLastPathSegment();

				filePicked = 1;
				// A missing file counts as 0 bytes; 1536 bytes gives 1.536, which the pattern
				// formats as "1.54 KB".
				sizeKB = (!FileUtils.fileExists(zipfile_path) ? 0L : new File(zipfile_path).length()) * 0.001;
				displaySize = (new DecimalFormat("#,##0.##")).format(sizeKB).concat(" KB");

				// The file name fills the template name field, where it can still be edited.
				template_name.setText(temp_name);

				SizeinKB.setText(displaySize);
			}
			break;
			case 103:
			if (resultCode == Activity.RESULT_OK && data != null) {
				if (data != null) {
					if (data.getClipData() != null) {
						for (int index = 0; index < data.getClipData().getItemCount(); index++) {
							ClipData.Item item = data.getClipData().getItemAt(index);
							
							filePaths.add(FileUtils.getPath(getApplicationContext(), item.getUri()));  
							//in case you need Uri use item.getUri()
						}
					}
					else {
						filePaths.add(FileUtils.getPath(getApplicationContext(), data.getData()));
					}
					
				}

				
				// Removes the public Downloads directory's absolute path, so
				// "<Downloads>/site/index.html" becomes "/site/index.html". A path outside
				// Downloads is kept whole.
				template_path.setText(filePaths.get(0).replace(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), ""));
			}
			break;
			default:
			break;
		}
	}
	
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 1000:
			onPermissionsGranted();
			break;
			default:
			break;
		}
	}
	
	/**
	 * Raises the container and styles three buttons. INVISIBLE hides both progress bars but keeps
	 * the space they take in the layout.
	 */
	public final void onPermissionsGranted() {
		linear.setElevation(15f);


		styleButton(upload_files);
		styleButton(pick_file);
		styleButton(publish);

		progressbar1.setVisibility(View.INVISIBLE);
		progressbar2.setVisibility(View.INVISIBLE);
	}
	

	/**
	 * Eight radii give an x and y value for each of the four corners. The second setBackground
	 * replaces the first, but the gradient lives on as the ripple's content layer. The single
	 * empty state set matches every state, so the ripple always uses this color. With a null mask,
	 * the ripple is clipped to that content layer.
	 */
	public final void styleButton(Button button) {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setCornerRadii(new float[] {15f, 15f, 15f, 15f, 
			15f, 15f, 15f, 15f});
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		gradientDrawable.setColor(Color.parseColor("#6200ea"));
		button.setBackground(gradientDrawable);
		button.setElevation(30f);
		ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#b388ff")});
		RippleDrawable rippleDrawable = new RippleDrawable(colorStateList, gradientDrawable, null);
		button.setClickable(true);
		button.setBackground(rippleDrawable);
	}
	
}
