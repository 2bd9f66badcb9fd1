/*
 * Debounces clicks with one static timestamp shared by every caller in the process. A call within
 * 200 ms of the previous call counts as a fast click.
 */
package com.welnotix.base.util;

/**
 * 快速点击处理
 */

public class FastClickUtil {
    private static final long FAST_CLICK_TIME = 200;
    private static long preClickTime =0;
    //fast Click Filtration
    public static boolean isFastClick(){
        long currClickTime = System.currentTimeMillis();
        if(currClickTime - preClickTime > FAST_CLICK_TIME){
            preClickTime = currClickTime;
            return false;
        }
        // The timestamp advances on fast clicks too, so steady tapping keeps returning true. For
        // example, taps at 0, 150 and 300 ms give false, true, true, because 300 − 150 = 150 ≤
        // 200. The first call ever compares against 0 and returns false.
        preClickTime = currClickTime;
        return true;
    }
}
