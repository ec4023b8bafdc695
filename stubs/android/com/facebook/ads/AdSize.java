// Stand-in for the ad service's AdSize (a plain stand-in; no ads are fetched).
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50(50);

    public final int height;

    AdSize(int height) {
        this.height = height;
    }
}
