package app.screens;

import android.view.View;

import com.veldabex.webtemplate.PreviewActivity;

/**
 * A click only reads PreviewActivity.DEFAULT_MODE and changes no state.
 */
public final class PreviewDebugClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int mode = PreviewActivity.DEFAULT_MODE;
    }
}
