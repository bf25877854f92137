// Stand-in for a slider library's slide: builds one page view and loads its image with Glide.
package slides;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public abstract class SlideView {

    public interface OnSlideClickListener {
        default void onSlideClick(SlideView slide) {
        }
    }

    public interface OnLoadListener {
        void onEnd(boolean ok, SlideView slide);
    }

    public String url;
    public String description;
    public RequestOptions requestOptions;
    public boolean hideOnError;
    public OnSlideClickListener clickListener;
    public OnLoadListener loadListener;

    protected final Context context;
    private View view;

    protected SlideView(Context context) {
        this.context = context;
    }

    /** Wraps the slide's image in the page view. */
    protected abstract View buildView(ImageView image);

    /** The caption the layout animates when this slide becomes current, or null. */
    public View getCaptionView() {
        return null;
    }

    public View getView() {
        if (view != null) {
            return view;
        }
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view = buildView(image);
        view.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onSlideClick(this);
            }
        });
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        if (requestOptions != null) {
            request = request.apply(requestOptions);
        }
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                    boolean isFirstResource) {
                report(false);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                    DataSource dataSource, boolean isFirstResource) {
                report(true);
                return false;
            }
        }).into(image);
        return view;
    }

    private void report(final boolean ok) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadListener != null) {
                loadListener.onEnd(ok, this);
            }
        });
    }
}
