/*
 * Reacts when the templates pager settles on a page. The selected page's tab turns white and the
 * other two turn grey, and the page's category is saved in preferences. Scroll progress and scroll
 * state callbacks do nothing.
 */
package app.screens;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.veldabex.webtemplate.TemplatesActivity;

/**
 * Highlights the tab of the page shown and stores its category ("all", "editor", "remote") for
 * the search screen.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final TemplatesActivity activity;

    public PageChangeListener(TemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        TextView[] tabs = {activity.textview1, activity.textview2, activity.textview3};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == position ? 0xFFFFFFFF : 0xFF9E9E9E);
        }
        // Position indexes both the three tabs and the three categories, so the pager must hold at
        // most three pages. For example, position 1 saves editor.
        activity.pref.edit().putString("category", new String[] {"all", "editor", "remote"}[position]).commit();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
