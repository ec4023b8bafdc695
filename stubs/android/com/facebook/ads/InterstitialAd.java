// Stand-in for the ad service's interstitial (a plain stand-in; no ads are fetched): loadAd reports
// onAdLoaded on the main thread, and show() shows a plain dialog standing for the ad.
package com.facebook.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Context context;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(final LoadConfig config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                config.listener.onAdLoaded(InterstitialAd.this);
            }
        });
    }

    /**
     * Never calls onInterstitialDisplayed or onInterstitialDismissed, unlike the real
     * interstitial.
     */
    public void show() {
        new AlertDialog.Builder(context).setMessage("Interstitial ad (stand-in)")
                .setPositiveButton("Close", null).show();
    }

    /** The load configuration, built with its listener. */
    public static class LoadConfig {
        private InterstitialAdListener listener;

        public LoadConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
