/*
 * Handles a tap on one row of the preview list. It copies that row's fields into the activity's
 * preferences, then starts PreviewActivity through the activity's own intent. Optional fields
 * missing from the row are removed from preferences, not left over from an earlier item.
 */
package app.screens;

import android.view.View;

import util.PreferenceWriter;

import com.veldabex.webtemplate.PreviewActivity;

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
    // The position is fixed when the view is bound. If items has changed since then, get may
    // return another item or throw.
    // The fields url, name, icon and path are always copied.
    PreferenceWriter.copyToEditor(activity.items.get(position), "url", activity.prefs.edit(), "url");
    PreferenceWriter.copyToEditor(activity.items.get(position), "name", activity.prefs.edit(), "name");
    PreferenceWriter.copyToEditor(activity.items.get(position), "icon", activity.prefs.edit(), "icon");
    PreferenceWriter.copyToEditor(activity.items.get(position), "path", activity.prefs.edit(), "path");
    if (activity.items.get(position).containsKey("description")) {
      PreferenceWriter.copyToEditor(
          activity.items.get(position), "description", activity.prefs.edit(), "description");
    } else {
      // Each copy or remove takes a fresh editor and commits it at once, so an earlier item's
      // description cannot stay in preferences for this one.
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
    // The activity serves as the context. Its shared intent field gets its class replaced on every
    // tap.
    activity.intent.setClass(activity, PreviewActivity.class);
    activity.startActivity(activity.intent);
  }
}
