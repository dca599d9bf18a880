// Stand-in for Google Mobile Ads (AdMob; not served here): SDK start-up. There is no ad network here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
