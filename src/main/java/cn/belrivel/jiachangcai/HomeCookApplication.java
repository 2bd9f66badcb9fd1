/*
 * Sets up the application process on every launch, in a fixed order. preInit starts the A/B test
 * managers, the return-from-background splash hook, the privacy dialog, language switching,
 * AppsFlyer, Branch, the OkSpin SDK, Firebase Analytics and a Umeng pre-init. InitUtils then runs
 * only if the stored AGREE_PRIVACY_DESC flag is true. OkSpin callbacks become SpinReadyEvent posts
 * on the default EventBus, while AppsFlyer callbacks are only logged. The two app-state callbacks
 * share mToBackTime to decide when a return to the foreground reopens SplashActivity.
 */
package cn.belrivel.jiachangcai;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;

import androidx.annotation.NonNull;

import cn.belrivel.jiachangcai.config.AppConfig;
import cn.belrivel.jiachangcai.support.AbTestManager;
import cn.belrivel.jiachangcai.support.Constants;
import cn.belrivel.jiachangcai.support.event.SpinReadyEvent;
import cn.belrivel.jiachangcai.support.utils.AppManager;
import cn.belrivel.jiachangcai.utils.InitUtils;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.language.LanguageManager;
import com.dalletia.olduserandcompliance.XCSUPrivacyConfig;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.belrivel.mcabtest.MCABTestManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.spin.ok.gp.OkSpin;
import com.spin.ok.gp.utils.Error;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.welnotix.base.base.BaseApplication;
import com.welnotix.base.util.SPUtil;

import io.branch.referral.Branch;

import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class HomeCookApplication extends BaseApplication {
	public static boolean isVip =false;
	public static boolean isEncourageAdClick = false;
	public static  String AppVersion="b";
	public static boolean hasShownFirstPublish = false;//标记是否已经显示过首发按钮
    public static boolean isVideoAdClick = false;

	/**
	 * Wall-clock milliseconds of the latest move to the background. It is seeded at startup, so a
	 * foreground return seen before any background event is measured from process start.
	 */
	private long mToBackTime;

	/**
	 * Built while the application object is constructed on the main thread, so this no-argument
	 * Handler binds to the main looper and the delayed SpinReadyEvent post runs there.
	 */
	private Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        preInit();
		// Full initialisation through InitUtils happens here only when the stored
		// AGREE_PRIVACY_DESC flag is true; otherwise this launch ends after the pre-init work.
		if (SPUtil.getBoolean("AGREE_PRIVACY_DESC")) {
			InitUtils.get().init(this);
		}
    }

	private void preInit() {
		//初始化AB Test
		MCABTestManager.instance().init(this);
		//AB 测试
		AbTestManager.getInstance().init(this);

		// Registering first also seeds mToBackTime before any other SDK starts up.
		registerOpenSplashWhenBackToFrontEvent();

		// 请先在此合规处理数据的处理，请在用户同意隐私协议后初始化广告Sdk
		initPrivacy();
		//多语言切换
		LanguageManager.getInstance().init(this);

		//appsflyer
		initAppsFlyer(this);

		// branch
		initBranch(this);

		initSpinSDK();

		FirebaseAnalytics.getInstance(this);
		// Only Umeng's pre-init step runs here, with the channel that UMUtils reads from the app's
		// XML configuration.
		UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", UMUtils.getChannelByXML(this));
	}

	private void initBranch(Context context) {
		Branch.getAutoInstance(context);
		Branch.enableLogging();
	}

	private void initSpinSDK(){
		// The listener is installed before initSDK is called, so the init success or failure
		// callback cannot be missed.
		OkSpin.setListener(new OkSpin.SpinListener() {
			@Override
			public void onInitSuccess() {
				Log.d("OkSpin", "onInitSuccess");
				OkSpin.loadIcon(Constants.SPIN_PID);
				// SpinReadyEvent(true) goes out 2000 ms after init succeeds, whether or not the
				// icon has loaded by then; onIconReady separately posts SpinReadyEvent(false) when
				// the icon arrives.
				handler.postDelayed(() -> {
					EventBus.getDefault().post(new SpinReadyEvent(true));
				}, 2000L);
			}

			@Override
			public void onInitFailed(Error error) {
				Log.d("OkSpin", "onInitFailed: " + error);
			}

			@Override
			public void onIconReady(String posId) {
				Log.d("OkSpin", "onIconReady: " + posId);
				EventBus.getDefault().post(new SpinReadyEvent(false));
			}

			@Override
			public void onIconLoadFailed(String posId, Error error) {
				Log.d("OkSpin", "onIconLoadFailed: " + posId + ", code : " + error.getCode() + ", msg : " + error.getMsg());
			}

			@Override
			public void onIconShowFailed(String posId, Error error) {
				Log.d("OkSpin", "onIconShowFailed:" + posId);
			}

			@Override
			public void onIconClick(String posId) {
				Log.d("OkSpin", "onIconClick: " + posId);
			}

			@Override
			public void onInteractiveOpen(String posId) {
				Log.d("OkSpin", "onInteractiveOpen: " + posId);
			}

			@Override
			public void onInteractiveOpenFailed(String posId, Error error) {
				Log.d("OkSpin", "onInteractiveOpenFailed: " + posId + ", code : " + error.getCode() + ", msg : " + error.getMsg());
			}

			@Override
			public void onInteractiveClose(String posId) {
				Log.d("OkSpin", "onInteractiveClose: " + posId);
			}

			@Override
			public void onOfferWallOpen(String posId) {
				Log.d("OkSpin", "onOfferWallOpen: " + posId);
			}

			@Override
			public void onOfferWallOpenFailed(String posId, Error error) {
				Log.d("OkSpin", "onOfferWallOpenFailed: " + posId);
			}

			@Override
			public void onOfferWallClose(String posId) {
				Log.d("OkSpin", "onOfferWallClose: " + posId);
			}
		});

		// Guards against starting the SDK again in the same process; the listener above is
		// replaced even when init is skipped.
		if (!OkSpin.isInit()) {
			OkSpin.initSDK("YOUR_OKSPIN_APP_KEY");
		}
	}

	/**
	 * SDK的初始化一定要在隐私接口同意之后调用，否则sdk无法启动，请自行将事件发布好
	 */
	private void initPrivacy() {
		// 请确保初始化各方第三方是在用户同意了隐私协议之后，建议将sdk初始化放在这个回调中
		XCSUPrivacySDK.init(this, false, new XCSUPrivacyConfig.Builder()
				.layoutRes(R.layout.dialog_privacy_desc_new)
				.gravity(Gravity.BOTTOM).privacyContent(getResources().getString(R.string.privacy_desc))
				.phoneStateInfo("仅读取设备基础信息，用于数据统计")
				.storageAndCameraInfo("储存权限将用于缓存视频、图片等内容到本地")
				.storageAndCameraTitle("存储权限")
				.privacyProtocolLink(AppConfig.getPrivacyProtocolUrl(this))
				.gpsInfoInVisible(true)
				.userProtocolLink("https://app.example/html/%E5%81%9A%E8%8F%9C%E5%A4%A7%E5%85%A8%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.html")
				.build());
	}


	private static void initAppsFlyer(Context context) {
		Log.d("MtaSDK", "initAppsFlyer Deep link");
		// The deep-link listener is subscribed before init and start, so a link resolved during
		// launch reaches it; a found link is only logged.
		AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkListener() {
			@Override
			public void onDeepLinking(@NonNull DeepLinkResult deepLinkResult) {
				DeepLinkResult.Status dlStatus = deepLinkResult.getStatus();
				if (dlStatus == DeepLinkResult.Status.FOUND) {
					Log.d("MtaSDK", "Deep link found");
					deepLinkResult.getDeepLink();
				}
			}
		});
		AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {

			@Override
			public void onConversionDataSuccess(Map<String, Object> data) {
				// Logs every attribute AppsFlyer returned before the status checks below.
				for (String attrName : data.keySet()) {
					Log.d("MtaSDK", "Conversion attribute: " + attrName + " = " + data.get(attrName));
				}

				// requireNonNull throws NullPointerException if af_status is missing, or if
				// is_first_launch is missing on a non-organic install. Any af_status other than
				// exactly Non-organic takes the organic branch.
				String status = Objects.requireNonNull(data.get("af_status")).toString();
				if (status.equals("Non-organic")) {
					if (Objects.requireNonNull(data.get("is_first_launch")).toString().equals("true")) {
						Log.d("MtaSDK", "Conversion: First Launch");
					} else {
						Log.d("MtaSDK", "Conversion: Not First Launch");
					}
				} else {
					Log.d("MtaSDK", "Conversion: This is an organic install.");
				}
			}

			@Override
			public void onConversionDataFail(String errorMessage) {
				Log.d("MtaSDK", "error getting conversion data: " + errorMessage);
			}

			@Override
			public void onAppOpenAttribution(Map<String, String> attributionData) {
				Log.d("MtaSDK", "onAppOpenAttribution: This is fake call.");
			}

			@Override
			public void onAttributionFailure(String errorMessage) {
				Log.d("MtaSDK", "error onAttributionFailure : " + errorMessage);
			}
		};

		// init with the conversion listener must come before start; the listener given to start
		// only logs whether the launch request succeeded.
		AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, context);
		AppsFlyerLib.getInstance().start(context, "", new AppsFlyerRequestListener() {
			@Override
			public void onSuccess() {
				Log.d("LOG_TAG", "Launch sent successfully, got 200 response code from server");
			}

			@Override
			public void onError(int i, @NonNull String s) {
				Log.d("LOG_TAG", "Launch failed to be sent:\n" +
						"Error code: " + i + "\n"
						+ "Error description: " + s);
			}
		});
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	private void registerOpenSplashWhenBackToFrontEvent() {
		mToBackTime = System.currentTimeMillis();

		AppManager.newInstance().init(this);
		AppManager.newInstance().setStateChangeCallback(new AppManager.OnStateChangeCallback() {
			@Override
			public void onBackgroundToFront() {
				// Example: the app goes to the background at t = 0. A return at t = 45 000 ms
				// gives 45 000 > 30 000, so SplashActivity starts; a return at exactly 30 000 ms
				// does not.
				if (System.currentTimeMillis() - mToBackTime > 30 * 1000) {
					SplashActivity.startFromBackground(HomeCookApplication.this);
				}
			}

			@Override
			public void onFontToBackground() {
				// Each trip to the background overwrites the timestamp, so only the latest absence
				// is measured.
				mToBackTime = System.currentTimeMillis();
			}
		});
	}

	@Override
	public void onLowMemory() {
		// The background callback stays: it lives as long as the application that it refers to.
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		//移除监听防止内存泄漏
		AppManager.newInstance().setStateChangeCallback(null);
	}
}
