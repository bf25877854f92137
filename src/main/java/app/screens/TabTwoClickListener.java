/*
 * Switches the templates pager to its second page, index 1, when this tab is clicked. Clicking
 * while that page is already shown leaves it in place.
 */
package app.screens;

import android.view.View;

import com.veldabex.webtemplate.TemplatesActivity;

/**
 * The second tab shows page 1.
 */
public final class TabTwoClickListener implements View.OnClickListener {
    public final TemplatesActivity activity;

    public TabTwoClickListener(TemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.viewpager.setCurrentItem(1);
    }
}
