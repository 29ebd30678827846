package com.melnorix.game;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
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
import com.unity3d.game.R;
import com.unity3d.player.UnityPlayer;
import com.melnorix.game.privacyview.PrivacyPolicyActivity;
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

/**
 * This is the Unity host activity. It forwards lifecycle and input events to the UnityPlayer and
 * exposes public methods that the game calls for login, exit, privacy and banner, reward,
 * interstitial and native ads. All ad work is moved onto the UI thread.
 */
public class UnityPlayerActivity extends Activity
{
    public UnityPlayerActivity act;
    public static final String TAG = "logcatTag";
    public boolean isClick = true;
    public static boolean isDebug;

    public static String appId = "YOUR_MI_APP_ID";
    public static String appKey = "YOUR_MI_APP_KEY";
    private static final String appToken = "fake_app_token";
    public static final String appSecrete = "YOUR_MI_APP_SECRET";
    public static final boolean IsHorizontal = true; //当前游戏是否为横屏

    private int delayTODO = 2000; //进游戏后多久做的事情
    private int delay_banner = 10000; //游戏进入后多久展示Banner
    private boolean enableShowBanner = true;
    private int banner_width = 1080;
    private int banner_height = 260;
    private boolean isBannerBottom = true;
    private int   RefreshBanner = 30000; //多久可以刷新展示新的Banner广告一次

    private MMBannerAd mBannerAd;                   // 横幅对象
    private FrameLayout mBannerAdContainer;         // 容纳横幅的容器
    private FrameLayout.LayoutParams params_banner;
    private MMAdBanner mAdLoader;                 // 横幅广告管理器

    private MMAdRewardVideo mAdVerRewardVideoLoader; // 激励广告管理器
    private MMAdRewardVideo mAdHorRewardVideoLoader; // 激励广告管理器
    private MutableLiveData<MMRewardVideoAd> mRewardAd; // 激励广告资源对象
    private MutableLiveData<MMAdError> mRewardAdError;  // 激励广告错误标记
    private String rewardName = "";

    private static final String BANNER_ID = "YOUR_BANNER_ID";

    private static String REWARD_VER_Id = "YOUR_REWARD_ID"; // 广告位：竖版激励
    private static String REWARD_HOR_Id = "YOUR_REWARD_ID"; // 广告位：横版激励



    private MMAdFullScreenInterstitial mHorFullScreenInterstitialAd; // 插屏广告管理器
    private MutableLiveData<MMFullScreenInterstitialAd> mChapingAd;  // 插屏广告资源对象
    private MutableLiveData<MMAdError> mChapingAdError;                                  // 插屏广告错误标记

    private static String CHAPING_VER_ID = "YOUR_INTERSTITIAL_ID"; // 广告位：竖版插屏
    private static String CHAPING_HOR_ID = "YOUR_INTERSTITIAL_ID"; // 广告位：横版插屏
    private MMAdFullScreenInterstitial mVerFullScreenInterstitialAd;

    //======================================定义========================================
    private MutableLiveData<MMTemplateAd> mNativeAd;      // 原生广告资源对象
    private MutableLiveData<MMAdError> mNativeAdError;
    private MMAdTemplate mAdTemplate;               // 原生广告管理器
    private FrameLayout mNativeAdContainer;         // 容纳原生的容器
    private FrameLayout.LayoutParams params_native;
    private static String NATIVE_ID_1 = "YOUR_NATIVE_ID";
    private static String NATIVE_ID_2 = "YOUR_NATIVE_ID";
    private static String NATIVE_ID_3 = "YOUR_NATIVE_ID";
    private static String NATIVE_ID_4 = "YOUR_NATIVE_ID";
    private static String NATIVE_ID_5 = "YOUR_NATIVE_ID";
    private static String NATIVE_ID_6 = "YOUR_NATIVE_ID";

    public static String SPLASH_ID = "";

    public static String Umkey = "YOUR_UMENG_APP_KEY"; //this is android umkey
    public static String QuDao = "XIAOMI";//渠道名
	
    private long LastTime_Chaping = 0, CurrentTime_Chaping = 0;
    private int intervalTime_Chaping = 5;
    private boolean isFirst_Cp = true;
    //====================================================================================
    // 预加载时返回原生广告对象
    private MMAdTemplate.TemplateAdListener mNativeAdListener = new MMAdTemplate.TemplateAdListener() {
        /**
         * 广告加载完成后回调
         * @param list 原生广告数据对象列表
         */
        @Override
        public void onTemplateAdLoaded(List<MMTemplateAd> list) {

            if (list != null && list.size() > 0) {
                mNativeAd.setValue(list.get(0));
                isPreloadNative = true;
            }
            else {
                mNativeAdError.setValue(new MMAdError(-100));
                Log.e(TAG,"onTemplateAdLoaded() 原生广告加载异常!");
                DelayPreloadNativeAd();
            }
        }

        /**
         * 广告加载失败后回调
         * @param error 加载失败对象，errorCode 错误码；errorMessage 错误信息
         */
        @Override
        public void onTemplateAdLoadError(MMAdError error) {
            mNativeAdError.setValue(error);
            Log.e(TAG,String.format("onTemplateAdLoadError() 原生广告加载异常! error.Message = {%s}",error));
            DelayPreloadNativeAd();

        }
    };
    // 原生广告交互监听器
    private MMTemplateAd.TemplateAdInteractionListener mNativeInterActionListener = new MMTemplateAd.TemplateAdInteractionListener() {
        /**
         * 广告加载完成回调
         */
        @Override
        public void onAdLoaded() {
            Log.d(TAG,"onAdLoaded() 原生广告加载完毕...");
        }

        /**
         * 广告展示失败时调用
         */
        @Override
        public void onAdRenderFailed() {
            Log.e(TAG,"onAdRenderFailed() 原生广告展示失败!");
        }

        /**
         * 广告出错时调用
         * @param mmAdError 失败对象，errorCode 错误码；errorMessage 错误信息
         */
        @Override
        public void onError(MMAdError mmAdError) {
            Log.e(TAG,String.format("onAdLoaded() 原生广告展示异常! error.Message={%s}", mmAdError.errorMessage));
        }

        /**
         * 广告展示成功回调
         */
        @Override
        public void onAdShow() {
            // The LiveData is emptied once the ad is on screen. A later DestroyNativeAd call then
            // has no ad object to destroy, but it still detaches the container.
            mNativeAd.setValue(null);
            Log.d(TAG,"onAdShow() 原生广告展示...");
        }

        /**
         * 广告被点击回调
         */
        @Override
        public void onAdClicked() {
            Log.d(TAG,"onAdClicked() 原生广告被点击...");
        }

        @Override
        public void onAdDismissed() {
            Log.d(TAG,"onAdDismissed() 原生广告解除...");
            ViewGroup container = (ViewGroup) mNativeAdContainer.getParent();
            if (container != null) {
                container.removeView(mNativeAdContainer); // 解除容器与父视图的关系
            }
            // Clearing the flag first makes LoadNativeAd request a fresh ad until the 5000 ms
            // delayed preload completes.
            isPreloadNative = false;
            DelayPreloadNativeAd();
        }
    };
    //=====================================================================================
    private long LastTime = 0, CurrentTime = 0;
    private int intervalTime = 30;
    /**
     * idIndex 4 picks the fifth template id, NATIVE_ID_5. templateIdList keeps the static id
     * values as they were when the activity was built, so reassigning a NATIVE_ID_ field later
     * does not change which ids the list holds.
     */
    private int idIndex = 4;
    /**
     * These paddings must stay declared above adSizeList. Field initializers run in textual order,
     * so the list gets 0, 50 and 100 only because these fields are already set by then.
     */
    private int AD_PADDING_SIZE_BIG = 0 , AD_PADDING_SIZE_MIDDLE = 50 , AD_PADDING_SIZE_SMALL = 100, mSize, NATIVE_PADDING_INDEX = 2;
    private int native_width = 1120, native_height = 945; // 设置原生广告大小
    // 保存所有原生广告标记数组
    private List<String> templateIdList = Arrays.asList(
            NATIVE_ID_1, NATIVE_ID_2, NATIVE_ID_3, NATIVE_ID_4, NATIVE_ID_5, NATIVE_ID_6
    );
    // 所有留边尺寸
    private List<Integer> adSizeList = Arrays.asList(
            AD_PADDING_SIZE_BIG, AD_PADDING_SIZE_MIDDLE, AD_PADDING_SIZE_SMALL
    );

    private boolean isPreloadNative = false; //是否存在缓存的原生广告对象
    //====================================================================================
    // 返回横幅广告对象
    private MMAdBanner.BannerAdListener mBannerAdListener = new MMAdBanner.BannerAdListener() {
        /**
         * 横幅广告加载成功回调
         * @param mmBannerAds 横幅对象列表
         */
        @Override
        public void onBannerAdLoaded(List<MMBannerAd> mmBannerAds) {
            Log.d(TAG,"onBannerAdloaded() 横幅广告被成功加载....");
            if (mmBannerAds != null && mmBannerAds.size() > 0) {
                mBannerAd = mmBannerAds.get(0);
                ShowBannerAd();
            }
        }

        @Override
        public void onBannerAdLoadError(MMAdError mmAdError) {
            Log.e(TAG,String.format("onBannerAdLoadError() 横幅广告加载异常!手动延迟刷新下一条横幅广告! error.Message = {%s}",mmAdError));
            RefreshShowBanner();
        }
    };

    // 横幅广告交互监听器
    private MMBannerAd.AdBannerActionListener mBannerInteractionListener = new MMBannerAd.AdBannerActionListener() {
        @Override
        public void onAdShow() {
            Log.d(TAG,"ShowBannerAd.onAdShow() 横幅广告显示...");
        }

        @Override
        public void onAdClicked() {
            Log.d(TAG,"ShowBannerAd.onAdClicked() 横幅广告被点击...");
        }

        @Override
        public void onAdDismissed() {
            Log.d(TAG,"ShowBannerAd.onAdDismissed() 横幅广告被玩家手动关闭消失,因此需要我们手动延迟刷新下一条横幅广告...");
            // After the player closes a banner, the next one is requested after RefreshBanner ms.
            // A render failure does not schedule a new one.
            RefreshShowBanner();
        }

        @Override
        public void onAdRenderFail(int code, String message)
        {
            Log.e(TAG,String.format("横幅广告渲染异常失败!不再手动延迟刷新下一条横幅广告! error= {%s} , code = {%d} .",message,code));
        }
    };
    //====================================================================================
    // 返回激励广告对象
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        /**
         * 激励广告加载成功回调
         * @param mmRewardVideoAd 激励广对象
         */
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
            if (mmRewardVideoAd != null) {
                mRewardAd.setValue(mmRewardVideoAd);
                ShowRewardAd();
            }
            else {
                mRewardAdError.setValue(new MMAdError(-100));
                Log.d(TAG,"onRewardVideoAdLoadError() 激励广告请求失败!"+mRewardAdError);
                DelayShowRewardText(false);
                Toast.makeText(act,"暂无广告！请稍后重试！",Toast.LENGTH_LONG).show();
            }
        }

        /**
         * 激励广加载失败回调
         * @param mmAdError 失败对象，errorCode 错误码；errorMessage 错误信息
         */
        @Override
        public void onRewardVideoAdLoadError(MMAdError mmAdError) {
            mRewardAdError.setValue(mmAdError);
            Log.d(TAG,String.format("onRewardVideoAdLoadError() 激励广告请求失败! error.Message = {%s}", mmAdError));
            DelayShowRewardText(false);
            Toast.makeText(act,"暂无广告！请稍后重试！",Toast.LENGTH_LONG).show();
        }
    };

    // 激励广告视频播放监听器
    private MMRewardVideoAd.RewardVideoAdInteractionListener mRewardInterActionListener = new MMRewardVideoAd.RewardVideoAdInteractionListener() {
        @Override
        public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
            // Once the ad is shown, the LiveData holds null, so DestroyRewardAd finds nothing to
            // destroy for this ad.
            mRewardAd.setValue(null);
            Log.d(TAG,"onAdShown() 激励广告展示中...");
        }

        @Override
        public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
            Log.e(TAG,String.format("onAdShown() 激励广告展示异常!error.Message = {%s}", mmAdError));
            Toast.makeText(act,"暂无广告！请稍后重试！",Toast.LENGTH_LONG).show();
            DelayShowRewardText(false);
        }

        @Override
        public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
            Log.d(TAG,"onAdShown() 激励广告展示完成...");
        }

        @Override
        public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
            Log.d(TAG,"onAdShown() 激励广告成功获取奖励！");
            // Only these two exact strings send a message to Unity. Any other rewardName,
            // including the initial empty string, grants the reward with no callback into the
            // game.
            if(rewardName.equals("CoinsCallBack"))
            {
                UnityPlayer.UnitySendMessage("GuiManager", "CoinsCallBack", "");
            }
            else if(rewardName.equals("watchVideotoRevive"))
            {
                UnityPlayer.UnitySendMessage("GuiManager", "watchVideotoRevive", "");
            }
            DelayShowRewardText(true);
        }

        @Override
        public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
            Log.d(TAG,"onAdShown() 激励广告关闭...");
        }

        @Override
        public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
            Log.d(TAG,"onAdShown() 激励广告展示跳过...");
        }

        @Override
        public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
            Log.d(TAG,"onAdShown() 激励广告被点击...");
        }
    };


    //====================================================================================
    // 返回插屏广告对象
    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
        /**
         * 插屏广告：广告加载成功回调
         * @param mmFullScreenInterstitialAd 插屏广对象
         */
        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            if (mmFullScreenInterstitialAd == null) {
                mChapingAdError.setValue(new MMAdError(-100));
            }
            else {
                mChapingAd.setValue(mmFullScreenInterstitialAd);
                ShowChapingAd();
            }
        }

        /**
         * 插屏广告：广告加载失败回调
         * @param mmAdError 失败对象，errorCode 错误码；errorMessage 错误信息
         */
        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
            mChapingAdError.setValue(mmAdError);
            Log.e(TAG,String.format("onFullScreenInterstitialAdLoadError() 插屏广告加载异常! error.Message = {%s} ", mmAdError));
            // If an interstitial fails to load, a native ad is tried instead; a preloaded one is
            // used if one is cached.
            LoadNativeAd();
        }
    };
    // 插屏广告播放监听器
    private MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener mFullScreenInterActionListener = new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
        @Override
        public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            mChapingAd.setValue(null);
            Log.d(TAG,"onAdShown() 插屏广告展示中...");
        }

        @Override
        public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int code, String message) {
            Log.e(TAG,String.format("onAdRenderFail() 插屏广告展示异常! error = {%s} , code = {%d}",message, code));
        }

        @Override
        public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            Log.d(TAG,"onAdVideoComplete() 插屏广告展示完毕...");
        }

        @Override
        public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            Log.d(TAG,"onAdVideoSkipped() 插屏广告展示跳过...");

        }

        @Override
        public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            Log.d(TAG,"onAdClosed() 插屏广告已关闭...");

        }

        @Override
        public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            Log.d(TAG,"onAdClicked() 插屏广告被点击...");
        }
    };
    //======================================================================================
    protected UnityPlayer mUnityPlayer;

    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        // Window features must be requested before any content view is set, so this has to stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The command line is written back into the intent before the UnityPlayer is constructed.
        // Any change made by updateUnityCommandLineArguments is then already in the intent when
        // the player starts.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        act = this;

        this.getWindow().setFlags(
		WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        UnityPlayer.UnitySendMessage("HandlerAndroidInfoObject", "CallChannel", "\\false\\true\\false\\true\\true\\false\\false"); //通知Unity渠道配置参数
        InitUM();
        XiaoMiLogin();
        // 1000 * 30 * 3 = 90000 ms, so isClick is set to true 90 s after creation.
        new Handler(Looper.getMainLooper()).postDelayed(() -> isClick = true, 1000 * 30 * 3);
    }

    private void InitUM(){
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Analytics start 3000 ms after creation, on the main thread.
            UMConfigure.init(UnityPlayerActivity.this, Umkey, QuDao, UMConfigure.DEVICE_TYPE_PHONE, null);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
            UMConfigure.setProcessEvent(true);
        }, 3000);
    }

    private void XiaoMiLogin()
    {
        MiCommplatform.getInstance().miLogin(this, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                // Success, login failure (-102) and any unlisted code all continue into the game
                // set-up. Cancel (-12) and in-progress (-18006) do not, so no ads are scheduled
                // from that callback.
                switch (code) {
                    case 0: // 登录成功
                        Log.d(TAG, "MI_XIAOMI_PAYMENT_SUCCESS = 小米账户登录成功!");
                        String uid = miAccountInfo.getUid();
                        Log.d(TAG, "uid = " + uid);
                        SetPermissions();
                        DelayTODO();
                        break;
                    case -12: // 取消登录
                        Log.d(TAG, "MI_XIAOMI_PAYMENT_ERROR_CANCEL = 小米账户取消登录!");
                        break;
                    case -18006: // 登录进行中
                        Log.d(TAG, "MI_XIAOMI_PAYMENT_ERROR_ACTION_EXECUTED = 小米账户登录进行中...");
                        break;
                    case -102: // 登录失败
                        Log.e(TAG, " MI_XIAOMI_PAYMENT_ERROR_LOGIN_FAIL = 小米账户登录失败!不需要重新登陆,直接进入游戏!...");
                        SetPermissions();
                        DelayTODO();
                        break;
                    default:
                        Log.e(TAG, "default = 小米账户登录异常!但仍然进入游戏...");
                        SetPermissions();
                        DelayTODO();
                        break;
                }
            }
        });
    }

    public void SetPermissions()
    {
        Log.d(TAG ,"SetPermissions() 动态申请权限方法执行...");
        String[] permission = { //获取这些字符串,查询AndroidManifest
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.REQUEST_INSTALL_PACKAGES,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.INTERNET,
        };
        // This only logs each permission that is not granted; nothing is requested here.
        // Context.checkSelfPermission needs API 23 or higher.
        for (int i = 0; i < permission.length; i++)
        {
            int checkPmsResult = this.checkSelfPermission(permission[i]);
            if (checkPmsResult != PackageManager.PERMISSION_GRANTED)
            {
                //如果无相应权限,则输出日志
                Log.d(TAG ,"动态申请权限 : " + permission[i]);
            }
        }
    }

    /**
     * This runs 2000 ms after login. From login, the banner appears about 12000 ms later (2000 +
     * 10000), and the native preload starts about 7000 ms later (2000 + 5000).
     */
    private void DelayTODO(){
        Log.d(TAG, "DelayTODO() 进入游戏主界面需要做的事情....");
        new Handler(Looper.getMainLooper()).postDelayed(() -> act.runOnUiThread(() -> {
            SetAdTagToTrue(); //设置可以播放广告的标签
            delayShowBannerAd(); //展示Banner
            DelayPreloadNativeAd(); //预加载原生广告
        }), delayTODO);
    }

    private void SetAdTagToTrue(){
        Log.d(TAG, "设置游戏Tag标签=true!");
        UnityPlayer.UnitySendMessage("ADEMPTY", "SetAdTagToTrue", "");
    }

    private void delayShowBannerAd()
    {
        Log.d(TAG, "delayShowBannerAd() 延迟展示横幅广告方法调用...");

        new Handler(Looper.getMainLooper()).postDelayed(() -> act.runOnUiThread(UnityPlayerActivity.this::ADShowBanner), delay_banner);
    }
    public void ADShowQuit()
    {
        Log.e(TAG,"ADShowQuit() 退出游戏接口调用开始...");
        MiCommplatform.getInstance().miAppExit(this, code -> {
            // Only code 10001 (confirm) ends the process. Any other code leaves the game running.
            if (code == 10001) { // 确认退出
                MobclickAgent.onKillProcess(getApplication());
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
    }
    public void ShowPrivacy()
    {
        Log.d(TAG,"YinSiZhengCe() 展示隐私政策...");
        startActivity(new Intent(this, PrivacyPolicyActivity.class));
    }
    //========================================Banner广告代码==============================================
    /**
     *  横幅锁定标记：销毁横幅后在RefreshBanner时长内禁止再次加载横幅
     */
    private boolean BannerLimit = true;

    public void EnableShowBanner()
    {
        Log.d(TAG,"EnableShowBanner() 允许横幅广告展示!");
        enableShowBanner = true;
        ADShowBanner();
    }

    public void DisableShowBanner()
    {
        Log.d(TAG,"DisableShowBanner() 禁止横幅广告展示!");
        enableShowBanner = false;
        DestroyBannerAd();
    }

    /**
     * This may be called from any thread. The load itself is posted to the UI thread.
     */
    public void ADShowBanner()
    {
        // BannerLimit is false for RefreshBanner (30000 ms) after a banner is destroyed. During
        // that time, this call does nothing and does not remember the request.
        if(BannerLimit)
        {
            Log.d(TAG, "ADShowBanner() 播放横幅广告!");
            if(!enableShowBanner)
                return;
            act.runOnUiThread(() -> LoadBannerAd());
        }
    }

    /**
     * 真正的加载横幅广告方法,内部会处理销毁上一个横幅的缓存对象,并且重新加载...
     * 并且注册横幅广告管理器
     */
    private void LoadBannerAd()
    {
        //1,首先将前一次的广告销毁,相当于我们加载新的广告之前,需要把旧的广告处理掉
        DestroyBannerAd();
        //2,实例化一个MMAdBanner横幅管理器
        mAdLoader = new MMAdBanner(UnityPlayerActivity.this, BANNER_ID);
        //3,创建容纳横幅广告的容器
        mBannerAdContainer = (FrameLayout) this.getLayoutInflater().inflate(R.layout.ad_banner_layout, null);
        //4,执行横幅广告加载器的创建方法
        mAdLoader.onCreate();
        //5,清理容器中的内容
        mBannerAdContainer.removeAllViews();
        //6, 初始化参数
        MMAdConfig bannerAdConfig = new MMAdConfig();
        bannerAdConfig.supportDeeplink = true;// 设置是否需要打开第三方APP
        bannerAdConfig.imageWidth = 640; // 设置需要的图片规格宽
        bannerAdConfig.imageHeight = 320; // 设置需要的图片规格高
        bannerAdConfig.viewWidth = 600; // 设置视图宽
        bannerAdConfig.viewHeight = 90; // 设置视图高
        bannerAdConfig.setBannerContainer(mBannerAdContainer); // 所有要显示的信息都在此容器中
        bannerAdConfig.setBannerActivity(UnityPlayerActivity.this); // 设置广告所属Activity
        //7,执行加载
        mAdLoader.load(bannerAdConfig, mBannerAdListener);
    }

    private void AdapteBanner()
    {
        Log.d(TAG,"AdapteBanner() 横幅广告自适应...");

        //1,横幅的初始化尺寸
        params_banner = new FrameLayout.LayoutParams(banner_width, banner_height);

        //2,设置放置横幅的位置
        if(isBannerBottom)
        {
            // The banner is fixed at 1080 x 260 px, centred horizontally. It sits on the bottom
            // edge, or 39 px above the top edge when isBannerBottom is false.
            params_banner.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params_banner.bottomMargin = 0; //贴在底部0也就是屏幕最底
        }
        else
        {
            params_banner.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params_banner.topMargin = -39;
        }

        //3,缩放比例
        mBannerAdContainer.setScaleX(1.0f);
        mBannerAdContainer.setScaleY(1.0f);
        // A new container is added to the content view on every show. DestroyBannerAd detaches it
        // again through its parent before the next load.
        addContentView(mBannerAdContainer,params_banner);
    }

    // 展示横幅广告
    private void ShowBannerAd() {
        Log.d(TAG,"ShowBannerAd() 正式展示横幅广告...");

        //设置横幅布局
        AdapteBanner();

        mBannerAd.show(mBannerInteractionListener);
    }

    /**
     * 横幅被关闭后，延迟一段时间重新展示一条全新的横幅
     */
    private void RefreshShowBanner()
    {
        // The request goes through ADShowBanner, so it still respects enableShowBanner and the
        // BannerLimit lockout.
        new Handler(Looper.getMainLooper()).postDelayed(()-> ADShowBanner(),RefreshBanner);
    }

    // 摧毁横幅广告
    public void DestroyBannerAd() {
        if (mBannerAd != null) {
            mBannerAd.destroy();
            if (mBannerAdContainer != null) {
                ViewGroup container = (ViewGroup) mBannerAdContainer.getParent();
                if (container != null) {
                    container.removeView(mBannerAdContainer);
                }
            }
            mBannerAd = null;
            // Only a real destroy, one where mBannerAd was non-null, starts the 30 s lockout. If
            // no banner was loaded, nothing is removed and the lock is left as it was.
            BannerLimit = false;
            new Handler(Looper.getMainLooper()).postDelayed(()->{
                BannerLimit = true;
            },RefreshBanner);
        }
    }

    //=========================================激励广告代码=============================================
    public void ADShowAward(String rewardName) //打开激励广告接口
    {
        Log.d(TAG,"ADShowAward() 播放激励广告!");
        // rewardName is stored before loading and is read when the reward arrives. A second call
        // before then changes which Unity callback that reward triggers.
        this.rewardName = rewardName;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                LoadRewardAd();
            }
        });
    }
    private void LoadRewardAd()
    {
        //1,摧毁之前的激励广告对象
        DestroyRewardAd();
        //2,实例化页面所需
        mRewardAd = new MutableLiveData<>();
        mRewardAdError = new MutableLiveData<>();
        //3,注册激励广告管理器
        mAdVerRewardVideoLoader = new MMAdRewardVideo(UnityPlayerActivity.this, REWARD_VER_Id);
        mAdHorRewardVideoLoader = new MMAdRewardVideo(UnityPlayerActivity.this, REWARD_HOR_Id);

        //4,管理器创建
        mAdVerRewardVideoLoader.onCreate();
        mAdHorRewardVideoLoader.onCreate();

        //5,请求广告
        RequestRewardAd(IsHorizontal);

    }
    /**
     * 请求广告
     * @param useHorizontal 是否使用横版激励广告位
     */
    private void RequestRewardAd(boolean useHorizontal) {
        // 初始化参数
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true; // 设置是否需要打开第三方APP
        adConfig.imageHeight = 1080; // 设置需要的图片规格高
        adConfig.imageWidth = 1920; // 设置需要的图片规格宽
        adConfig.viewWidth = 1920; // 设置视图宽
        adConfig.viewHeight = 1080;  // 设置视图高
        adConfig.rewardCount = 1; // 设置奖励数量
        // The reward name sent with the request is the same key that onAdReward matches on.
        adConfig.rewardName = rewardName;
        adConfig.userId = "userId-custom"; // 设置用户标记
        adConfig.setRewardVideoActivity(UnityPlayerActivity.this); // 设置广告所属Activity
        if (useHorizontal) {
            mAdHorRewardVideoLoader.load(adConfig, mRewardVideoAdListener); // 加载
        }
        else {
            mAdVerRewardVideoLoader.load(adConfig, mRewardVideoAdListener); // 加载
        }
    }
    /**
     * 播放广告
     */
    private void ShowRewardAd() {
        // This runs only from onRewardVideoAdLoaded after a non-null ad has been stored, so
        // getValue() is set at this point.
        mRewardAd.getValue().showAd(UnityPlayerActivity.this); // 显示
        mRewardAd.getValue().setInteractionListener(mRewardInterActionListener);
    }

    protected void DestroyRewardAd() {
        if (mRewardAd != null) {
            MMRewardVideoAd ad = mRewardAd.getValue();
            if (ad != null) {
                ad.destroy();
            }
        }
    }
    //=====================================插屏广告代码==============================================
    public void ADShowChaping_IntervalTime()   { //看时间间隔
        Log.d(TAG,"ADShowNative_IntervalTime()");
        CurrentTime_Chaping = System.currentTimeMillis();
        act.runOnUiThread(new Runnable(){
            @Override
            public void run() {

                // now and last are the two timestamps in whole seconds, so passed is the time since
                // the last interstitial was shown; for example, 8 s is above 5, so one loads.
                long now = GetTimes(CurrentTime_Chaping);
                long last = GetTimes(LastTime_Chaping);
                long passed = now - last;

                if(passed > 0)
                {
                    if(passed > intervalTime_Chaping)
                    {
                        LoadChapingAd();
                    }
                    else
                    {
                        Log.d(TAG,"还没到达插屏间隔时长，无法播放插屏... = "+passed);
                    }
                }
                else if(now != last)
                {
                    long wrapped = now + 60 - last;
                    if(wrapped > intervalTime_Chaping)
                    {
                        LoadChapingAd();
                    }
                    else
                    {
                        Log.d(TAG,"还没到达插屏间隔时长，无法播放插屏... = "+wrapped);
                    }
                }
            }
        });
    }

    public void ADShowChaPing()  { //播放插屏广告
        Log.d(TAG,"ADShowChaPing() 播放插屏广告！");
        act.runOnUiThread(() -> {
            // The first interstitial request loads at once and skips the interval check. Every
            // later request goes through ADShowChaping_IntervalTime.
            if (isFirst_Cp) {
                isFirst_Cp = false;
                LoadChapingAd();
            } else {
                ADShowChaping_IntervalTime();
            }
        });
    }
    /**
     * 开始加载插屏广告
     */
    private void LoadChapingAd()
    {
        Log.d(TAG,"LoadChapingAd() 加载插屏广告...");
        DestroyChaping();
        mChapingAd = new MutableLiveData<>();
        mChapingAdError = new MutableLiveData<>();
        mHorFullScreenInterstitialAd = new MMAdFullScreenInterstitial(UnityPlayerActivity.this, CHAPING_HOR_ID); // 插屏广告管理器
        mVerFullScreenInterstitialAd = new MMAdFullScreenInterstitial(UnityPlayerActivity.this, CHAPING_VER_ID); // 插屏广告管理器
        mHorFullScreenInterstitialAd.onCreate();
        RequestChapingAd();
    }
    /**
     * 请求插屏广告
     */
    private void RequestChapingAd() {
        // 初始化参数
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true; // 设置是否需要打开第三方APP
        adConfig.imageHeight = 1080; // 设置需要的图片规格高
        adConfig.imageWidth = 1920; // 设置需要的图片规格宽
        adConfig.viewWidth = 1920; // 设置视图宽
        adConfig.viewHeight = 1080;  // 设置视图高
        adConfig.setInsertActivity(UnityPlayerActivity.this); // 设置广告所属Activity

        mHorFullScreenInterstitialAd.load(adConfig, mFullScreenInterstitialAdListener); // 加载广告，请求回调会执行mFullScreenInterstitialAdListener
    }
    /**
     * 展示插屏广告广告
     */
    private void ShowChapingAd() {
        Log.d(TAG,"ShowChapingAd() 展示插屏广告...");
        // The interval is measured from the moment an interstitial is shown, not from when it was
        // requested or loaded.
        LastTime_Chaping = System.currentTimeMillis();
        // Per the SDK's own note, the listener is attached before showing, so that onAdShown can
        // clear mChapingAd.
        mChapingAd.getValue().setInteractionListener(mFullScreenInterActionListener); // 在show前设置监听
        mChapingAd.getValue().showAd(UnityPlayerActivity.this);
    }

    private void DestroyChaping()
    {
        Log.d(TAG,"DestroyChaping() 插屏广告已销毁...");

        // This destroys only an ad that has loaded and not yet been shown. onAdShown has already
        // set the value to null for a displayed ad.
        if (mChapingAd != null && mChapingAd.getValue() != null) {
            mChapingAd.getValue().onDestroy();
        }
    }
    //=========================================原生广告代码=========================================
    public void ADShowNative_IntervalTime()   { //看时间间隔
        Log.d(TAG,"ADShowNative_IntervalTime()");
        CurrentTime = System.currentTimeMillis();
        act.runOnUiThread(new Runnable(){
            @Override
            public void run() {

                // This uses the same arithmetic in whole seconds as the interstitial check, but
                // the gap must exceed intervalTime (30). For example, 20 s after the last native
                // ad, nothing is shown.
                long now = GetTimes(CurrentTime);
                long last = GetTimes(LastTime);
                long passed = now - last;

                if(passed > 0)
                {
                    if(passed > intervalTime)
                    {
                        LoadNativeAd();
                    }
                    else
                    {
                        Log.d(TAG,"时间间隔不够="+passed);
                    }
                }
                else if(now != last)
                {
                    long wrapped = now + 60 - last;
                    if(wrapped > intervalTime)
                    {
                        LoadNativeAd();
                    }
                    else
                    {
                        Log.d(TAG,"时间间隔不够="+wrapped);
                    }
                }
            }
        });
    }

    // 取时间戳的秒数
    private long GetTimes(long millis) {
        // This returns the timestamp in whole seconds, so the interval checks measure the real
        // time that has passed, across minutes too.
        return millis / 1000;
    }

    public void ADCountDown()
    {
        Log.d(TAG,"ADCountDown() 播放原生广告！");
        // This loads an interstitial directly and does not check the interval.
        act.runOnUiThread(this::LoadChapingAd);
    }
    public void ADShowNative()   { //播放原生广告
        Log.d(TAG,"ADShowNative() 播放原生广告！");
        // ADShowNative, ADShowSceneNative and ADShowInterstitial all go through the interstitial
        // interval check, not the native path.
        act.runOnUiThread(this::ADShowChaping_IntervalTime);
    }
    
    public void ADShowSceneNative() //播放场景原生广告
    {
        Log.d(TAG,"ADShowSceneNative() 播放原生广告！");
        act.runOnUiThread(this::ADShowChaping_IntervalTime);
    }
    public void ADShowInterstitial() //播放插屏广告
    {
        Log.d(TAG,"ADShowInterstitial() 播放原生广告！");
        act.runOnUiThread(this::ADShowChaping_IntervalTime);
    }

    /**
     * 延迟预加载原生广告
     */
    private void DelayPreloadNativeAd()
    {
        Log.d(TAG,"DelayPreloadNativeAd() 延迟预加载原生广告...");
        // Each run replaces the LiveData holders, the template manager and the container. A
        // preload still in flight reports into the new holders.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            //1,实例化页面所需
            mNativeAd = new MutableLiveData<>();
            mNativeAdError = new MutableLiveData<>();
            //2,实例化原生广告管理器
            mAdTemplate = new MMAdTemplate(UnityPlayerActivity.this, templateIdList.get(idIndex));
            //3,创建原生广告容器
            mNativeAdContainer = (FrameLayout)this.getLayoutInflater().inflate(R.layout.ad_native_layout, null);
            //4,执行创建方法
            mAdTemplate.onCreate();
            //5,初始化参数
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.imageHeight = native_height; // 设置需要的图片规格高
            adConfig.imageWidth = native_width; // 设置需要的图片规格宽
            // NATIVE_PADDING_INDEX 2 picks AD_PADDING_SIZE_SMALL, so the native container gets 100
            // px of padding on every side.
            mSize = adSizeList.get(NATIVE_PADDING_INDEX);
            mNativeAdContainer.setPadding(mSize, mSize, mSize, mSize); // 留边显示
            adConfig.setTemplateContainer(mNativeAdContainer); // 设置要显示在页面中的容器对象
            //6.执行加载
            mAdTemplate.load(adConfig, mNativeAdListener);
        }, 5000);
    }

    private void LoadNativeAd()
    {
        // isPreloadNative is set only by the preload listener and cleared here when the cached ad
        // is shown, so it is shown at most once per preload. onAdDismissed schedules a new preload.
        if(isPreloadNative) //说明已经提前预加载，存在广告对象
        {
            Log.d(TAG,"因为已经提前预加载，存在原生广告对象，所以直接展示原生广告!");
            isPreloadNative = false;
            ShowNativeAd();
        }
        else //说明还没有，立刻加载
        {
            Log.d(TAG,"因为不存在原生广告对象，所以需要加载原生广告!");
            DestroyNativeAd();
            //1,实例化页面所需
            mNativeAd = new MutableLiveData<>();
            mNativeAdError = new MutableLiveData<>();
            //2,实例化原生广告管理器
            mAdTemplate = new MMAdTemplate(UnityPlayerActivity.this, templateIdList.get(idIndex));
            //3,创建原生广告容器
            mNativeAdContainer = (FrameLayout)this.getLayoutInflater().inflate(R.layout.ad_native_layout, null);
            //4,执行创建方法
            mAdTemplate.onCreate();
            //5,执行加载
            RequestNativeAd();
        }
    }
    /**
     * 摧毁上一次的原生广告
     */
    private void DestroyNativeAd()
    {
        // Everything here depends on mNativeAd being non-null. If it is null, the container is
        // left attached to its parent.
        if (mNativeAd != null) {
            if (mNativeAd.getValue() != null) {
                mNativeAd.getValue().destroy();
            }
            mNativeAd = null;
            if (mNativeAdContainer != null)
            {
                mNativeAdContainer.removeAllViews();

                ViewGroup container = (ViewGroup)mNativeAdContainer.getParent();
                if (container != null) {
                    container.removeView(mNativeAdContainer); // 解除容器与父视图的关系
                }
            }
        }
    }
    /**
     * 请求广告，加载成功后直接展示
     */
    private void RequestNativeAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = native_height; // 设置需要的图片规格高
        adConfig.imageWidth = native_width; // 设置需要的图片规格宽
        mSize = adSizeList.get(NATIVE_PADDING_INDEX);
        mNativeAdContainer.setPadding(mSize, mSize, mSize, mSize); // 留边显示
        adConfig.setTemplateContainer(mNativeAdContainer); // 设置要显示在页面中的容器对象
        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                if (list != null && list.size() > 0) {
                    mNativeAd.setValue(list.get(0));
                    ShowNativeAd();
                }
                else {
                    mNativeAdError.setValue(new MMAdError(-100));
                    Log.e(TAG,"onTemplateAdLoaded() 原生广告加载异常!");
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                mNativeAdError.setValue(error);
                Log.e(TAG,String.format("onTemplateAdLoadError() 原生广告加载异常! error.Message = {%s}", error.errorMessage));
            }
        });
    }

    private void ShowNativeAd()
    {
        // LastTime is updated before the ad is shown, so the 30 s native interval counts from this
        // call.
        LastTime = System.currentTimeMillis();
        params_native = new FrameLayout.LayoutParams(native_width, native_height);
        params_native.gravity = Gravity.CENTER;
        addContentView(mNativeAdContainer, params_native); // 添加原生广告容器
        mNativeAd.getValue().showAd(mNativeInterActionListener);
    }

    //================================================================================================
    @Override
    protected void onNewIntent(Intent intent)
    {
        // 用新收到的Intent替换当前Intent
        setIntent(intent);
    }

    // Quit Unity
    @Override protected void onDestroy ()
    {
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    // Pause Unity
    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
    }

    // Resume Unity
    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override protected void onStart()
    {
        super.onStart();
        mUnityPlayer.start();
    }

    @Override protected void onStop()
    {
        super.onStop();
        mUnityPlayer.stop();
    }

    // Lower memory usage when running out of memory
    public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical level is passed on to Unity. All other trim levels go to the default
        // handling alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            // 内存严重不足时通知Unity降低内存占用
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to Unity. Other key events take the normal dispatch
        // path, and onKeyDown and onKeyUp forward them from there.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }

    @Override public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }

    public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }

    private void DelayShowRewardText(boolean rewarded)
    {
        new Handler(Looper.getMainLooper()).postDelayed(() -> Toast.makeText(act, rewarded ? "恭喜获得奖励！" : "未获得奖励！请稍后重试！", Toast.LENGTH_SHORT).show(), 1000);
    }

    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }
}
