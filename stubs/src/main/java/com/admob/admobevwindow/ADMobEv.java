// Stand-in for ADMobEv (a tracking service with an on-screen event window, not rebuilt): events are recorded nowhere; the display switch keeps its value.
package com.admob.admobevwindow;

public class ADMobEv {
    private static final ADMobEv INSTANCE = new ADMobEv();
    private volatile boolean mDisplay;

    private ADMobEv() {
    }

    public static ADMobEv getInstance() {
        return INSTANCE;
    }

    public void addEv(String id, String label, String params) {
    }

    public boolean isDisplay() {
        return mDisplay;
    }

    public void setDisplay(boolean display) {
        mDisplay = display;
    }
}
