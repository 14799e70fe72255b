/*
 * Runs once per process start. It gives the user a persistent id, then initializes the ad, video,
 * news and game SDKs in that order, each with the same app id and that user id. On first launch it
 * stores the current epoch milliseconds as userId through SPUtils and clears firstInstall, so
 * later launches reuse the stored value. Ad setup also registers lifecycle callbacks that reopen
 * SplashActivity when the app comes back to the foreground after a long enough background period.
 * News setup configures a reading countdown that is displayed in NewsCountdownView.
 */
package com.mob.demo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mob.adsdk.AdConfig;
import com.mob.adsdk.AdSdk;
import com.mob.demo.util.DensityUtils;
import com.mob.demo.util.SPUtils;
import com.mob.demo.widget.NewsCountdownView;
import com.mob.gamesdk.GameConfig;
import com.mob.gamesdk.GameSdk;
import com.mob.newssdk.NewsConfig;
import com.mob.newssdk.NewsSdk;
import com.mob.videosdk.VideoConfig;
import com.mob.videosdk.VideoSdk;

public class MyApp extends Application {

    /**
     * 开发者平台分配的应用标识  Android
     */
    public static final String APP_ID = "YOUR_APP_ID";

    /**
     * 180000 ms is 3 minutes. setMinSplashInterval uses it as the background time needed before
     * the splash is shown again.
     */
    private static final long MIN_SPLASH_INTERVAL = 180000;

    @Override
    public void onCreate() {
        super.onCreate();
        //初次登陆生成userId
        if (SPUtils.getBoolean(this, "firstInstall", true)) {
            // The id is the launch time in milliseconds written as a decimal string. Its
            // uniqueness depends only on that timestamp.
            SPUtils.put(this, "userId", System.currentTimeMillis() + "");
            SPUtils.put(this, "firstInstall", false);
        }
        String userId = SPUtils.getString(this, "userId", "");
        //广告SDK初始化
        initAdSdk(userId);
        //视频SDK初始化
        initVideoSdk(userId);
        //阅读SDK初始化
        initNewsSdk(userId);
        //游戏SDK初始化
        initGameSdk(userId);
    }

    /**
     * 广告SDK初始化
     */
    private void initAdSdk(String userId) {
        AdSdk.getInstance().init(getApplicationContext(), new AdConfig.Builder()
                        .appId(APP_ID)
                        .userId(userId)
                        .multiProcess(false)
                        .debug(false)
                        .build(),
                null);
        //最小开屏间隔为3分钟
        setMinSplashInterval(MIN_SPLASH_INTERVAL);
    }

    /**
     * 短视频SDK初始化
     */
    private void initVideoSdk(String userId) {
        VideoSdk.getInstance().init(getApplicationContext(), new VideoConfig.Builder()
                        .appId(APP_ID)
                        .userId(userId)
                        .debug(false)
                        .build(),
                null);
    }

    /**
     * 阅读SDK初始化
     */
    private void initNewsSdk(String userId) {
        NewsSdk.getInstance().init(getApplicationContext(), new NewsConfig.Builder()
                        .appId(APP_ID)
                        .userId(userId)
                        .debug(false)
                        .build(),
                null);
        //阅读倒计时配置
        initReadingCountdown();
    }

    private void initReadingCountdown() {
        // Anchors the countdown view to the bottom-end corner of its FrameLayout parent at its
        // content size.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        // The 8dp margin is applied only on the end and bottom edges, which is the same corner the
        // gravity points to.
        int margin = DensityUtils.dip2px(this, 8f);
        lp.setMargins(0, 0, margin, margin);
        // The SDK is given the view class, not an instance, along with the layout params and a
        // listener for reading lifecycle events.
        NewsSdk.getInstance().configReadingCountdown(NewsCountdownView.class, lp, new NewsSdk.ReadingCountdownListener() {

            /**
             * 打开阅读页，开始倒计时
             * @param handler 倒计时控制器
             * @param newsId 新闻ID
             * @param newsUrl 新闻链接
             * @param newsType 新闻类型
             */
            @Override
            public void onReadingStart(NewsSdk.ReadingCountdownHandler handler, String newsId, String newsUrl, int newsType) {
                // Only news types 1 and 2 start a countdown. For any other type the handler is
                // never called, so no countdown runs.
                if (1 == newsType || 2 == newsType) {
                    //倒计时时间（秒）10秒  滚屏效果时间（秒）3秒  奖励数据 4
                    handler.startCountdown(10, 3, 4);
                }
            }

            /**
             * 发放阅读奖励
             */
            @Override
            public void onReward(NewsSdk.ReadingRewardHandler handler, String newsId, String newsUrl, int newsType, Object reward) {
                //这里模拟服务端奖励发放成功
                boolean success = true;
                // Passes back the same reward object the SDK supplied in this callback, together
                // with the result flag.
                handler.setRewardResult(success, reward);
            }

            @Override
            public void onReadingPause(String newsId, String newsUrl, int newsType) {
            }

            @Override
            public void onReadingResume(NewsSdk.ReadingCountdownHandler handler, String newsId, String newsUrl, int newsType) {
            }

            /**
             * 退出阅读页
             */
            @Override
            public void onReadingEnd(String newsId, String newsUrl, int newsType) {
            }
        });
    }

    /**
     * 游戏SDK初始化
     */
    private void initGameSdk(String uid) {
        GameSdk.getInstance().init(getApplicationContext(), new GameConfig.Builder()
                        .appId(APP_ID)
                        .userId(uid)
                        .debug(false)
                        .build(),
                null);
    }

    /**
     * 设置相邻开屏间隔，应用在此间隔后从后台回到前台时会主动打开开屏广告SplashActivity
     *
     * @param millis 单位毫秒
     */
    private void setMinSplashInterval(long millis) {
        // One anonymous callback object is shared by all activities. It keeps a count of started
        // activities and the time the last one stopped.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Counts activities that are between onStart and onStop. A value of 0 means no
            // activity is visible.
            private int activityCount = 0;
            // Starts at 0, so on the first start the elapsed time equals the full epoch
            // milliseconds and always passes the interval check.
            private long leaveTime = 0;

            @Override
            public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(final Activity activity) {
                // The post-increment tests the count from before this start, so only the 0-to-1
                // change can open the splash. Example: the app is stopped at t and restarted at
                // t+200000 ms; 200000 >= 180000, so SplashActivity opens on top. At t+60000 it
                // does not. The check is skipped when the starting activity is SplashActivity
                // itself.
                if (activityCount++ == 0 && System.currentTimeMillis() - leaveTime >= millis && !(activity instanceof SplashActivity)) {
                    Intent i = new Intent(activity, SplashActivity.class);
                    // Opens the splash without a transition animation.
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    activity.startActivity(i);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The pre-decrement means leaveTime is recorded only when the last started
                // activity stops.
                if (--activityCount == 0) {
                    leaveTime = System.currentTimeMillis();
                }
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
