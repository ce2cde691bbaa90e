/*
 * Stand-in for the set-up entry of Baidu's ad SDK, which no registry here serves. Ads are not
 * rebuilt: init does nothing.
 */
package com.baidu.mobads;

import android.content.Context;

public class BaiduManager {

    public static void init(Context context) {
    }
}
