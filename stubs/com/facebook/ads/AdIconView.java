/*
 * Stand-in for the Facebook Audience Network SDK (ad icon view), which loads its code from a DEX asset at
 * run time and cannot run here. No ad is ever served: every load ends in onError (no fill).
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
