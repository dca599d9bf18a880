// Stand-in for Google Mobile Ads (AdMob; not served here): a banner view. It keeps its size, unit id and requests and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private final List<AdRequest> requests = new ArrayList<>();

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest request) {
        requests.add(request);
    }

    public List<AdRequest> getRequests() {
        return requests;
    }
}
