// Stand-in for the AppLovin MAX banner view: loadAd() shows no ad and only logs.
package com.applovin.mediation.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class MaxAdView extends FrameLayout {

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd() {
        Log.i("MaxAdView", "loadAd: stand-in, no ad shown");
    }
}
