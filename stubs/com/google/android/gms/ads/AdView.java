// Stand-in for the banner view of Google's mobile ads SDK, which no package registry here serves.
// It is a plain empty view that takes an ad request and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View here, whereas the SDK's banner is a ViewGroup.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad network is reached; the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
