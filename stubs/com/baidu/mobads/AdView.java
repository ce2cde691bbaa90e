/*
 * Stand-in for the banner view of Baidu's ad SDK, which no registry here serves. Ads are not
 * rebuilt: this is an empty view that takes the banner's place in the layout and shows nothing.
 */
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }
}
