// Stand-in for the start-up call of Google's mobile ads SDK, which no package registry here
// serves. There is no ad service to start, so it does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * The context and application ID go unused.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
