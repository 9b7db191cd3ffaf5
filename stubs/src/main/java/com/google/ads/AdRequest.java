// Stand-in for the AdMob SDK's ad request. The ad service is not rebuilt.
package com.google.ads;

public class AdRequest {
}
