// Stand-in for a slider library's captioned slide: full image with the description on a dark strip.
package slides;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class TextSlideView extends SlideView {
    private TextView caption;

    public TextSlideView(Context context) {
        super(context);
    }

    @Override
    protected View buildView(ImageView image) {
        FrameLayout frame = new FrameLayout(context);
        frame.addView(image, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        float dp = context.getResources().getDisplayMetrics().density;
        caption = new TextView(context);
        caption.setText(description);
        caption.setTextColor(Color.WHITE);
        caption.setTextSize(16);
        caption.setMaxLines(2);
        caption.setEllipsize(TextUtils.TruncateAt.END);
        caption.setBackgroundColor(0xA6000000);
        caption.setPadding((int) (12 * dp), (int) (8 * dp), (int) (12 * dp), (int) (8 * dp));
        frame.addView(caption, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        return frame;
    }

    @Override
    public View getCaptionView() {
        return caption;
    }
}
