// Stand-in for Google Mobile Ads, an ad service that isn't rebuilt here; nothing goes to a network.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
