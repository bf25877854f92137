package app.screens;

import android.view.View;

/**
 * A click changes no state.
 */
public final class PreviewDebugClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
