// Stand-in for the Facebook Audience Network NativeAdLayout: an empty layout, inflated from XML; no ad is ever put in it.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
