package app.screens;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the demo's links inside the WebView instead of handing them to a browser.
 */
public final class DemoWebViewClient extends WebViewClient {

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
