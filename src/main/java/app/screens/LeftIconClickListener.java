/*
 * Finishes the TemplatesActivity it was built with when the left icon is clicked, which takes the
 * user back to the screen below it.
 */
package app.screens;

import android.view.View;

import com.veldabex.webtemplate.TemplatesActivity;

/**
 * The back icon closes the templates screen.
 */
public final class LeftIconClickListener implements View.OnClickListener {
    public final TemplatesActivity activity;

    public LeftIconClickListener(TemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
