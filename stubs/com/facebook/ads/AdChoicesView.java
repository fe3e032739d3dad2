/*
 * Stand-in for the Facebook Audience Network SDK (AdChoices view), which loads its code from a DEX asset at
 * run time and cannot run here. No ad is ever served: every load ends in onError (no fill).
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {

    public AdChoicesView(Context context, NativeAdBase ad, boolean expandable) {
        super(context);
    }
}
