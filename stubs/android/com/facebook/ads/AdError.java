// Stand-in for the ad service's AdError (a plain stand-in; no ads are fetched).
package com.facebook.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
