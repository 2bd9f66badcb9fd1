/*
 * Starts the app's shared services and SDKs for a given application: it touches the local data
 * cache session and the HTTP manager, sets up third-party login with a Google web client id, the
 * feedback SDK with app id, machine and version, payment, recipe search with a search callback,
 * and the operating SDK with a Glide-based image loader. The single instance remembers the last
 * application it ran for, so later calls with the same application return at once, while a
 * different application runs the whole setup again.
 */
package cn.belrivel.jiachangcai.utils;

import android.app.Application;
import android.widget.ImageView;

import cn.belrivel.jiachangcai.config.AppConfig;
import cn.belrivel.jiachangcai.home.activity.SearchActivity;

import cn.belrivel.xcsufeedback.XCSUFeedbackConfig;
import cn.belrivel.xcsufeedback.XCSUFeedbackSDK;
import cn.gartatix.loginadapter.ThirdLoginManager;
import cn.gartatix.loginadapter.support.LoginConfig;
import cn.gartatix.loginadapter.support.LoginHelper;

import com.belrivel.recipesearch.RecipeSearchConfig;
import com.belrivel.recipesearch.RecipeSearchSdk;
import com.brisafen.payadapter.support.PayHelper;
import com.dalletia.operating.OperatingConfig;
import com.dalletia.operating.OperatingSdk;
import com.dalletia.operating.listener.IImageLoader;
import com.welnotix.base.http.HttpManager;
import com.welnotix.base.manager.DataCacheManager;
import com.welnotix.base.manager.MachineManager;
import com.welnotix.base.util.GlideUtil;
import com.welnotix.base.util.PackageUtil;

/**
 * Sets up the SDKs that need the user's consent first (called once the privacy agreement is
 * accepted); later calls for the same application do nothing.
 */
public class InitUtils {

    private static final InitUtils INSTANCE = new InitUtils();

    private Application mApplication;

    public static InitUtils get() {
        return INSTANCE;
    }

    /**
     * synchronized keeps two threads from running the setup at the same time.
     */
    public synchronized void init(Application application) {
        // A null application is ignored and nothing is recorded.
        if (application == null || application == mApplication) {
            return;
        }
        // Recorded before the SDK calls, so a repeated call with this application returns early
        // even if a later step throws.
        mApplication = application;
        // 本地数据库(greenDAO)和网络请求
        DataCacheManager.getInstance().getDaoSession();
        // Calling getInstance is enough to create the HTTP manager now.
        HttpManager.getInstance();

        ThirdLoginManager.instance().init(new LoginConfig.Builder()
                .googleWebClientId(AppConfig.DEFAULT_GOOGLE_WEB_CLIENT_ID)
                .build());
        LoginHelper.init(application);

        // Gives the feedback SDK the app id, this device's machine value and the app's version
        // name.
        XCSUFeedbackSDK.init(application, new XCSUFeedbackConfig.Builder()
                .appid(AppConfig.APP_ID)
                .machine(MachineManager.instance().getMachine(application))
                .version(PackageUtil.getVersionName(application))
                .build());

        PayHelper.init(application);

        // Passes a SearchActivity.SearchCallback instance as the search SDK's callback.
        RecipeSearchSdk.getInstance().init(application, new RecipeSearchConfig.Builder()
                .setReshCallBack(new SearchActivity.SearchCallback())
                .build());

        // Sets the operating SDK's channel to "googleplay" and hands it an image loader.
        OperatingSdk.getInstance().init(application, new OperatingConfig.Builder()
                .channel("googleplay")
                .imageLoader(new IImageLoader() {
                    @Override
                    public void loadImage(ImageView imageView, String materialName, String imageLink) {
                        // Loads imageLink into the view with GlideUtil; materialName is not used.
                        GlideUtil.display(imageView.getContext(), imageLink, imageView);
                    }
                })
                .build());
    }
}
