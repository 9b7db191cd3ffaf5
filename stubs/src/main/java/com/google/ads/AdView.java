// Stand-in for the AdMob SDK's banner view. The ad service is not rebuilt: the view stays empty.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

    /**
     * Ignores adSize and adUnitId, unlike AdMob's view.
     */
    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    /** Takes no room: no ad is ever shown. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /** Loads nothing: there is no ad service behind this stand-in. */
    public void loadAd(AdRequest request) {
    }
}
