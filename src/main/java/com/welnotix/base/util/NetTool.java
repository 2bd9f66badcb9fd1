/*
 * Reports network state: whether an active network is available, whether the Wi‑Fi radio is
 * enabled, and a code string for the current connection type. The first two are instance methods
 * with a null-context guard. The static getCurrentNetType falls back to BaseApplication's context
 * when given null.
 */
package com.welnotix.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.welnotix.base.base.BaseApplication;

/**
 * <p>
 *     网络情况判断
 * </p>
 */

public class NetTool {
    /**
     * Returns false for a null context or when there is no active network; otherwise it returns
     * the active network's isAvailable().
     */
    public boolean networkAvaliable(Context ctx) {
        if(ctx == null){
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        return info.isAvailable();
    }

    /**
     * WIFI是否开启
     */
    public boolean IsStartWifi(Context ctx){
        if(ctx == null){
            return false;
        }

        // Only WIFI_STATE_ENABLED counts as started, so the enabling, disabling and unknown states
        // give false. Any exception during the lookup is swallowed and also reported as false.
        boolean isStart = false;
        try {
            WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            if(wifiManager != null){
               isStart =  WifiManager.WIFI_STATE_ENABLED == wifiManager.getWifiState();
            }
        } catch (Exception e) {
        }
        return isStart;
    }

    public static String getCurrentNetType(Context ctx) {
        // The codes are: "99" for no active network or an unrecognized type, "2" for Wi‑Fi, and
        // "1" for the listed mobile subtypes. A mobile network with any other subtype, or another
        // transport such as ethernet, keeps "99".
        String _result = "99";
        Context c = ctx;
        ConnectivityManager cm;
        if (c == null) {
            c = BaseApplication.getInstance();
        }
        cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            _result = "99";
        } else {
            // 判断当前网络类型
            int netType = info.getType();
            if (netType == ConnectivityManager.TYPE_WIFI) {
                _result = "2";// "WIFI";
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                int subType = info.getSubtype();
                // The LTE, UMTS, HSDPA and EVDO subtypes map to "1".
                if (subType == TelephonyManager.NETWORK_TYPE_LTE
                        || subType == TelephonyManager.NETWORK_TYPE_UMTS || subType == TelephonyManager.NETWORK_TYPE_HSDPA || subType == TelephonyManager.NETWORK_TYPE_EVDO_A || subType == TelephonyManager.NETWORK_TYPE_EVDO_0 || subType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                    _result = "1";// "3G/4G";
                } else if (subType == TelephonyManager.NETWORK_TYPE_EDGE || subType == TelephonyManager.NETWORK_TYPE_CDMA || subType == TelephonyManager.NETWORK_TYPE_GPRS) {
                    // EDGE, CDMA and GPRS also give "1", so callers cannot tell this group from
                    // the faster subtypes.
                    _result = "1";// "2G";
                    // GPRS (General Packet Radio Service)
                    // CDMA (Code Division Multiple Access)
                }
            }
            // This early return yields the same value as the final return; every branch only sets
            // _result.
            return _result;
        }
        return _result;
    }
}
