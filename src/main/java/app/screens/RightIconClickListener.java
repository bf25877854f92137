/*
 * Starts a search from the templates screen. It saves the query in preferences, then opens
 * SearchActivity with the activity's shared intent.
 */
package app.screens;

import android.view.View;

import com.veldabex.webtemplate.SearchActivity;
import com.veldabex.webtemplate.TemplatesActivity;

/**
 * The search icon stores the lowercased search text under "search" and opens SearchActivity.
 */
public final class RightIconClickListener implements View.OnClickListener {
    public final TemplatesActivity activity;

    public RightIconClickListener(TemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // commit writes synchronously, so the query is stored before the next screen starts.
        activity.pref.edit().putString("search", activity.edittext1.getText().toString().toLowerCase()).commit();
        // The activity's reused intent is retargeted here, so any extras it already holds go along
        // with it.
        activity.intent.setClass(activity.getApplicationContext(), SearchActivity.class);
        activity.startActivity(activity.intent);
    }
}
