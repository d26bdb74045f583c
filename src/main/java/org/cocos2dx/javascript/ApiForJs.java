/*
 * Bridges a Cocos2d-x JavaScript game to Android services. Its static methods, called from script,
 * show ads, log Firebase events, read remote config, keep a user id and tracker name, open a web
 * view, and handle rating and sharing. init must run first with the activity, because most methods
 * read mMainInstance; it sets up Firebase and Adjust, and when adsOpen is true it also sets up the
 * ad objects and the banner container. Ad and exit requests are posted as message codes to
 * mHandler, which acts on them and reports results to script by evaluating strings on the GL
 * thread. onFinish clears mMainInstance and ends the process, after which the handler cases skip
 * their work.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class ApiForJs {

    /**
     * Set by init and cleared by onFinish; handler cases check it for null, but many public
     * methods dereference it directly and so need init to have run.
     */
    public static AppActivity mMainInstance = null;
    public static boolean debug = false;
    /**
     * Read only by the Adjust attribution listener, to decide whether to log the tracker name.
     */
    public static boolean isOpenLog;//是否打印log

    /**
     * When false, init skips all ad setup and the ad show methods post nothing; exitGame,
     * showBanner, hideBanner and pressBackInHome post their messages regardless.
     */
    public static boolean adsOpen = true;

    /**
     * Chance out of 100 that showButtonIntAd actually shows an ad; see the worked example there.
     */
    private static final int AdShowPercent = 30;//百分比//100内

    /**
     * Message codes for mHandler. The handler also handles the unnamed codes 0 (clipboard), 10
     * (exit ad callback), 11 (preload) and 12 (reward video).
     */
    public static final int AD_START_TYPE_APP = 1;
    public static final int AD_START_TYPE_RATE = 2;
    public static final int AD_START_TYPE_BANNER = 4;
    public static final int AD_START_TYPE_HIDEBANNER = 5;
    public static final int AD_START_TYPE_EXIT = 7;

    private static final int AD_START_TYPE_ZONGHE_LOADING = 8;

    private static final int AD_START_TYPE_GAMEOVER = 9;





    public static String TAG = "ads";


    public static String mobAdsId = "YOUR_ADMOB_APP_ID";
    /**
     * These ad ids are chosen once, at class initialization, from the initial value of debug;
     * assigning debug later does not change them.
     */
    public static String SPLASH_POSITION_ID = debug ?  "ca-app-pub-3940256099942544/3419835294" :  "YOUR_SPLASH_AD_UNIT_ID";
    public static String exitInterstitialAdId = debug?  "ca-app-pub-3940256099942544/1033173712": "YOUR_EXIT_INTERSTITIAL_AD_UNIT_ID";


    public static String buttonInterstitialAdId = debug?    "ca-app-pub-3940256099942544/1033173712"  :"YOUR_BUTTON_INTERSTITIAL_AD_UNIT_ID";
    public static String gameoverInterstitialAdId = debug? "ca-app-pub-3940256099942544/1033173712"  : "YOUR_GAMEOVER_INTERSTITIAL_AD_UNIT_ID";
    public static String rewardAdId = debug? "ca-app-pub-3940256099942544/5224354917"  :"YOUR_REWARD_AD_UNIT_ID";
    public static String bannerAdId = debug? "ca-app-pub-3940256099942544/6300978111" : "YOUR_BANNER_AD_UNIT_ID";
    //adjust
    public static String ADJUST_APP_ID = "YOUR_ADJUST_APP_TOKEN";
    /**
     * Compared with the saved tracker name in isWebsiteUser; a match counts the user as a website
     * user.
     */
    public static String attribution_name = "Organic";


    private static FirebaseAnalytics mFirebaseAnalytics;
    private static FirebaseRemoteConfig mFirebaseRemoteConfig;


    /**
     * The ad objects are built when the class loads, before init runs, so they keep the ids
     * computed at that moment; init and preloadAd later give them the activity and start loading.
     */
    private static AdManager.IntersAd exitInterstitialAd = AdManager.getInstance().new IntersAd(exitInterstitialAdId,true,"ExitInterAd");
    private static AdManager.IntersAd buttonInterstitialAd = AdManager.getInstance().new IntersAd(buttonInterstitialAdId,false,"InterAd");
    private static AdManager.IntersAd gameoverInterstitialAd = AdManager.getInstance().new IntersAd(gameoverInterstitialAdId,true,"InterAd");



    private static AdManager.RewardAd rewardAd = AdManager.getInstance().new RewardAd(rewardAdId);
    private static AdManager.BannerAd bannerAd = AdManager.getInstance().new BannerAd(bannerAdId);
    /**
     * Created in init; isWebView and exitGameBox return false or do nothing until then.
     */
    private static WebViewGameBox webViewGameBox = null;



    /**
     * Activity.checkSelfPermission and requestPermissions exist only from API 23, hence the
     * annotation.
     */
    @TargetApi(23)
    private static void checkAndRequestPermission() {
        // Collects only the permissions that are not yet granted, so nothing is requested when all
        // three are held.
        List lackedPermission = new ArrayList();
        if (!(mMainInstance.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!(mMainInstance.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!(mMainInstance.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }



        if (lackedPermission.size() != 0) {

            // 请求所缺少的权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // Request code 1024 lets the activity's permission result callback recognise this
            // request.
            mMainInstance.requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Order matters: the activity is stored first because every later step reads mMainInstance.
     * The ad container is built in prepare before preloadAd, so the banner view exists before it
     * is loaded.
     */
    public static void init(AppActivity activity)
    {

        mMainInstance = activity;
        webViewGameBox = new WebViewGameBox();
        webViewGameBox.init(activity);
        //初始化firbase
        initFirebase();
        initAdJust();
        if (adsOpen)
        {
            initAd();
            //初始化
            prepare();
            //预请求广告
            preloadAd();
        }



    }

    /**
     * In-app defaults are set before fetchAndActivate, so reads made before the fetch finishes
     * return the defaults. Passing the activity to addOnCompleteListener scopes the listener to
     * it.
     */
    private static void initFirebase(){
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mMainInstance);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // set in-app defaults
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(mMainInstance, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    boolean updated = task.getResult();
                    Log.d(TAG, "Config params updated: " + updated);
                } else {
                    Log.d(TAG, "Config params updated: Fetch failed");
                }
            }
        });
    }

    /**
     * Returns 0 if init has not yet created the config instance.
     */
    public static double getRemoteConfigDouble(String key){
        if(mFirebaseRemoteConfig == null)
        {
            return 0;
        }
        return mFirebaseRemoteConfig.getDouble(key);
    }

    /**
     * The log line prints the literal word "bundle", not the bundle's contents.
     */
    public static void logEvent(String eventName, Bundle bundle)
    {
        if (mFirebaseAnalytics == null)
        {
            return;
        }
        mFirebaseAnalytics.logEvent(eventName, bundle);
        Log.i(TAG, "event = " + eventName + " ,value = bundle");
    }

    /**
     * Wraps the single string under the key "value". For example, logEvent("level_up", "3") sends
     * level_up with value=3.
     */
    public static void logEvent(String eventName, String value)
    {
        if (mFirebaseAnalytics == null)
        {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        mFirebaseAnalytics.logEvent(eventName, bundle);
        Log.i(TAG, "event = " + eventName + " ,value = " + value);
    }

    /**
     * Sandbox or production is picked from debug at call time. Cost data and verbose logging are
     * enabled, and every attribution change stores its tracker name for isWebsiteUser.
     */
    private static void initAdJust()
    {
        String environment = ApiForJs.debug ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(mMainInstance, ADJUST_APP_ID, environment);
        config.setNeedsCost(true);
        config.setLogLevel(LogLevel.VERBOSE);
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                if (ApiForJs.isOpenLog) {
                    Log.i("==========", "==归因回调===");
                    Log.i("==========", "==设备当前归因跟踪链接的名称==trackerName====" + attribution.trackerName);
                }
                // Persisted so that isWebsiteUser on a later launch can read it; the listener
                // itself does not notify script.
                saveTrackerName(attribution.trackerName);
            }
        });
        // Right after onCreate, isWebsiteUser reads the name saved by an earlier attribution
        // callback. If none is saved, the stored default does not equal attribution_name, so the
        // notice is skipped.
        Adjust.onCreate(config);

        //检查是否是网赚用户不是跳过

        if (isWebsiteUser())
        {
            //通知前端网赚处理
            noticeWebsiteHand();
        }

        // Activity.registerActivityLifecycleCallbacks exists only from API 29. The callbacks
        // forward resume and pause to Adjust for session tracking; on older versions this is not
        // done here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mMainInstance.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    Adjust.onResume();

                }

                @Override
                public void onActivityPaused(Activity activity) {
                    Adjust.onPause();
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        }
    }

    /**
     * True only when the stored tracker name equals attribution_name exactly; the comparison is
     * case-sensitive.
     */
    private static boolean isWebsiteUser()
    {
        if ( attribution_name.equals(getTrackerName()) )
        {
            return true;
        }
        return false;
    }

    /**
     * Reads the value saved by saveSdkAdType; a missing key gives 0, which counts as false, and
     * any positive value counts as true.
     */
    private static boolean getSdkAdType()
    {
        SharedPreferences read = mMainInstance.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        int sdkShowType = read.getInt("sdkType", 0);
        if (sdkShowType > 0) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same "userInfo" preferences file that saveTrackerName writes.
     */
    private static String getTrackerName()
    {
        SharedPreferences read = mMainInstance.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        return read.getString("trackerName","");
    }

    /**
     * commit writes synchronously, so a read right after this call sees the new value.
     */
    private static void saveSdkAdType(int showType)
    {
        SharedPreferences save = mMainInstance.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = save.edit();
        edit.putInt("sdkType", showType);
        edit.commit();
    }

    private static void saveTrackerName(String strTrackerName)
    {
        SharedPreferences save = mMainInstance.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = save.edit();
        edit.putString("trackerName", strTrackerName);
        edit.commit();

    }

    // 读取本地保存的uid，没有则生成一个并保存
    public static synchronized String getUid()
    {
        // The first call generates a random UUID and stores it, and later calls return that same
        // value. apply writes in the background, but the in-memory preferences are updated at
        // once. Any exception, such as a null mMainInstance before init, yields an empty string.
        try {
            SharedPreferences read = mMainInstance.getSharedPreferences("mobshift_preferences", Context.MODE_PRIVATE);
            String uid = read.getString("uuid", "");
            if (TextUtils.isEmpty(uid)) {
                uid = UUID.randomUUID().toString();
                read.edit().putString("uuid", uid).apply();
            }
            return uid;
        } catch (Exception e) {
            return "";
        }
    }

    // 在子线程中读取广告id
    private static void getAdvertisingId()
    {
        // getAdvertisingIdInfo blocks and may not run on the main thread, so it runs on a new
        // thread. The result is only logged, and failures are printed and swallowed.
        new Thread() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo;
                    try {
                        adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mMainInstance);
                    } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                        e.printStackTrace();
                        adInfo = null;
                    }
                    if (adInfo != null) {
                        Log.i("==============", "run: " + adInfo.getId() + "==" + adInfo.isLimitAdTrackingEnabled());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    //通知网赚开始使用

    private static void noticeWebsiteHand()
    {
        // Only logs; nothing is sent to script here.
        Log.i("==========", "=====网赚用户====通知前端改为网赚处理======");
    }

    /**
     * The banner is not initialized here; prepare fetches its view and preloadAd loads it.
     */
    private static void initAd()
    {

            AdManager.getInstance().init();
            buttonInterstitialAd.init(mMainInstance);
            exitInterstitialAd.init(mMainInstance);
            gameoverInterstitialAd.init(mMainInstance);
            rewardAd.init(mMainInstance);


    }

    /**
     * Also called by the button interstitial case before each show, so the ad objects are asked to
     * reload on every such request.
     */
    private static void preloadAd(){

        buttonInterstitialAd.preload();
        exitInterstitialAd.preload();
        gameoverInterstitialAd.preload();
        rewardAd.preload();
        bannerAd.preload();
    }

    /**
     * Overlays a wrap-content container at the bottom centre of the activity content and puts the
     * banner view in it. hideBanner posts a message, so the banner stays hidden until script calls
     * showBanner.
     */
    private static void prepare(){
        FrameLayout fl = new FrameLayout(mMainInstance);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mMainInstance.addContentView(fl, params);
        View adView = bannerAd.getBannerView(mMainInstance);
        fl.addView(adView);
        hideBanner();
    }


    public static void pause()
    {


    }

    public static void resume()
    {

    }

    public static void destroy()
    {

    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {

    }

    /**
     * False before init has created the box.
     */
    public static boolean isWebView()
    {
        if (webViewGameBox != null)
        {
            return  webViewGameBox.isWebViewGameBox();
        }
        return false;
    }

    //退出游戏
    public static void exitGameBox()
    {
        if (webViewGameBox != null)
        {
            webViewGameBox.exitGameBox();
        }
    }


    /**
     * Reports whether the reward ad has finished loading; it is always false when ads are off.
     */
    public static boolean hasVideo()
    {
        if (adsOpen && rewardAd != null) {
            return rewardAd.isLoaded();
        }

        return false;
    };

    /**
     * Posting code 12 moves the show onto the handler; the result reaches script later through
     * _onVideoClose.
     */
    public static void showVideo()
    {
        Log.i(TAG, "showVideo");
        if (adsOpen) {
            mHandler.sendEmptyMessage(12);
        }

    };

    //------------插屏-----------------------

    public static void showExitIntAd() {
        Log.i(TAG, "showExitIntAd");
        if (adsOpen) {
            // Code 10 does not display exitInterstitialAd; the handler only runs the script's
            // _onExitIntAdClosed callback.
            mHandler.sendEmptyMessage(10);
        }
    };
    public static void showGameOverIntAd(){
        Log.i(TAG, "showGameOverIntAd");
        if (adsOpen)
        {
         mHandler.sendEmptyMessage(AD_START_TYPE_GAMEOVER);

        }
    };

    /**
     * Shows an ad for about AdShowPercent of calls, using the current millisecond as a cheap
     * random number.
     */
    public static void showButtonIntAd()
    {
        Log.i(TAG, "showButtonIntAd");
        if (adsOpen) {
            // The value lies in 0 to 99. For example, a time ending in 27 gives 27, which is under
            // 30, so the ad is shown; a time ending in 45 is skipped.
            int value = (int) (System.currentTimeMillis() % 100);
            if (value < AdShowPercent) {
                mHandler.sendEmptyMessage(AD_START_TYPE_APP);
            }
        }
    }

    public static void vibrate(int duration)
    {
        // Needs the vibrate permission in the manifest; duration is in milliseconds.
        Vibrator vibrator = (Vibrator) mMainInstance.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(duration);
    }

    /**
     * Posts the exit code even when ads are off; the handler then calls onFinish, which ends the
     * process.
     */
    public static void exitGame()
    {
        Log.i(TAG, "退出游戏");
        mHandler.sendEmptyMessage(AD_START_TYPE_EXIT);


    }

    public  static void showLoadingIntAd()
    {
        Log.i(TAG, "showLoadingIntAd");
        if (adsOpen)
        {
            mHandler.sendEmptyMessage(AD_START_TYPE_ZONGHE_LOADING);
        }

    }

    /**
     * Does not wait for or show an ad. It immediately tells script that loading finished, on the
     * GL thread where script evaluation must run. The && chain makes the call a no-op if
     * PlatformMgr or the method is undefined.
     */
    public static void startWaitLoadingAd()
    {


            mMainInstance.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "loading ad finish2");
                    Cocos2dxJavascriptJavaBridge.evalString("PlatformMgr&&PlatformMgr._onLoadingIntAdFinished&&PlatformMgr._onLoadingIntAdFinished();");

                }
            });

    }


    //=============================banner==========================

    public  static void showBanner()
    {
        Log.i(TAG, "showBanner");
        mHandler.sendEmptyMessage(AD_START_TYPE_BANNER);

    }

    /**
     * Also called from prepare and from the rate case; the hide runs later, when the handler
     * processes the message.
     */
    public static void hideBanner()
    {
        Log.i(TAG, "hideBanner");
        mHandler.sendEmptyMessage(AD_START_TYPE_HIDEBANNER);
    }

    public static void createVideoGiftAd(int id, int x, int y, int screenType, int width, int height) {};

    public static void showVideoGiftAd(int id)
    {

    }

    public static void hideVideoGiftAd(int id)
    {

    }


    /**
     * Hides the banner, then shows the quit rating dialog; closing or hiding the dialog ends the
     * app through onFinish.
     */
    public static void pressBackInHome()
    {
        Log.i(TAG, "主界面按返回键");
        mHandler.sendEmptyMessage(AD_START_TYPE_RATE);
    }

    /**
     * The back press is forwarded to script on the GL thread; the Java side takes no action of its
     * own.
     */
    public static void pressBack()
    {
        Log.i(TAG, "按返回键");

       mMainInstance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "_onPressBack");
                Cocos2dxJavascriptJavaBridge.evalString("PlatformMgr&&PlatformMgr._onPressBack&&PlatformMgr._onPressBack();");
            }
        });
    }

    /**
     * Runs the posted ad and exit requests off the caller's thread. Each case except the clipboard
     * case checks mMainInstance, so messages that arrive after onFinish are dropped.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // For code 0 the sender must put a String in msg.obj; that text becomes the
                    // primary clipboard item.
                    String content = (String) msg.obj;
                    ClipboardManager manager = (ClipboardManager) mMainInstance.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("text", content);
                    manager.setPrimaryClip(mClipData);
                    break;

                // Triggers a reload of every ad before the button interstitial shows, with no
                // listener, so script gets no callback for this ad.
                case AD_START_TYPE_APP:
                    if (null != mMainInstance)
                    {
                        preloadAd();
                        buttonInterstitialAd.show(mMainInstance,null);
                    }
                    break;

                case AD_START_TYPE_BANNER:
                    if (null != mMainInstance)
                    {
                        bannerAd.show();
                    }
                    break;

                case AD_START_TYPE_HIDEBANNER:
                    if (null != mMainInstance)
                    {
                        bannerAd.hide();
                    }
                    break;

                case AD_START_TYPE_EXIT:
                    if (null != mMainInstance)
                    {
                        onFinish();
                    }
                    break;
                // Each dialog callback that leaves the dialog ends the app; a click alone does
                // nothing here.
                case AD_START_TYPE_RATE:
                    if (null != mMainInstance)
                    {
                        hideBanner();
                        RateDialog.showQuitRate(mMainInstance, new RateDialog.RateDialogListener() {
                            @Override
                            public void onDialogClick() {
                            }

                            @Override
                            public void onDialogClose() {
                                onFinish();
                            }

                            @Override
                            public void  onDialogHide() {
                                onFinish();
                            }
                        });
                    }

                    break;


                // The listener ignores both outcomes, so script is not told whether the game-over
                // ad showed.
                case AD_START_TYPE_GAMEOVER:
                    if (null != mMainInstance)
                    {
                        gameoverInterstitialAd.show(mMainInstance, new AdManager.InterstitialAdListener() {
                            @Override
                            public void onAdNotShowed()
                            {

                            }
                            @Override
                            public void onAdClosed()
                            {

                            }

                        });
                    }
                    break;


                case AD_START_TYPE_ZONGHE_LOADING:
                    if (null != mMainInstance)
                    {
                        startWaitLoadingAd();
                    }
                    break;

                case 10:
                    if (mMainInstance != null) {
                        mMainInstance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("PlatformMgr&&PlatformMgr._onExitIntAdClosed&&PlatformMgr._onExitIntAdClosed();");
                            }
                        });
                    }

                    break;

                // preloadAd already includes the game-over ad, so it receives a second preload
                // call.
                case 11:
                    if (null != mMainInstance)
                    {
                        preloadAd();
                        gameoverInterstitialAd.preload();
                    }
                    break;

                case 12:
                    if (null != mMainInstance)
                    {
                        rewardAd.show(mMainInstance, new AdManager.RewardAdListener() {
                            @Override
                            public void onRewarded(final int coin)  {
                                // A coin value of 0 means no reward. The boolean is joined into
                                // the script text, so coin 5 produces _onVideoClose(true) and coin
                                // 0 produces _onVideoClose(false).
                                final boolean reward = coin != 0;
                                mMainInstance.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxJavascriptJavaBridge.evalString("PlatformMgr&&PlatformMgr._onVideoClose&&PlatformMgr._onVideoClose("+ reward+");");
                                    }
                                });
                            }
                        });
                    }
                    break;





                default:
                    break;

            }
        }
    };


    public static void startLevel(String levelName)
    {

    }
    public static void finishLevel(String levelName){};

    public static void failLevel(String levelName){};




    /**
     * Finishes the activity and clears mMainInstance at once, so a second call does nothing. The
     * process is killed 500 ms later, giving the finish time to proceed.
     */
    private static void onFinish() {
        if(mMainInstance!=null){
            mMainInstance.finish();
            mMainInstance = null;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                /*结束进程之前可以把你程序的注销或者退出代码放在这段代码之前*/
                    int currentPid = android.os.Process.myPid();
                    android.os.Process.killProcess(currentPid);
                    System.exit(0);
                }
            }, 500);
        }
    }
    /**
     * Stores the ad type under "sdkType" in the userInfo preferences; getSdkAdType treats any
     * value above 0 as true.
     */
    public static void upGuGeAdType(int adType)
    {
        saveSdkAdType(adType);
    }

    /**
     * Passes the score as text to GameRate; this does nothing before init or after onFinish.
     */
    public static void userComments(int score) {

        if(mMainInstance!=null){
            GameRate.click(mMainInstance, String.valueOf(score));
        }
    }



    /**
     * Returns a JSON string for script. When GameRate allows it, the string holds res "1" with
     * title, desc and ok_btn; otherwise, or if building it throws, it is {"res":"0"}.
     */
    public static String showComments(int stars)
    {
        String content = "";

        //根据是否满五星来判断是否显示
        if ( (mMainInstance == null) || !GameRate.isShow(mMainInstance)) {
            content = "";
        } else {
            try {
                JSONObject json = new JSONObject();
                json.put("res", "1");
                json.put("title", GameRate.getTitle(ApiForJs.mMainInstance));
                json.put("desc", GameRate.getDesc(ApiForJs.mMainInstance));
                json.put("ok_btn", GameRate.getBtnText(ApiForJs.mMainInstance));
                content = json.toString();
            } catch (Exception e) {
                content = "";
            }

        }

        // Both the not-shown path and the exception path leave content empty, so both end up here
        // with res 0.
        if (content.equals("")) {
            content = "{\"res\":\"0\"}";
        }
        Log.d(TAG, "content = " + content);
        return content;
    }

    public static void toRate(){

        GameRate.click(mMainInstance, "");
    }

    /**
     * The web view must be touched on the UI thread, so the call is posted there; url is final so
     * the Runnable can capture it.
     */
    public static void openWebView(final String url) {

        mMainInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                webViewGameBox.openUrl(url);

            }
        });
    }



    // 通过反射获取屏幕真实高度
    public static int getDpi(Context context) {
        // Calls Display.getRealMetrics through reflection and returns the real screen height in
        // pixels, including system bars. It returns 0 if the call fails.
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        int mRealSizeHeight = 0;
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            mRealSizeHeight = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mRealSizeHeight;
    }





    /**
     * 跳转到系统的分享界面
     *
     * @param title
     * @param url
     * @param text
     */
    public static void shareToFriends(String title, String url, String text) {
        // The log line includes the title, url and text.
        Log.i(TAG, "分享" + title + " : " + url  + " : " + text);
        //你要分享的文本内容
        String content = text + " " + "\n" + url;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // The new-task flag allows the intent to start from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The createChooser overload with an IntentSender needs API 22; it lets ShareReceiver
        // learn which app the user picked. Older versions show a plain chooser titled with the
        // activity title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // 只有API 22及以上才回调隐藏Intent参数
            ApiForJs.ShareReceiver.startShareChooser(mMainInstance, intent);
        } else {
            mMainInstance.startActivity(Intent.createChooser(intent, mMainInstance.getTitle()));
        }
    }

    /*
监听分享选择结果，回调所选的分享组件
*/
    static class ShareReceiver extends BroadcastReceiver {
        /**
         * Guards shareAction and pendingReceiver, so only one receiver is registered at a time.
         */
        private final static Object lock = new Object();
        // 用于向分享链接中携带一个数据token
        private static String shareAction = null;
        /**
         * The receiver for the most recent chooser; starting a new share unregisters the previous
         * one, so only the latest share can report a choice.
         */
        private static ShareReceiver pendingReceiver = null;

        @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
        static void startShareChooser(Activity activity, Intent prototype) {
            synchronized (lock) {
                // The action string is built once and then reused, and is unique to this package.
                if (shareAction == null) {
                    shareAction = activity.getPackageName() + "/" + ShareReceiver.class.getName() + "_ACTION";
                }

                Context appContext = activity.getApplicationContext();
                if (pendingReceiver != null) {
                    appContext.unregisterReceiver(pendingReceiver);
                }

                pendingReceiver = new ShareReceiver();

                appContext.registerReceiver(pendingReceiver, new IntentFilter(shareAction));
            }

            // setPackage keeps the broadcast inside this app. The token is the receiver's hash
            // code, so onReceive can match the broadcast to the receiver that was registered for
            // it.
            Intent intent = new Intent(shareAction);
            intent.setPackage(activity.getPackageName());
            // 向action里面添加一个数据 用于识别
            intent.putExtra("receiver_token", pendingReceiver.hashCode());
            // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier share PendingIntent,
            // and FLAG_ONE_SHOT lets it fire only once.
            Intent chooser = Intent.createChooser(prototype, "share_link_chooser_title",
                    PendingIntent.getBroadcast(activity, 0, intent,
                            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT).getIntentSender());

            activity.startActivity(chooser);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            synchronized (lock) {
                // A stale receiver, already replaced by a newer share, ignores the broadcast. The
                // current one unregisters itself under the lock, so it handles at most one result.
                if (pendingReceiver != this) {
                    return;
                }

                context.getApplicationContext().unregisterReceiver(pendingReceiver);
                pendingReceiver = null;
            }

            // The token must match this receiver's hash code; a missing token reads as 0 and is
            // also rejected.
            if (!intent.hasExtra("receiver_token") || intent.getIntExtra(
                    "receiver_token", 0) != hashCode()) {
                return;
            }

            // The chosen component is reported to script as "package/class" under the event name
            // share_success, using the activity stored in mMainInstance.
            ComponentName shareComponent = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
            if (shareComponent != null) {
                String name = shareComponent.getPackageName() + "/" + shareComponent.getClassName();
                // 回调分享组件的事件
                ServerTa.evalString(mMainInstance, "share_success", name);
            }
        }
    }






}
