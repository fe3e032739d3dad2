/*
 * Stand-in for the Facebook Audience Network SDK (the error reported to ad listeners), which loads its code from a DEX asset at
 * run time and cannot run here. No ad is ever served: every load ends in onError (no fill).
 */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
