/*
 * Hosts the Unity player as the activity's content view and exposes public methods that the game
 * calls to show banner, reward-video, interstitial and native template ads. onCreate schedules
 * analytics setup and starts account login. Any login result except "in progress" or "cancelled"
 * requests permissions and starts a delayed chain: notify Unity, show the first banner, then
 * preload a native ad. Each ad type follows the same path: create a loader, load with a listener,
 * keep the ad in a MutableLiveData, show it, then clear or destroy it. Timestamp fields throttle
 * the native and interstitial ads, and lifecycle and input events are forwarded to the
 * UnityPlayer.
 */
package com.unity3d.player;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.privacyview.PrivacyPolicyActivity;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.Arrays;
import java.util.List;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {
    private static final String appToken = "fake_app_token";              //小米注册时获得的AppToken
    public static final String appSecrete = "YOUR_APP_SECRET";
    //小米小游戏
    public static String appKey = "YOUR_MI_APP_KEY";                     //小米AppKey
    public static String appId = "YOUR_MI_APP_ID";                 //小米AppID

    //基本信息相关
    public static final String TAG = "logcatTag";
    public static boolean isDebug;
    /**
     * Milliseconds DelayTODO waits after the login result before it notifies Unity and starts the
     * banner and native ad chain.
     */
    private int delayTODO = 2000;
    /**
     * Extra milliseconds before the first banner, counted from when DelayTODO's task runs, so the
     * first banner loads about 12 s (2000 + 10000) after the login result.
     */
    private int delay_banner = 10000;
    /**
     * Milliseconds DelayShowRewardText waits before it tells the player the reward's outcome.
     */
    private int delay_rewardText = 1000;

    //Ad信息相关
    public boolean isClick = false;
    /**
     * Selects the loader in RequestRewardAd; because it is true, only the horizontal reward loader
     * ever issues a request.
     */
    public static final boolean IsHorizontal = true;
    /**
     * Assigned in onCreate and used as the runOnUiThread target and Toast context, so the public
     * ad methods must not be called before onCreate has run.
     */
    public UnityPlayerActivity act;
    /**
     * Created in onCreate and used by every lifecycle and input override below, which all assume
     * it is non-null.
     */
    protected UnityPlayer mUnityPlayer;

    //banner相关 位置 大小 刷新间隔是否开启
    private FrameLayout mBannerAdContainer;
    /**
     * Recreated on every LoadBannerAd call, so it only ever refers to the most recent banner
     * request.
     */
    private MMAdBanner mAdLoader;
    private static final String BANNER_ID = "YOUR_BANNER_AD_ID";
    private MMBannerAd mBannerAd;
    private FrameLayout.LayoutParams params_banner;
    /**
     * Gate checked by ADShowBanner; EnableShowBanner and DisableShowBanner set it, and pending
     * refresh timers respect its value when they fire.
     */
    private boolean enableShowBanner = true;
    /**
     * Pixel size of the banner container's layout params in AdapteBanner, which is separate from
     * the sizes sent in the MMAdConfig.
     */
    private int banner_width = 1080;
    private int banner_height = 260;
    /**
     * True pins the banner to the bottom centre, false to the top centre; see the margins in
     * AdapteBanner.
     */
    private boolean isBannerBottom = true;
    /**
     * Milliseconds used twice: as the retry delay after a banner load error or dismissal, and as
     * the length of the BannerLimit cooldown.
     */
    private int RefreshBanner = 30000;
    /**
     * Cooldown flag: DestroyBannerAd sets it false for RefreshBanner ms, and ADShowBanner does
     * nothing at all during that window, not even log.
     */
    private boolean BannerLimit = true;
    //激励相关
    private MMAdRewardVideo mAdVerRewardVideoLoader;
    private MMAdRewardVideo mAdHorRewardVideoLoader;
    /**
     * Holds the loaded reward ad from the load callback until ShowRewardAd reads it; a fresh
     * instance is made on each LoadRewardAd.
     */
    private MutableLiveData<MMRewardVideoAd> mRewardAd;
    private MutableLiveData<MMAdError> mRewardAdError;
    private static String REWARD_VER_Id = "YOUR_REWARD_AD_ID";
    private static String REWARD_HOR_Id = "YOUR_REWARD_AD_ID";
    /**
     * Passed as rewardName in every reward request; it stays empty because this class never
     * reassigns it.
     */
    private String rewardIndex = "";
    /**
     * Shared by both reward loaders; a successful load shows the ad immediately, so loading and
     * showing are one step for the caller.
     */
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
            if (mmRewardVideoAd != null) {
                mRewardAd.setValue(mmRewardVideoAd);
                ShowRewardAd();
            } else {
                // A null ad is stored as an MMAdError with code -100, so mRewardAdError holds a
                // value on both failure paths.
                mRewardAdError.setValue(new MMAdError(-100));
                Log.d(TAG, "onRewardVideoAdLoadError() 激励广告请求失败!" + mRewardAdError);
                DelayShowRewardText(false);
                Toast.makeText(act, "暂无广告！请稍后重试！", Toast.LENGTH_LONG).show();
            }
        }
        @Override
        public void onRewardVideoAdLoadError(MMAdError mmAdError) {
            mRewardAdError.setValue(mmAdError);
            String text = "onRewardVideoAdLoadError() 激励广告请求失败! error.Message = {%s}";
            Log.d(TAG, String.format(text, mmAdError.errorMessage));
            DelayShowRewardText(false);
        }
    };
    private void DelayShowRewardText(boolean isSuccess) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> Toast.makeText(act,
                isSuccess ? "奖励已发放！" : "未获得奖励！", Toast.LENGTH_SHORT).show(), delay_rewardText);
    }
    //插屏相关
    private static String CHAPING_VER_ID = "YOUR_INTERSTITIAL_AD_ID";
    private static String CHAPING_HOR_ID = "YOUR_INTERSTITIAL_AD_ID";
    private MMAdFullScreenInterstitial mVerFullScreenInterstitialAd;
    private MMAdFullScreenInterstitial mHorFullScreenInterstitialAd;
    /**
     * Holds the loaded interstitial between its load callback and ShowChapingAd; it is recreated
     * on each LoadChapingAd.
     */
    private MutableLiveData<MMFullScreenInterstitialAd> mChapingAd;
    private MutableLiveData<MMAdError> mChapingAdError;
    /**
     * Wall-clock milliseconds of the last interstitial show (0 until the first one) and of the
     * latest request; both are reduced to whole seconds before comparison.
     */
    private long LastTime_Chaping = 0, CurrentTime_Chaping = 0;
    /**
     * Minimum gap, in seconds, that ADShowChaping_IntervalTime requires between interstitials.
     */
    private int intervalTime_Chaping = 30;
    /**
     * Lets the very first ADShowChaPing call load an interstitial without the interval check.
     */
    private boolean isFirst_Cp = true;
    /**
     * On a non-null ad it stores the ad and shows it at once; a null ad is recorded as error -100
     * and nothing is shown.
     */
    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener =
            new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {

                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                    if (ad == null) {
                        mChapingAdError.setValue(new MMAdError(-100));
                    } else {
                        mChapingAd.setValue(ad);
                        ShowChapingAd();
                    }
                }

                @Override
                public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                    mChapingAdError.setValue(error);
                    String baocuo = "onFullScreenInterstitialAdLoadError() 插屏广告加载异常! error.Message = {%s} " ;
                    Log.e(TAG, String.format(baocuo, error.errorMessage));
                }
            };

    //友盟统计相关
    public static String QuDao = "XIAOMI";
    /**
     * App key passed with the QuDao channel to UMConfigure.init in InitUM.
     */
    public static String Umkey = "YOUR_UMENG_APP_KEY";

    //原生广告相关
    private static String NATIVE_ID_1 = "YOUR_NATIVE_AD_ID";
    private static String NATIVE_ID_2 = "YOUR_NATIVE_AD_ID";
    private static String NATIVE_ID_3 = "YOUR_NATIVE_AD_ID";
    private static String NATIVE_ID_4 = "YOUR_NATIVE_AD_ID";
    private static String NATIVE_ID_5 = "YOUR_NATIVE_AD_ID";
    private static String NATIVE_ID_6 = "YOUR_NATIVE_AD_ID";
    private MMAdTemplate mAdTemplate;
    private FrameLayout mNativeAdContainer;
    private FrameLayout.LayoutParams params_native;

    //时间间隔 边距 尺寸
    private long LastTime = 0, CurrentTime = 0;
    /**
     * Minimum gap, in seconds, that ADShowNative_IntervalTime requires between native ads.
     */
    private int intervalTime = 30;
    /**
     * Index into templateIdList used for every native request; 4 selects NATIVE_ID_5.
     */
    private int idIndex = 4;
    /**
     * Padding choices in pixels for the native container; adSizeList orders them big (0), middle
     * (50), small (100).
     */
    private int AD_PADDING_SIZE_BIG = 0 ;
    private int AD_PADDING_SIZE_MIDDLE = 50;
    private int AD_PADDING_SIZE_SMALL = 100;
    /**
     * Index into adSizeList; 2 picks AD_PADDING_SIZE_SMALL, so the native container gets 100 px
     * padding on every side.
     */
    private int NATIVE_PADDING_INDEX = 2;
    private int mSize ;
    private int native_width = 1280;
    private int native_height = 1080;
    /**
     * Built during instance initialisation from the static IDs, so it reflects their values at the
     * moment the activity is constructed.
     */
    private List<String> templateIdList = Arrays.asList(NATIVE_ID_1, NATIVE_ID_2,
            NATIVE_ID_3, NATIVE_ID_4, NATIVE_ID_5, NATIVE_ID_6);
    /**
     * Arrays.asList captures the padding values when the object is built, so later changes to the
     * AD_PADDING fields do not reach this list.
     */
    private List<Integer> adSizeList = Arrays.asList(AD_PADDING_SIZE_BIG, AD_PADDING_SIZE_MIDDLE, AD_PADDING_SIZE_SMALL);
    MutableLiveData<MMTemplateAd> mNativeAd;
    MutableLiveData<MMAdError> mNativeAdError;
    /**
     * True while a preloaded native ad is waiting; LoadNativeAd then shows it instead of
     * requesting a new one, and clears it as it does so.
     */
    boolean isPreloadNative = false ;
    public static String SPLASH_ID = "YOUR_SPLASH_AD_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is added, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The hook's result is written back into the "unity" extra so the UnityPlayer constructed
        // next reads the adjusted arguments.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // Login callbacks and delayed tasks refer to act, so it is set before XiaoMiLogin can call
        // back.
        act = UnityPlayerActivity.this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        //先初始化统计以及登录小米账号
        InitUM();

        XiaoMiLogin();
        // Flips isClick to true 120000 ms (two minutes) after creation.
        new Handler(Looper.getMainLooper()).postDelayed(() -> isClick = true, 120000);
    }
    /**
     * Analytics setup is posted 3000 ms later on the main looper; the manual page mode relies on
     * the MobclickAgent calls in onResume and onPause.
     */
    private void InitUM() {
        //友盟初始化
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            UMConfigure.init(this, Umkey, QuDao, UMConfigure.DEVICE_TYPE_PHONE, null);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
            UMConfigure.setProcessEvent(true);
        }, 3000);
    }
    /**
     * The login listener decides whether the game proceeds: success, a failure code or an unknown
     * code all run SetPermissions then DelayTODO, while "in progress" and "cancelled" stop here
     * and start no ads.
     */
    private void XiaoMiLogin() {
        //小米账户登陆
        MiCommplatform.getInstance().miLogin(this, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                switch (code) {
                    case 0://登录成功
                        Log.d(TAG, "MI_XIAOMI_PAYMENT_SUCCESS = 小米账户登录成功!");
                        // accountInfo is read only in the success case; the other branches never
                        // touch it.
                        String uid = accountInfo.getUid();
                        Log.d(TAG, "uid = " + uid);
                        SetPermissions();
                        DelayTODO();
                        break;
                    case -18006://登录已经触发
                        Log.d(TAG, "MI_XIAOMI_PAYMENT_ERROR_ACTION_EXECUTED = 小米账户登录进行中...");
                        break;
                    case -12://取消登录
                        Log.d(TAG, "MI_XIAOMI_PAYMENT_ERROR_CANCEL = 小米账户取消登录!");
                        break;
                    case -102://登录失败
                        Log.e(TAG,  " MI_XIAOMI_PAYMENT_ERROR_LOGIN_FAIL = 小米账户登录失败!不需要重新登陆,直接进入游戏!...");
                        SetPermissions();
                        DelayTODO();
                        break;
                    default://登录异常 仍然进入游戏
                        Log.e(TAG, "default = 小米账户登录异常!但仍然进入游戏...");
                        SetPermissions();
                        DelayTODO();
                        break;
                }
            }
        });
    }

    /**
     * On API 23 and above, checks ten permissions and requests runtime permissions with request
     * code 101; below 23 it does nothing.
     */
    public void SetPermissions() {
        Log.d(TAG, "SetPermissions() 动态申请权限方法执行...");
        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = {Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                    Manifest.permission.WAKE_LOCK,
                    Manifest.permission.REQUEST_INSTALL_PACKAGES,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.INTERNET};
            // Every permission that is not granted triggers a request for the whole list, not just
            // that entry.
            for (int i = 0; i < mPermissionList.length; i++) {
                String permission = mPermissionList[i];
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(mPermissionList, 101);
                    Log.d(TAG, "动态申请权限 : " + permission);
                }
            }
        }
    }

    /**
     * After delayTODO ms this runs three steps on the UI thread; for example, with results at t,
     * Unity is notified at t+2 s, the banner loads at t+12 s, and the native preload runs at t+7 s
     * because of its own 5 s delay.
     */
    private void DelayTODO() {
        Log.d(TAG, "DelayTODO() 进入游戏主界面需要做的事情....");
        new Handler(Looper.getMainLooper()).postDelayed(() -> act.runOnUiThread(() -> {

            SetAdTagToTrue();
            delayShowBannerAd();
            DelayPreloadNativeAd();

        }), delayTODO);
    }

    private void SetAdTagToTrue() {
        Log.d(TAG, "设置游戏Tag标签=true!");
        // Sends the "SetAdTagToTrue" message with an empty argument to the Unity GameObject named
        // "ADEMPTY"; no reply comes back.
        UnityPlayer.UnitySendMessage("ADEMPTY", "SetAdTagToTrue", "");
    }

    private void delayShowBannerAd() {
        Log.d(TAG, "delayShowBannerAd() 延迟展示横幅广告方法调用...");
        // Routed through ADShowBanner, so the enable flag and BannerLimit cooldown are checked
        // when the timer fires, not when it is scheduled.
        new Handler(Looper.getMainLooper()).postDelayed(() -> act.runOnUiThread(this::ADShowBanner), delay_banner);
    }

    public void ADShowQuit() {
        Log.e(TAG, "ADShowQuit() 退出游戏接口调用开始...");
        // Shows the SDK's exit dialog; only result code 10001 ends the app, and any other code
        // leaves the game running.
        MiCommplatform.getInstance().miAppExit(this, code -> {
            switch (code) {
                case 10001://确认退出
                    MobclickAgent.onKillProcess(getApplication());
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                    break;
                default:
                    break;
            }
        });
    }

    public void YinSiZhengCe() {
        Log.d(TAG, "YinSiZhengCe() 展示隐私政策...");
        Intent intent = new Intent(UnityPlayerActivity.this, PrivacyPolicyActivity.class);
        startActivity(intent);
    }

    /**
     * Like ShowCpAd and ADShowSceneNative, this routes through the native interval check, so calls
     * closer together than intervalTime seconds are ignored.
     */
    public void ADShowTable() {
        Log.e(TAG, "ADShowTable");
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ADShowNative_IntervalTime();
            }
        });
    }


    public void ShowCpAd() {
        Log.e(TAG, "ShowCpAd");
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ADShowNative_IntervalTime();

            }
        });
    }

    public void ADShowSceneNative() {
        Log.e(TAG, "ADShowSceneNative");

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ADShowNative_IntervalTime();
            }
        });
    }

    /**
     * Skips the interval check and calls LoadNativeAd directly, so it shows a native ad even right
     * after another one.
     */
    public void ShowCpVideoAd() {
        Log.e(TAG, "ShowCpVideoAd");
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadNativeAd();
            }
        });
    }

    public void EnableShowBanner() {
        Log.d(TAG, "EnableShowBanner() 允许横幅广告展示!");
        enableShowBanner = true;
        // Loads at once, but ADShowBanner still returns silently if the BannerLimit cooldown
        // started by a recent destroy is active.
        ADShowBanner();
    }

    public void DisableShowBanner() {
        Log.d(TAG, "DisableShowBanner() 禁止横幅广告展示!");
        enableShowBanner = false;
        // Destroying also starts the BannerLimit cooldown, so a quick EnableShowBanner after this
        // loads nothing for RefreshBanner ms.
        act.runOnUiThread(this::DestroyBannerAd);
    }

    public void ADShowBanner() {
        if (BannerLimit)
        {
            Log.d(TAG, "ADShowBanner() 播放横幅广告!");
            if (!enableShowBanner) {
                return;
            }
            // Posted to the UI thread because refresh timers and Unity calls may reach this method
            // from other contexts.
            act.runOnUiThread(this::LoadBannerAd);
        }
    }
    /**
     * Each call tears down the previous banner, then builds a new loader and a freshly inflated
     * container, so containers are never reused across loads.
     */
    private void LoadBannerAd() {
        DestroyBannerAd();
        mAdLoader = new MMAdBanner(this, BANNER_ID);
        mBannerAdContainer = (FrameLayout) getLayoutInflater().inflate(R.layout.ad_banner_layout, null);
        mAdLoader.onCreate();
        mBannerAdContainer.removeAllViews();

        // These are sizes asked of the ad network; the on-screen size comes from banner_width and
        // banner_height in AdapteBanner.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;
        //开发者适量传入容器
        adConfig.setBannerContainer(mBannerAdContainer);
        adConfig.setBannerActivity(this);
        mAdLoader.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                Log.d(TAG, "onBannerAdloaded() 横幅广告被成功加载....");
                if (ads != null && ads.size() > 0) {
                    // Only the first banner in the list is kept; any others are dropped.
                    mBannerAd = ads.get(0);
                    ShowBannerAd();
                } else {
                    RefreshShowBanner();
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                String text = "onBannerAdLoadError() 横幅广告加载异常!手动延迟刷新下一条横幅广告! error.Message = {%s}";
                Log.e(TAG, String.format(text, error));
                // A failed load retries through RefreshShowBanner after 30000 ms, subject to the
                // same gates as any other show.
                RefreshShowBanner();
            }
        });
    }
    /**
     * Attaches the container above the Unity view with addContentView; the negative margin moves
     * the 1080x260 banner 70 px past the bottom edge, or 39 px past the top.
     */
    private void AdapteBanner() {
        Log.d(TAG, "AdapteBanner() 横幅广告自适应...");
        params_banner = new FrameLayout.LayoutParams(banner_width, banner_height);
        if (isBannerBottom) {
            params_banner.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params_banner.bottomMargin = -70;
        } else {
            params_banner.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params_banner.topMargin = -39;
        }
        mBannerAdContainer.setScaleX(1f);
        mBannerAdContainer.setScaleY(1f);
        addContentView(mBannerAdContainer, params_banner);
    }
    /**
     * The container is attached before show is called; a user dismissal schedules the next banner,
     * while a render failure only logs and ends the refresh cycle.
     */
    private void ShowBannerAd() {
        Log.d(TAG, "ShowBannerAd() 正式展示横幅广告...");
        AdapteBanner();
        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "ShowBannerAd.onAdShow() 横幅广告显示...");
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "ShowBannerAd.onAdClicked() 横幅广告被点击...");
            }

            @Override
            public void onAdDismissed() {
                Log.d(TAG, "ShowBannerAd.onAdDismissed() 横幅广告被玩家手动关闭消失,因此需要我们手动延迟刷新下一条横幅广告...");
                RefreshShowBanner();
            }
            @Override
            public void onAdRenderFail(int code, String error) {
                String text = "横幅广告渲染异常失败!不再手动延迟刷新下一条横幅广告! error= {%s} , code = {%d} .";
                Log.e(TAG, String.format(text, error, code));
            }
        });
    }

    /**
     * Example: a dismissal at t calls ADShowBanner at t+30 s; LoadBannerAd then destroys the old
     * ad, which sets BannerLimit false until t+60 s while the new banner loads.
     */
    private void RefreshShowBanner() {
        new Handler(Looper.getMainLooper()).postDelayed(this::ADShowBanner, RefreshBanner);
    }

    /**
     * Only acts when an ad object exists; it destroys the ad, removes the container from its
     * parent, and starts the BannerLimit cooldown.
     */
    public void DestroyBannerAd() {
        if (mBannerAd != null) {
            mBannerAd.destroy();
            if (mBannerAdContainer != null) {
                ViewGroup parentViewGroup = (ViewGroup) mBannerAdContainer.getParent();
                if (null != parentViewGroup) {
                    parentViewGroup.removeView(mBannerAdContainer);
                }
            }
            mBannerAd = null;
            BannerLimit = false;
            new Handler(Looper.getMainLooper()).postDelayed(() -> BannerLimit = true, RefreshBanner);
        }
    }

    public void ADShowAward() {
        Log.d(TAG, "ADShowAward() 播放激励广告!");
        act.runOnUiThread(this::LoadRewardAd);
    }
    /**
     * Any held ad is destroyed and fresh LiveData and loaders are created on each request; both
     * loaders get onCreate, but IsHorizontal decides which one loads.
     */
    private void LoadRewardAd() {
        DestroyRewardAd();
        mRewardAd = new MutableLiveData<>();
        mRewardAdError = new MutableLiveData<>();
        mAdVerRewardVideoLoader = new MMAdRewardVideo(this, REWARD_VER_Id);
        mAdHorRewardVideoLoader = new MMAdRewardVideo(this, REWARD_HOR_Id);
        mAdVerRewardVideoLoader.onCreate();
        mAdHorRewardVideoLoader.onCreate();
        RequestRewardAd(IsHorizontal);
    }
    /**
     * Requests a landscape 1920x1080 ad granting one reward named rewardIndex under a fixed user
     * ID; the result arrives in mRewardVideoAdListener.
     */
    private void RequestRewardAd(Boolean isHorizontal) {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1080;
        adConfig.imageWidth = 1920;
        adConfig.viewWidth = 1920;
        adConfig.viewHeight = 1080;
        adConfig.rewardCount = 1;
        adConfig.rewardName = rewardIndex;
        adConfig.userId = "userId-custom";
        adConfig.setRewardVideoActivity(this);
        if (isHorizontal) {
            mAdHorRewardVideoLoader.load(adConfig, mRewardVideoAdListener);
        }else {
            mAdVerRewardVideoLoader.load(adConfig, mRewardVideoAdListener);
        }
    }
    private void ShowRewardAd() {
        // Reads the ad stored by onRewardVideoAdLoaded; the interaction listener is attached right
        // after showAd is called.
        mRewardAd.getValue().showAd(UnityPlayerActivity.this);
        mRewardAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                // Clearing the value once shown means a later DestroyRewardAd finds nothing to
                // destroy for this ad.
                mRewardAd.setValue(null);
                Log.d(TAG, "onAdShown() 激励广告展示中...");
            }
            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG, "onAdShown() 激励广告被点击...");
            }
            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                Log.e(TAG, String.format("onAdShown() 激励广告展示异常!"
                        + "error.Message = {%s}", mmAdError.errorMessage));
                Toast.makeText(act, "暂无广告！请稍后重试！", Toast.LENGTH_LONG).show();
                DelayShowRewardText(false);
            }
            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG, "onAdShown() 激励广告展示完成...");
            }
            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG, "onAdShown() 激励广告关闭...");
            }
            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                Log.d(TAG, "onAdShown() 激励广告成功获取奖励！");
                UnityPlayer.UnitySendMessage("NotesPanel", "ShowHintContent", "");
                DelayShowRewardText(true);
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG, "onAdShown() 激励广告展示跳过...");
            }


        });
    }
    /**
     * Only destroys an ad still held in mRewardAd; ads already shown were cleared in onAdShown.
     */
    protected void DestroyRewardAd() {
        if (mRewardAd != null) {
            MMRewardVideoAd mmRewardVideoAd = mRewardAd.getValue();
            if (mmRewardVideoAd != null) {
                mmRewardVideoAd.destroy();
            }
        }
    }

    //插屏广告
    public void ADShowChaping_IntervalTime() {
        Log.d(TAG, "ADShowNative_IntervalTime()");
        // The request time is taken here, before posting, so the UI-thread comparison uses the
        // moment of the call.
        CurrentTime_Chaping = System.currentTimeMillis();
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both times become whole seconds via GetTimes; before the first show
                // LastTime_Chaping is 0, so the first check always passes.
                long Curtime = GetTimes(CurrentTime_Chaping);
                long Lasttime = GetTimes(LastTime_Chaping);
                long chaTime_Chaping = Curtime - Lasttime;
                // A positive difference is the time elapsed; for example, 35 s is over 30, so an
                // interstitial loads.
                if (chaTime_Chaping > 0) {
                    if (chaTime_Chaping > intervalTime_Chaping) {
                        LoadChapingAd();
                    } else {
                        Log.d(TAG, "还没到达插屏间隔时长，无法播放插屏... = " + chaTime_Chaping);
                    }
                } else if (Curtime == Lasttime) {

                } else {
                    // A negative difference, from a clock set back, wraps by 60. Equal seconds
                    // load nothing.
                    long newCha = ((Curtime + 60) - Lasttime);
                    if (newCha > intervalTime_Chaping) {
                        LoadChapingAd();
                    } else {
                        Log.d(TAG, "还没到达插屏间隔时长，无法播放插屏... = " + chaTime_Chaping);
                    }
                }

            }
        });
    }
    public void ADShowChaPing() {
        Log.d(TAG, "ADShowChaPing() 播放插屏广告！");

        act.runOnUiThread(() -> {
            // The flag is cleared before loading, so only this first call skips the interval
            // check.
            if (isFirst_Cp) {
                isFirst_Cp = false;
                LoadChapingAd();
            } else {
                ADShowChaping_IntervalTime();
            }
        });
    }
    /**
     * Destroys any held interstitial and creates fresh LiveData; only the horizontal loader
     * receives onCreate and is used for the request.
     */
    private void LoadChapingAd() {
        Log.d(TAG, "LoadChapingAd() 加载插屏广告...");
        DestroyChaping();
        mChapingAd = new MutableLiveData<>();
        mChapingAdError = new MutableLiveData<>();
        mHorFullScreenInterstitialAd = new MMAdFullScreenInterstitial(this, CHAPING_HOR_ID);
        mVerFullScreenInterstitialAd = new MMAdFullScreenInterstitial(this, CHAPING_VER_ID);
        mHorFullScreenInterstitialAd.onCreate();
        RequestChapingAd();
    }
    /**
     * Requests a 1920x1080 ad; the outcome arrives in mFullScreenInterstitialAdListener, which
     * shows it on success.
     */
    private void RequestChapingAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1080;
        adConfig.imageWidth = 1920;
        adConfig.viewWidth = 1920;
        adConfig.viewHeight = 1080;
        adConfig.setInsertActivity(this);
        mHorFullScreenInterstitialAd.load(adConfig, mFullScreenInterstitialAdListener);
    }
    private void ShowChapingAd() {
        Log.d(TAG, "ShowChapingAd() 展示插屏广告...");
        // The interval timestamp is stamped when the show starts, before the ad reports being
        // shown.
        LastTime_Chaping = System.currentTimeMillis();
        mChapingAd.getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                // Clearing the held ad means DestroyChaping leaves an already-shown interstitial
                // alone.
                mChapingAd.setValue(null);
                Log.d(TAG, "onAdShown() 插屏广告展示中...");
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.d(TAG, "onAdClicked() 插屏广告被点击...");
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.d(TAG, "onAdVideoComplete() 插屏广告展示完毕...");
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.d(TAG, "onAdClosed() 插屏广告已关闭...");
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.d(TAG, "onAdVideoSkipped() 插屏广告展示跳过...");
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd,
                                       int code, String error) {
                String text = "onAdRenderFail() 插屏广告展示异常! error = {%s} , code = {%d}";
                Log.e(TAG, String.format(text, error, code));
            }
        });
        mChapingAd.getValue().showAd(UnityPlayerActivity.this);
    }
    /**
     * Only calls onDestroy on an interstitial that was loaded but not yet shown.
     */
    private void DestroyChaping() {
        Log.d(TAG, "DestroyChaping() 插屏广告已销毁...");
        if (mChapingAd != null && mChapingAd.getValue() != null) {
            mChapingAd.getValue().onDestroy();
        }
    }

    //时间间隔计算
    public void ADShowNative_IntervalTime() {
        Log.d(TAG, "ADShowNative_IntervalTime()");
        // Same elapsed-seconds comparison as ADShowChaping_IntervalTime, using LastTime stamped
        // by ShowNativeAd and the intervalTime threshold.
        CurrentTime = System.currentTimeMillis();
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long Curtime = GetTimes(CurrentTime);
                long Lasttime = GetTimes(LastTime);
                long chaTime = Curtime - Lasttime;
                if (chaTime > 0) {
                    if (chaTime > intervalTime) {
                        LoadNativeAd();
                    } else {
                        Log.d(TAG, "时间间隔不够=" + chaTime);
                    }
                } else if (Curtime == Lasttime) {

                } else {
                    // Wraps a negative difference, from a clock set back, by 60.
                    long newCha = (Curtime + 60 - Lasttime);
                    if (newCha > intervalTime) {
                        LoadNativeAd();
                    } else {
                        Log.d(TAG, "时间间隔不够=" + newCha);
                    }
                }
            }
        });
    }
    /**
     * Returns the timestamp in whole seconds, e.g. 1700000000 for 1700000000999 ms; the parameter
     * shadows the CurrentTime field.
     */
    private long GetTimes(long CurrentTime) {
        return CurrentTime / 1000;
    }
    //原生广告
    public void ADShowNative() {
        Log.d(TAG, "ADShowNative() 播放原生广告！");
        act.runOnUiThread(
                () -> ADShowNative_IntervalTime());
    }
    /**
     * Five seconds after each call, builds a new loader and container and loads without showing;
     * on success the ad waits in mNativeAd, and on either failure path this method reschedules
     * itself, retrying every 5 s until one loads.
     */
    final void DelayPreloadNativeAd(){
        Log.d(TAG, "DelayPreloadNativeAd() 延迟预加载原生广告..." );
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            mNativeAd = new MutableLiveData<>();
            mNativeAdError = new MutableLiveData<>();
            mAdTemplate = new MMAdTemplate(this, templateIdList.get(idIndex));
            mNativeAdContainer = (FrameLayout) getLayoutInflater().inflate(R.layout.ad_native_layout, null);
            mAdTemplate.onCreate();
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.imageHeight = native_height;
            adConfig.imageWidth = native_width;
            mSize = adSizeList.get(NATIVE_PADDING_INDEX);
            mNativeAdContainer.setPadding(mSize, mSize, mSize, mSize);
            adConfig.setTemplateContainer(mNativeAdContainer);
            mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
                @Override
                public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                    if (ads != null && ads.size() > 0){
                        // Only the first template ad is kept; setting isPreloadNative makes the
                        // next LoadNativeAd show it directly.
                        mNativeAd.setValue(ads.get(0));
                        isPreloadNative = true ;
                    }else{
                        mNativeAdError.setValue(new MMAdError(-100));
                        Log.e(TAG, "onTemplateAdLoaded() 原生广告加载异常!");
                        DelayPreloadNativeAd();
                    }
                }
                @Override
                public void onTemplateAdLoadError(MMAdError error) {
                    mNativeAdError.setValue(error);
                    Log.e(TAG, String.format("onTemplateAdLoadError() 原生广告加载异常!"
                        +" error.Message = {%s}", error.errorMessage));
                    DelayPreloadNativeAd();
                }
            });
        }, 5000);
    }
    private void LoadNativeAd() {
        // A preloaded ad is reused without destroying or rebuilding the loader and container.
        if (isPreloadNative){
            Log.d(TAG, "因为已经提前预加载，存在原生广告对象，所以直接展示原生广告!" );
            isPreloadNative = false ;
            ShowNativeAd();
        }else {
            Log.d(TAG, "因为不存在原生广告对象，所以需要加载原生广告!" );

            // With no preload, any previous ad and its attached container are torn down before a
            // fresh request.
            DestroyNativeAd();
            mNativeAd = new MutableLiveData<>();
            mNativeAdError = new MutableLiveData<>();
            mAdTemplate = new MMAdTemplate(this, templateIdList.get(idIndex));
            mNativeAdContainer = (FrameLayout) getLayoutInflater().inflate(R.layout.ad_native_layout, null);
            mAdTemplate.onCreate();
            RequestNativeAd();
        }

    }
    /**
     * On a successful load the ad is shown immediately; on an empty list or a load error it falls
     * back to the interstitial interval check, so one failed native slot can become an
     * interstitial.
     */
    private void RequestNativeAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = native_height;
        adConfig.imageWidth = native_width;
        mSize = adSizeList.get(NATIVE_PADDING_INDEX);
        mNativeAdContainer.setPadding(mSize, mSize, mSize, mSize);
        adConfig.setTemplateContainer(mNativeAdContainer);
        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                if (ads != null && ads.size() > 0){
                    mNativeAd.setValue(ads.get(0));
                    ShowNativeAd();
                }else{
                    mNativeAdError.setValue(new MMAdError(-100));
                    Log.e(TAG, "onTemplateAdLoaded() 原生广告加载异常!");
                    ADShowChaping_IntervalTime();
                }
            }
            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                mNativeAdError.setValue(error);
                ADShowChaping_IntervalTime();
                Log.e(TAG, String.format("onTemplateAdLoadError() 原生广告加载异常!"
                        +" error.Message = {%s}", error.errorMessage));
            }
        });
    }
    /**
     * Stamps LastTime for the native interval check, centres the 1280x1080 container over the
     * Unity view, then shows the held ad inside it.
     */
    private void ShowNativeAd() {
        LastTime = System.currentTimeMillis();
        params_native = new FrameLayout.LayoutParams(native_width, native_height);
        params_native.gravity = Gravity.CENTER;
        addContentView(mNativeAdContainer, params_native);
        mNativeAd.getValue().showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "onAdLoaded() 原生广告加载完毕...");
            }

            @Override
            public void onAdRenderFailed() {
                Log.e(TAG, "onAdRenderFailed() 原生广告展示失败!");
                // A render failure falls back to the interstitial path, just like a load failure
                // in RequestNativeAd.
                ADShowChaping_IntervalTime();
            }

            @Override
            public void onError(MMAdError error) {
                Log.e(TAG, String.format("onAdLoaded() 原生广告展示异常! error.Message={%s}", error.errorMessage));

            }

            @Override
            public void onAdShow() {
                // The held ad is cleared once visible, so DestroyNativeAd will not destroy an ad
                // the user is looking at.
                mNativeAd.setValue(null);
                Log.d(TAG, "onAdShow() 原生广告展示...");
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked() 原生广告被点击...");
            }

            @Override
            public void onAdDismissed() {
                Log.d(TAG, "onAdDismissed() 原生广告解除...");
                // Dismissal resets the preload flag, removes the container and starts a new 5 s
                // preload, so the next native request can usually show without waiting for a load.
                isPreloadNative = false ;
                DestroyNativeAd();
                DelayPreloadNativeAd();
            }
        });
    }
    /**
     * Runs only when mNativeAd exists, and nulls it afterwards; LoadNativeAd always assigns a
     * fresh LiveData right after calling this.
     */
    private void DestroyNativeAd() {
        if (mNativeAd != null) {
            MMTemplateAd mmTemplateAd = mNativeAd.getValue();
            if (mmTemplateAd != null) {
                mmTemplateAd.destroy();
            }
            mNativeAd = null;
            if (mNativeAdContainer != null) {
                mNativeAdContainer.removeAllViews();
                ViewGroup parentViewGroup = (ViewGroup) mNativeAdContainer.getParent();
                if (null != parentViewGroup) {
                    parentViewGroup.removeView(mNativeAdContainer);
                }
            }
        }
    }

    /**
     * Subclasses may override this to change the Unity command line; the default returns the
     * argument unchanged, including null.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    @Override
    public void onUnityPlayerUnloaded() {
        // When Unity unloads, the task moves to the background instead of the activity finishing.
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Updating the stored intent makes later getIntent calls return the newest one before
        // Unity is told.
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // The Unity player is torn down before the activity's own destruction completes.
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        // Session reporting for the analytics SDK follows the activity's pause and resume,
        // matching the manual page mode set in InitUM.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the most severe running trim level is forwarded as a low-memory signal; other
        // levels are ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE key events go straight to Unity; all others take the normal
        // dispatch path, which reaches onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up goes to Unity, including the back key's.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit dialog and is consumed; other key-down events return false and are
        // not injected into Unity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ADShowQuit();
            return true;
        }
        return false;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch and generic motion events are handed to Unity, and its return value reports
        // whether they were consumed.
        return mUnityPlayer.injectEvent(event);
    }
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }
}
