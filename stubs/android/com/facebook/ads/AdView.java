// Stand-in for the ad service's banner (a plain stand-in; no ads are fetched): a view of the banner's
// height with a word saying it is the ad slot.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setText("Ad slot (stand-in)");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setHeight((int) (size.height * context.getResources().getDisplayMetrics().density));
    }

    /**
     * Fetches nothing, unlike the real banner.
     */
    public void loadAd() {
    }
}
