/*
 * Copies the clicked template's fields from RemoteTemplatesFragment's list into the fragment's
 * transfer preferences, then opens PreviewActivity with the fragment's shared Intent.
 */
package app.screens;

import android.view.View;

import util.PreferenceWriter;

import com.veldabex.webtemplate.PreviewActivity;

public final class RemoteTemplateClickListener implements View.OnClickListener {
    public final RemoteTemplatesFragment.RemoteTemplatesAdapter adapter;
    public final int position;

    public RemoteTemplateClickListener(RemoteTemplatesFragment.RemoteTemplatesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // templates is read through the fragment, not the adapter's itemList. Both are the same
        // list when the adapter was built by TemplateListLoadListener.
        RemoteTemplatesFragment fragment = adapter.fragment;
        // Hand the selected template over to the preview screen through shared preferences
        PreferenceWriter.copyToEditor(fragment.templates.get(position), "url", fragment.prefs.edit(), "url");
        // url, name, icon and path are passed to copyToEditor whether or not the map holds them,
        // and each call gets its own editor from prefs.edit().
        PreferenceWriter.copyToEditor(fragment.templates.get(position), "name", fragment.prefs.edit(), "name");
        PreferenceWriter.copyToEditor(fragment.templates.get(position), "icon", fragment.prefs.edit(), "icon");
        PreferenceWriter.copyToEditor(fragment.templates.get(position), "path", fragment.prefs.edit(), "path");
        // Optional keys are removed when absent, so a previously chosen template's description,
        // key or size cannot linger in the transfer preferences. remove uses commit, which writes
        // synchronously.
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
        // The same Intent object is reused on every click; setClass only retargets it, so extras
        // added to it earlier stay on it.
        fragment.intent.setClass(fragment.getContext(), PreviewActivity.class);
        fragment.startActivity(fragment.intent);
    }
}
