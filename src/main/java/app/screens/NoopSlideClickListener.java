/*
 * Slide click listener that declares nothing of its own, so it adds no click behaviour.
 */
package app.screens;

public final class NoopSlideClickListener implements slides.SlideView.OnSlideClickListener {
}
