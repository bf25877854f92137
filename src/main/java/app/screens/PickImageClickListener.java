package app.screens;

import android.view.View;

import com.veldabex.webtemplate.AdminActivity;
import com.veldabex.webtemplate.TemplatesActivity;

/**
 * One listener for two targets chosen by kind; target must match kind, or the cast throws
 * ClassCastException.
 */
public final class PickImageClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public PickImageClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // kind 0: the admin screen's image picker, answered in onActivityResult under 101.
            case 0: {
                AdminActivity activity = (AdminActivity) target;
                activity.startActivityForResult(activity.imagePicker, 101);
                break;
            }
            // Any other kind: the templates screen's third tab, page 2.
            default:
                ((TemplatesActivity) target).viewpager.setCurrentItem(2);
        }
    }
}
