// Stand-in for a slider library's caption animation: fades and lifts the caption in.
package animation;

import android.view.View;

public class CaptionAnimation {

    public void animateIn(View caption) {
        caption.animate().cancel();
        caption.setAlpha(0f);
        caption.setTranslationY(caption.getHeight());
        caption.animate().alpha(1f).translationY(0f).setDuration(400).start();
    }
}
