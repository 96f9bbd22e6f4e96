// Stand-in for Google Mobile Ads, an ad service that isn't rebuilt here; nothing goes to a network:
// a plain native ad with a headline; its other assets are null.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;

public class UnifiedNativeAd {
    private final String headline;
    private final MediaContent mediaContent = new MediaContent();
    private final VideoController videoController = new VideoController();

    /**
     * The real class is abstract and only the SDK builds it; this stub lets any code build one
     * from a headline.
     */
    public UnifiedNativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public void destroy() {
    }

    public interface Image {
        Drawable getDrawable();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
