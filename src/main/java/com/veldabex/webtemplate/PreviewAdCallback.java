package com.veldabex.webtemplate;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Clears the preview screen's full-screen ad once it is dismissed or fails to show.
 */
public final class PreviewAdCallback extends FullScreenContentCallback {
    public final PreviewActivity activity;

    public PreviewAdCallback(PreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Both end states drop the stored ad so the same interstitial is never shown twice. A later
     * show needs a newly loaded ad.
     */
    @Override
    public final void onAdDismissedFullScreenContent() {
        activity.interstitialAd = null;
    }

    @Override public final void onAdFailedToShowFullScreenContent(AdError adError) {
        activity.interstitialAd = null;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // No implementation required.
    }

    @Override
    public final void onAdImpression() {
        // No implementation required.
    }

    @Override
    public final void onAdClicked() {
        // No implementation required.
    }
}
