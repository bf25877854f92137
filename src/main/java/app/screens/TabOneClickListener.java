/*
 * Switches the templates pager to its first page, index 0, when this tab is clicked. Clicking
 * while that page is already shown leaves it in place.
 */
package app.screens;

import android.view.View;

import com.veldabex.webtemplate.TemplatesActivity;

/**
 * The first tab shows page 0.
 */
public final class TabOneClickListener implements View.OnClickListener {
    public final TemplatesActivity activity;

    public TabOneClickListener(TemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.viewpager.setCurrentItem(0);
    }
}
