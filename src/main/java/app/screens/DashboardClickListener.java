/*
 * Click listener whose action depends on an integer kind. Kind 0 treats the target as the
 * DashboardActivity and opens TemplatesActivity with its shared firstIntent; any other kind does
 * nothing.
 */
package app.screens;

import android.view.View;

import com.veldabex.webtemplate.DashboardActivity;
import com.veldabex.webtemplate.TemplatesActivity;

public final class DashboardClickListener implements View.OnClickListener {

    /**
     * The target is held as Object and cast per kind, so a target of the wrong type only fails
     * with ClassCastException when clicked.
     */
    public final Object target;
    public final int kind;

    public DashboardClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                DashboardActivity activity = (DashboardActivity) target;
                activity.firstIntent.setClass(activity.getApplicationContext(), TemplatesActivity.class);
                activity.startActivity(activity.firstIntent);
                break;
            }
            // No caller passes another kind.
            default:
        }
    }
}
