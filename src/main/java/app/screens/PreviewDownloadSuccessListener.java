package app.screens;

import android.content.Intent;
import android.widget.Toast;

import com.veldabex.webtemplate.DemoActivity;
import com.veldabex.webtemplate.PreviewActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import storage.FileDownloadTask;
import toast.ToastMaker;

/**
 * Handles a finished download in one of two ways. If no demo was requested, it records the
 * download in the saved list. Otherwise it unpacks the archive and opens DemoActivity, or
 * shows the error when the unpack fails.
 */
public final class PreviewDownloadSuccessListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
  public final PreviewActivity activity;

  public PreviewDownloadSuccessListener(PreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSuccess(FileDownloadTask.TaskSnapshot snapshot) {
    if (!activity.demoRequested) {
      InterstitialAd interstitialAd = activity.interstitialAd;
      if (interstitialAd != null) {
        interstitialAd.show(activity);
      }
      ToastMaker.success(activity, "Download success", Toast.LENGTH_LONG).show();
      activity.primaryButton.setText("Download");
      (activity.metadata = new HashMap<>()).put("name", activity.nameView.getText().toString());
      activity.metadata.put(
          "path",
          FileUtils.getStorageDir(activity.getApplicationContext())
              .concat(("/.preview/demo/".concat(activity.prefs.getString("path", "")))));
      // Inserts at index downloadCount, so downloadCount must be at most the list size or add
      // throws.
      activity.downloads.add((int) activity.downloadCount, activity.metadata);
      // Saves the list once with the new entry, before any duplicate is dropped.
      FileUtils.writeFile(FileUtils.getStorageDir(activity.getApplicationContext()).concat("/download.json"), new Gson().toJson(activity.downloads));
      // A fresh map, so that later binds of the strip write nothing into the template rows.
      activity.metadata = new HashMap<>();
      // Drop an older entry with the same name from the saved download list
      while (activity.duplicateIndex != activity.downloads.size() - 1) {
        Object savedName = activity.downloads.get((int) activity.duplicateIndex).get("name");
        // Throws if a saved entry has no "name".
        Objects.requireNonNull(savedName);
        if (savedName.toString().equalsIgnoreCase(activity.nameView.getText().toString())) {
          activity.downloads.remove((int) activity.duplicateIndex);
          FileUtils.writeFile(FileUtils.getStorageDir(activity.getApplicationContext()).concat("/download.json"), new Gson().toJson(activity.downloads));
          return;
        }
        activity.duplicateIndex += 1.0;
      }
      return;
    }
    activity.secondaryButton.setText("DEMO");
    String demoPath =
        FileUtils.getStorageDir(activity.getApplicationContext())
            .concat("/.preview/demo/");
    // Unpack the downloaded archive into the demo folder
    try (ZipInputStream stream = new ZipInputStream(new FileInputStream(activity.zipPath))) {
      File demoDir = new File(demoPath);
      while (true) {
        ZipEntry nextEntry = stream.getNextEntry();
        if (nextEntry == null) {
          break;
        }
        String name = nextEntry.getName();
        // Throws for entries that resolve outside the demo folder. The catch below then ends the
        // whole unpack, and files already written stay in place.
        File target = entryFile(demoDir, name);
        if (nextEntry.isDirectory()) {
          if (!target.exists()) {
            target.mkdirs();
          }
          continue;
        }
        // Parent folders are created here too, because an archive may list a file without listing
        // its folder first.
        int lastIndexOf = name.lastIndexOf(File.separatorChar);
        String dirPath;
        if (lastIndexOf == -1) { dirPath = null; } else {dirPath = name.substring(0, lastIndexOf);}
        if (dirPath != null) {
          File folder = entryFile(demoDir, dirPath);
          if (!folder.exists()) {
            folder.mkdirs();
          }
        }
        byte[] buffer = new byte[4096];
        try (BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(target))) {
          while (true) {
            int read = stream.read(buffer);
            if (read == -1) {
              break;
            }
            output.write(buffer, 0, read);
          }
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
      // A failed unpack leaves the demo incomplete, so it is not opened.
      ToastMaker.makeErrorText(activity, e.getMessage()).show();
      return;
    }
    // The value is written with commit, so the path is stored before DemoActivity starts.
    activity.prefs
        .edit()
        .putString(
            "readpath",
            FileUtils.getStorageDir(activity.getApplicationContext())
                .concat(("/.preview/demo/".concat(activity.prefs.getString("path", "")))))
        .commit();
    Intent intent = activity.intent;
    intent.setClass(activity.getApplicationContext(), DemoActivity.class);
    activity.startActivity(intent);
  }

  /**
   * Resolves an entry against base and rejects it unless it is base itself or lies below it.
   * Canonical paths resolve "..". For example, with base /d/demo, the entry "../x" becomes /d/x
   * and is rejected. Adding the separator keeps a sibling such as /d/demo2 from passing the prefix
   * test.
   */
  private static File entryFile(File base, String name) throws IOException {
    File target = new File(base, name);
    String basePath = base.getCanonicalPath();
    String targetPath = target.getCanonicalPath();
    if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
      throw new IOException("Zip entry outside target folder: " + name);
    }
    return target;
  }
}
