/*
 * Row click handler for TemplatesFragment: copies the chosen template into the fragment's transfer
 * preferences and starts PreviewActivity with the fragment's reused Intent.
 */
package app.screens;

import android.view.View;

import util.PreferenceWriter;

import com.veldabex.webtemplate.PreviewActivity;

public final class TemplateItemClickListener implements View.OnClickListener {
    public final TemplatesFragment.TemplatesAdapter adapter;
    public final int position;

    public TemplateItemClickListener(TemplatesFragment.TemplatesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Reads fragment.templates by position. TemplatesLoadListener hands that same list to the
        // adapter, so the indices match.
        TemplatesFragment fragment = adapter.fragment;
        // Hand the selected template over to the preview screen through shared preferences
        PreferenceWriter.copyToEditor(fragment.templates.get(position), "url", fragment.prefs.edit(), "url");
        // Each copy gets a separate editor from prefs.edit(); url, name, icon and path are passed
        // whether or not the map holds them.
        PreferenceWriter.copyToEditor(fragment.templates.get(position), "name", fragment.prefs.edit(), "name");
        PreferenceWriter.copyToEditor(fragment.templates.get(position), "icon", fragment.prefs.edit(), "icon");
        PreferenceWriter.copyToEditor(fragment.templates.get(position), "path", fragment.prefs.edit(), "path");
        // description, key and size are optional. When one is missing, its stored value is removed
        // with a synchronous commit, so one template's extras never carry over to the next.
        if (fragment.templates.get(position).containsKey("description")) {
            PreferenceWriter.copyToEditor(fragment.templates.get(position), "description", fragment.prefs.edit(), "description");
        } else {
            fragment.prefs.edit().remove("description").commit();
        }
        if (fragment.templates.get(position).containsKey("key")) {
            PreferenceWriter.copyToEditor(fragment.templates.get(position), "key", fragment.prefs.edit(), "key");
        } else {
            fragment.prefs.edit().remove("key").commit();
        }
        if (fragment.templates.get(position).containsKey("size")) {
            PreferenceWriter.copyToEditor(fragment.templates.get(position), "size", fragment.prefs.edit(), "size");
        } else {
            fragment.prefs.edit().remove("size").commit();
        }
        // getContext returns null once the fragment is detached, and setClass needs a non-null
        // context to build the component.
        fragment.intent.setClass(fragment.getContext(), PreviewActivity.class);
        fragment.startActivity(fragment.intent);
    }
}
