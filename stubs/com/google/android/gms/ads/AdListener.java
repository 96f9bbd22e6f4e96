// Stand-in for Google Mobile Ads, an ad service that isn't rebuilt here; nothing goes to a network.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
