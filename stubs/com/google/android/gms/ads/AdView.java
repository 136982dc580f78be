// Stand-in for Google Mobile Ads (legacy pre-20 API shape): only the members this app calls. No ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty layout: no banner is ever shown in it. */
public class AdView extends FrameLayout implements AdListener.Source {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    /** No ad is ever requested, so the unit id goes unused. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public AdListener adListener() {
        return listener;
    }

    public void loadAd(AdRequest request) {
        AdListener.postNoFill(this);
    }
}
