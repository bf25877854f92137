/*
 * Handles a tap on a search result. It copies the row's fields into the search activity's
 * preferences, then starts PreviewActivity with the activity's intent. The optional description,
 * key and size are removed from preferences when the row lacks them, so values from an earlier
 * result do not linger.
 */
package app.screens;

import android.view.View;

import util.PreferenceWriter;

import com.veldabex.webtemplate.PreviewActivity;
import com.veldabex.webtemplate.SearchActivity;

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
    // The position comes from bind time. A changed items list can make get return another entry or
    // throw.
    // The fields url, name, icon and path are always copied.
    PreferenceWriter.copyToEditor(activity.items.get(position), "url", activity.prefs.edit(), "url");
    PreferenceWriter.copyToEditor(activity.items.get(position), "name", activity.prefs.edit(), "name");
    PreferenceWriter.copyToEditor(activity.items.get(position), "icon", activity.prefs.edit(), "icon");
    PreferenceWriter.copyToEditor(activity.items.get(position), "path", activity.prefs.edit(), "path");
    if (activity.items.get(position).containsKey("description")) {
      PreferenceWriter.copyToEditor(
          activity.items.get(position), "description", activity.prefs.edit(), "description");
    } else {
      // Each write uses its own editor and commits synchronously, so every key is saved before the
      // next step and before the activity starts.
      activity.prefs.edit().remove("description").commit();
    }
    if (activity.items.get(position).containsKey("key")) {
      PreferenceWriter.copyToEditor(activity.items.get(position), "key", activity.prefs.edit(), "key");
    } else {
      activity.prefs.edit().remove("key").commit();
    }
    if (activity.items.get(position).containsKey("size")) {
      PreferenceWriter.copyToEditor(activity.items.get(position), "size", activity.prefs.edit(), "size");
    } else {
      activity.prefs.edit().remove("size").commit();
    }
    // The activity itself is the context. The intent is the activity's shared field, so its class
    // is reset to PreviewActivity on every tap.
    activity.intent.setClass(activity, PreviewActivity.class);
    activity.startActivity(activity.intent);
  }
}
