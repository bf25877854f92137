// Stand-in for the IronSource integration checker: only logs.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public final class IntegrationHelper {

    private IntegrationHelper() {
    }

    public static void validateIntegration(Activity activity) {
        Log.d("IntegrationHelper", "IronSource stand-in: nothing to validate");
    }
}
