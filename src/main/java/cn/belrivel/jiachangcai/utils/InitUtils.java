package cn.belrivel.jiachangcai.utils;

import android.app.Application;

import cn.belrivel.jiachangcai.config.AppConfig;
import cn.gartatix.loginadapter.ThirdLoginManager;
import cn.gartatix.loginadapter.support.LoginConfig;

import com.dalletia.operating.OperatingConfig;
import com.dalletia.operating.OperatingSdk;
import com.welnotix.base.http.HttpManager;
import com.welnotix.base.manager.DataCacheManager;
import com.welnotix.base.util.GlideUtil;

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
        // 本地数据库(greenDAO)和网络请求
        DataCacheManager.getInstance().getDaoSession();
        HttpManager.getInstance();
        // 运营素材（开屏插屏、悬浮窗），图片由 Glide 加载
        OperatingSdk.getInstance().init(application, new OperatingConfig.Builder()
                .imageLoader((imageView, materialName, imageLink) -> GlideUtil.display(imageView.getContext(), imageLink, imageView))
                .build());
        // 谷歌登录
        ThirdLoginManager.instance().init(new LoginConfig.Builder()
                .googleWebClientId(AppConfig.DEFAULT_GOOGLE_WEB_CLIENT_ID)
                .build());
    }
}
