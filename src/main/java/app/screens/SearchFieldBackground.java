package app.screens;

import android.graphics.drawable.GradientDrawable;

/**
 * The search field's background; TemplatesActivity sets its corners, outline and fill.
 */
public final class SearchFieldBackground extends GradientDrawable {
}
