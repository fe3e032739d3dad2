/*
 * Stand-in for the Facebook Audience Network SDK (configuration of an ad load), which loads its code from a DEX asset at
 * run time and cannot run here. No ad is ever served: every load ends in onError (no fill).
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdLoadConfig {
    private final AdListener listener;

    AdLoadConfig(AdListener listener) {
        this.listener = listener;
    }

    /** Reports no fill on the main thread, as the SDK reports a failed request. */
    void reportNoFill(final Ad ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ad, AdError.NO_FILL);
                }
            }
        });
    }

    public static class Builder<L extends AdListener> {
        private L listener;

        public Builder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public AdLoadConfig build() {
            return new AdLoadConfig(listener);
        }
    }
}
