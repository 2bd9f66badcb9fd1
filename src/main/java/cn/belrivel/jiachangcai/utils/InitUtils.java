package cn.belrivel.jiachangcai.utils;

import android.app.Application;

/**
 * 用户同意隐私协议后初始化各 SDK，只执行一次（Application 和闪屏页都会调用）
 */
public class InitUtils {

    private static final InitUtils INSTANCE = new InitUtils();

    private boolean initialized;

    private InitUtils() {
    }

    public static InitUtils get() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
    }
}
