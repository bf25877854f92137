package app.screens;

import slides.SlideView;

/**
 * Declares no members, so the interface must need none beyond its defaults.
 */
public final class NoopDialogListener implements SlideView.OnSlideClickListener {
}
