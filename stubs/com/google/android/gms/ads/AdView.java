// Stand-in for Google Mobile Ads (legacy pre-20 API shape): only the members this app calls. No ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty layout: no banner is ever shown in it. */
public class AdView extends FrameLayout implements AdListener.Source {
    private String adUnitId;
    private AdSize adSize;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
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
