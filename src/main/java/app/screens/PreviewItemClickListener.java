package app.screens;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import util.PreferenceWriter;

import com.veldabex.webtemplate.PreviewActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Copies the chosen item's fields into prefs, then starts PreviewActivity with them.
 */
public final class PreviewItemClickListener implements View.OnClickListener {
  public final PreviewActivity.RecyclerAdapter itemAdapter;
  public final int position;

  public PreviewItemClickListener(PreviewActivity.RecyclerAdapter itemAdapter, int position) {
    this.itemAdapter = itemAdapter;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    PreviewActivity activity = this.itemAdapter.activity;
    SharedPreferences.Editor editor = activity.prefs.edit();
    ArrayList<HashMap<String, Object>> list = activity.items;
    // The position is fixed when the view is bound. If items has changed since then, get may
    // return another item or throw.
    int index = this.position;
    // The fields url, name, icon and path are always copied.
    PreferenceWriter.copyToEditor(list.get(index), "url", editor, "url");
    SharedPreferences.Editor editor1 = activity.prefs.edit();
    PreferenceWriter.copyToEditor(activity.items.get(index), "name", editor1, "name");
    SharedPreferences.Editor editor2 = activity.prefs.edit();
    PreferenceWriter.copyToEditor(activity.items.get(index), "icon", editor2, "icon");
    SharedPreferences.Editor editor3 = activity.prefs.edit();
    PreferenceWriter.copyToEditor(activity.items.get(index), "path", editor3, "path");
    // Optional fields are removed when absent, so values from a previously chosen item do not
    // linger.
    if (activity.items.get(index).containsKey("description")) {
      SharedPreferences.Editor editor4 = activity.prefs.edit();
      PreferenceWriter.copyToEditor(
          activity.items.get(index), "description", editor4, "description");
    } else {
      activity.prefs.edit().remove("description").commit();
    }
    if (activity.items.get(index).containsKey("key")) {
      SharedPreferences.Editor editor4 = activity.prefs.edit();
      PreferenceWriter.copyToEditor(activity.items.get(index), "key", editor4, "key");
    } else {
      activity.prefs.edit().remove("key").commit();
    }
    if (activity.items.get(index).containsKey("size")) {
      SharedPreferences.Editor editor4 = activity.prefs.edit();
      PreferenceWriter.copyToEditor(activity.items.get(index), "size", editor4, "size");
    } else {
      activity.prefs.edit().remove("size").commit();
    }
    // The activity's own intent is reused and retargeted, which opens a new PreviewActivity on top
    // of this one.
    Intent intent = activity.intent;
    intent.setClass(activity, PreviewActivity.class);
    activity.startActivity(intent);
  }
}
