// Stand-in for Google Mobile Ads, an ad service that isn't rebuilt here; nothing goes to a network.
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
