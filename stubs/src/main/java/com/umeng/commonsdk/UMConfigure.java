// Stand-in for Umeng common SDK (an analytics service, not rebuilt): pre-initialisation records nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void preInit(Context context, String appkey, String channel) {
    }
}
