// Stand-in for a slider library's slideshow: a ViewPager with a dot indicator and optional auto cycling.
package slider;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import animation.CaptionAnimation;

public class SlideshowLayout extends FrameLayout {

    public enum Transition { Accordion }

    public enum IndicatorPosition { Center_Top }

    public final SlideAdapter adapter = new SlideAdapter();
    public boolean autoCycle = true;

    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int count = adapter.getCount();
            if (autoCycle && count > 0) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, duration);
        }
    };
    private long duration = 4000L;
    private LinearLayout indicator;
    private CaptionAnimation captionAnimation;

    public SlideshowLayout(Context context) {
        super(context);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setAdapter(adapter);
        synchronized (adapter) {
            adapter.pagerObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    adapter.notifyDataSetChanged();
                    refreshDots();
                }
            };
        }
        adapter.observable.registerObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshDots();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshDots();
                if (captionAnimation != null && position < adapter.slides.size()) {
                    View caption = adapter.slides.get(position).getCaptionView();
                    if (caption != null) {
                        captionAnimation.animateIn(caption);
                    }
                }
            }
        });
    }

    public void setPresetTransformer(Transition transition) {
        // Accordion: each page is squeezed towards the edge it shares with the other visible page.
        pager.setPageTransformer(false, (page, position) -> {
            if (position <= -1f || position >= 1f) {
                page.setScaleX(1f);
                return;
            }
            page.setPivotX(position < 0 ? page.getWidth() : 0f);
            page.setScaleX(1f - Math.abs(position));
        });
    }

    public void setPresetIndicator(IndicatorPosition position) {
        if (indicator == null) {
            indicator = new LinearLayout(getContext());
            indicator.setOrientation(LinearLayout.HORIZONTAL);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            params.topMargin = dp(8);
            addView(indicator, params);
        }
        refreshDots();
    }

    public void setCustomAnimation(CaptionAnimation animation) {
        captionAnimation = animation;
    }

    public void setDuration(long ms) {
        duration = ms;
        if (isAttachedToWindow()) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, duration);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, duration);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    private void refreshDots() {
        if (indicator == null) {
            return;
        }
        indicator.removeAllViews();
        int current = pager.getCurrentItem();
        for (int i = 0; i < adapter.getCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
            dot.setStroke(dp(1), 0x66000000);
            View view = new View(getContext());
            view.setBackground(dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicator.addView(view, params);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
