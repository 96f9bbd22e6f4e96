// Stand-in for Google Mobile Ads, an ad service that isn't rebuilt here; nothing goes to a network.
package com.google.android.gms.ads;

public class VideoController {
    /**
     * Callbacks are dropped in this stub, so onVideoEnd never runs, unlike the real controller.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
