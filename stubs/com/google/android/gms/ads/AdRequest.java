// Stand-in for the ad request of Google's mobile ads SDK, which no package registry here serves.
// It carries nothing; the builder only hands out a request.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * No keyword or targeting setters, unlike the SDK's builder.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
