// Stand-in for the AdMob SDK's banner sizes. The ad service is not rebuilt.
package com.google.ads;

public class AdSize {

    /**
     * Has no width or height, unlike AdMob's 320x50 BANNER.
     */
    public static final AdSize BANNER = new AdSize();
}
