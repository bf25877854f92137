package app.screens;

/**
 * Declares no members, so the interface must need none beyond its defaults.
 */
public final class NoopDialogListener implements u3.d_2.b_2 {
}
