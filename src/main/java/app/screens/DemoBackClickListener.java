/*
 * Finishes the DemoActivity it was built with when the back icon is clicked, which takes the user
 * back to the screen below the demo.
 */
package app.screens;

import android.view.View;

import com.veldabex.webtemplate.DemoActivity;

/**
 * The back icon closes the demo.
 */
public final class DemoBackClickListener implements View.OnClickListener {
    public final DemoActivity activity;

    public DemoBackClickListener(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
