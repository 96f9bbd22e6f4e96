// Stand-in for Google Mobile Ads, an ad service that isn't rebuilt here; nothing goes to a network:
// the view that would show a native ad's picture or video.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows nothing in this stub; the real view displays the given media.
     */
    public void setMediaContent(MediaContent mediaContent) {
    }
}
