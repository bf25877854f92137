package app.screens;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import util.PreferenceWriter;

import com.veldabex.webtemplate.PreviewActivity;
import com.veldabex.webtemplate.SearchActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Copies the chosen search result into prefs, the same way the preview list does, then opens
 * PreviewActivity.
 */
public final class SearchItemClickListener implements View.OnClickListener {
  public final SearchActivity.SearchAdapter searchAdapter;
  public final int position;

  public SearchItemClickListener(SearchActivity.SearchAdapter searchAdapter, int position) {
    this.searchAdapter = searchAdapter;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    SearchActivity activity = this.searchAdapter.activity;
    SharedPreferences.Editor editor = activity.prefs.edit();
    ArrayList<HashMap<String, Object>> items = activity.items;
    // The position comes from bind time. A changed items list can make get return another entry or
    // throw.
    int index = this.position;
    // The fields url, name, icon and path are always copied.
    PreferenceWriter.copyToEditor(items.get(index), "url", editor, "url");
    SharedPreferences.Editor editor1 = activity.prefs.edit();
    PreferenceWriter.copyToEditor(activity.items.get(index), "name", editor1, "name");
    SharedPreferences.Editor editor2 = activity.prefs.edit();
    PreferenceWriter.copyToEditor(activity.items.get(index), "icon", editor2, "icon");
    SharedPreferences.Editor editor3 = activity.prefs.edit();
    PreferenceWriter.copyToEditor(activity.items.get(index), "path", editor3, "path");
    // Absent optional fields are removed, so stale values from an earlier selection cannot reach
    // PreviewActivity.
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
    // The activity's stored intent is reused, and only its target class is set here.
    Intent intent = activity.intent;
    intent.setClass(activity, PreviewActivity.class);
    activity.startActivity(intent);
  }
}
