// Stand-in for Google Mobile Ads (legacy pre-20 API shape): only the members this app calls. No ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader implements AdListener.Source {
    private final AdListener listener;

    AdLoader(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public AdListener adListener() {
        return listener;
    }

    public void loadAd(AdRequest request) {
        AdListener.postNoFill(this);
    }

    public static class Builder {
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
        }

        /** The listener is never called: no native ad ever loads. */
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
