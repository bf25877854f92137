// Stand-in for a slider library's pager adapter: one page per slide; failed slides may drop out.
package slider;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import slides.SlideView;

public class SlideAdapter extends PagerAdapter implements SlideView.OnLoadListener {
    public final ArrayList<SlideView> slides = new ArrayList<>();
    public DataSetObserver pagerObserver;
    public final DataSetObservable observable = new DataSetObservable();

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((SlideView) object).getView();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SlideView slide = slides.get(position);
        View view = slide.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return slide;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((SlideView) object).getView());
    }

    @Override
    public int getItemPosition(Object object) {
        int index = slides.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public void onEnd(boolean ok, SlideView slide) {
        if (ok || !slide.hideOnError || !slides.remove(slide)) {
            return;
        }
        DataSetObserver observer;
        synchronized (this) {
            observer = pagerObserver;
        }
        if (observer != null) {
            observer.onChanged();
        }
        observable.notifyChanged();
    }
}
