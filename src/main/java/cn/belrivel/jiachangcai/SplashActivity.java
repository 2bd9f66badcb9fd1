/*
 * Runs the startup screen. On creation it clears several app-wide ad and VIP flags and restores
 * the video-ad flag from a recent saved timestamp. It then starts the privacy SDK with a
 * permission list and the stored consent value. The SDK reports back through event flags: flag 1
 * stores consent and initializes app-wide components, and flag 5 opens MainActivity and finishes
 * this screen. A push-message extra may carry a url that is routed after MainActivity starts, and
 * the Back key is swallowed while this screen shows.
 */
package cn.belrivel.jiachangcai;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belrivel.jiachangcai.support.adcontroller.BaseSplashAdStrategy;
import cn.belrivel.jiachangcai.utils.InitUtils;
import cn.belrivel.jiachangcai.utils.SchemeUtil;
import cn.belrivel.jiachangcai.utils.SharedPreferencesUtil;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnotix.base.base.BaseActivity;
import com.welnotix.base.util.SPUtil;
import com.welnotix.base.util.ScreenUtil;

import java.util.Map;

/**
 * splash
 */
public class SplashActivity extends BaseActivity {

    /**
     * Key for a JSON object of string values; jumpMain reads only its "url" entry.
     */
    private static final String EXTRA_PUSH_EXTRA_MSG = "extra_push_extra_msg";

    /**
     * Preference key under which consent is stored as true once the SDK reports flag 1; its
     * current value is passed to the SDK on every start.
     */
    public static final String AGREE_PRIVACY_DESC = "AGREE_PRIVACY_DESC";

    private static final long FIRST_LUNCHER_SHOW_TIME = 2500;
    /**
     * Set to true only by startFromBackground; initView reads it with a default of false.
     */
    public static final String EXTRA_IS_START_FORM_BACK = "EXTRA_IS_START_FORM_BACK";

    private static final String TAG = "SplashActivity";

    private boolean readyJump = false;
    private BaseSplashAdStrategy mSplashAdStrategy;
    private FrameLayout adsParent;
    private boolean isCanLoad = false;
    private boolean isLoad = false;
    private boolean isStartFromBackground;
    /**
     * Main-looper handler; onDestroy clears all its pending callbacks and messages, then nulls it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ImageView ivIcon;
    private ImageView ivShow;

    /**
     * Passed as the last argument of the privacy SDK start call.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE
    };

    @Override
    protected void initData() {

    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        adsParent = findViewById(R.id.rl_ad_splash);
        isStartFromBackground = getIntent().getBooleanExtra(EXTRA_IS_START_FORM_BACK, false);

        ivIcon = findViewById(R.id.ivIcon);
        ivShow = findViewById(R.id.ivShow);
        // 广告监测及隐私协议处理
        initUserProtocol();
    }

    private void initUserProtocol() {
        HomeCookApplication.hasShownFirstPublish = true;
        // Must run before the time check below, because it clears isVideoAdClick, which that check
        // may set again.
        initDefaultAdFlag();
        long videoAdTime = SharedPreferencesUtil.getVideoAdTime(this);
        long currentTimeMillis = System.currentTimeMillis();
        long timeVideoDiff = currentTimeMillis - videoAdTime;
        // 24 * 60 * 1000 = 1,440,000 ms. For example, a saved time 600,000 ms ago gives a
        // difference within this limit, so isVideoAdClick becomes true again.
        long resetTime = 24 * 60 * 1000;
        if (timeVideoDiff <= resetTime) {
            HomeCookApplication.isVideoAdClick = true;
        }
        // The callback may fire with several flags; only 1 and 5 have an effect, and any other
        // flag is ignored.
        XCSUPrivacySDK.instance().start(this, SPUtil.getBoolean(AGREE_PRIVACY_DESC),new XCSUPrivacySDK.OnPrivacyCallBack() {
            @Override
            public void onEvent(@NonNull PrivacyEvent event) {
                if (1 == event.getFlag()) {
                    //初始化SDK
                    SPUtil.putBoolean(AGREE_PRIVACY_DESC,true);
                    // Initialized with the application instance rather than this activity, so
                    // those components don't hold a reference to the splash screen.
                    InitUtils.get().init(HomeCookApplication.getInstance());

                } else if (5 == event.getFlag()) {
                    isCanLoad = true;

                    jumpMain();
                }
            }
        }, PERMISSIONS);
    }

    private void initDefaultAdFlag() {
        HomeCookApplication.isEncourageAdClick = false;
        HomeCookApplication.isVideoAdClick = false;
        HomeCookApplication.isVip = false;
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        //隐藏虚拟按键
        ScreenUtil.hideBottomUIMenu(this);
    }

    public static void start(Context context, String pushExtraMsg) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(EXTRA_PUSH_EXTRA_MSG, pushExtraMsg);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SplashActivity.class));
    }

    @Override
    protected int contentView() {
        return R.layout.act_splash;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Guards against the handler having already been cleared.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    private void jumpMain() {
        // MainActivity is started before the push url is routed, so the screen for the url is
        // launched after it and opens above it.
        MainActivity.start(this);
        String pushExtraMsg = getIntent().getStringExtra(EXTRA_PUSH_EXTRA_MSG);
        if (!TextUtils.isEmpty(pushExtraMsg)) {
            try {
                // Expects a flat object such as {"url": "..."}; malformed JSON throws, is only
                // logged, and MainActivity still opens and this screen still finishes.
                Map<String, String> jsonMap = new Gson().fromJson(pushExtraMsg, new TypeToken<Map<String, String>>() {
                }.getType());
                String url = jsonMap.get("url");
                SchemeUtil.jumpToActivity(url, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截返回键和Home键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true consumes these keys, so the user cannot dismiss the splash while the
            // privacy flow runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void startFromBackground(Context context) {
        Intent i = new Intent(context, SplashActivity.class);
        // NEW_TASK lets callers start this screen from a context that is not an activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(EXTRA_IS_START_FORM_BACK, true);
        context.startActivity(i);
    }

}
