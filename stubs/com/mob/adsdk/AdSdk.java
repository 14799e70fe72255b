package com.mob.adsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK, an ad service that this project cannot have. Every ad is a grey
 * placeholder view of the asked size, labelled with its kind and ad id; every callback is posted
 * to the main thread, as a loading SDK's would be. Sizes are in dp.
 */
public class AdSdk {

    public static final int ERROR_NOT_INITIALIZED = 1;

    private static final AdSdk INSTANCE = new AdSdk();

    private AdConfig config;

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AdConfig config, InitListener listener) {
        this.config = config;
    }

    public void loadSplashAd(Activity activity, String adId, ViewGroup container, SplashAdListener listener) {
        if (notInitialized(adId, listener)) {
            return;
        }
        View ad = placeholder(activity, "Splash", adId, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, listener);
        post(() -> {
            container.addView(ad);
            listener.onAdShow(adId);
        }, 0);
        post(() -> listener.onAdClose(adId), 3000);
    }

    public void loadBannerAd(Activity activity, String adId, ViewGroup container, float width, float height, BannerAdListener listener) {
        if (notInitialized(adId, listener)) {
            return;
        }
        BannerAd bannerAd = new BannerAd(placeholder(activity, "Banner", adId, px(activity, width), px(activity, height), listener));
        post(() -> {
            container.removeAllViews();
            container.addView(bannerAd.view);
            listener.onAdLoad(adId, bannerAd);
            listener.onAdShow(adId);
        }, 0);
    }

    public void loadInterstitialAd(Activity activity, String adId, float width, InterstitialAdListener listener) {
        if (notInitialized(adId, listener)) {
            return;
        }
        post(() -> {
            listener.onAdLoad(adId);
            showInDialog(new Dialog(activity), placeholder(activity, "Interstitial", adId, px(activity, width), px(activity, width), listener), adId, listener);
        }, 0);
    }

    public void loadNativeExpressAd(Activity activity, String adId, float width, int count, NativeExpressAdListener listener) {
        if (notInitialized(adId, listener)) {
            return;
        }
        List<NativeExpressAd> adList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            adList.add(new NativeExpressAd(placeholder(activity, "Native", adId, px(activity, width), px(activity, width / 2), listener), adId, listener));
        }
        post(() -> listener.onAdLoad(adList), 0);
    }

    /**
     * The placeholder has no sound, so muted changes nothing.
     */
    public void loadRewardVideoAd(Activity activity, String adId, boolean muted, RewardVideoAdListener listener) {
        if (notInitialized(adId, listener)) {
            return;
        }
        post(() -> {
            listener.onAdLoad(adId);
            listener.onVideoCached(adId);
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            showInDialog(dialog, placeholder(activity, "Reward video", adId, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, listener), adId, listener);
            post(() -> {
                if (dialog.isShowing()) {
                    listener.onVideoComplete(adId);
                    listener.onReward(adId);
                }
            }, 5000);
        }, 0);
    }

    private boolean notInitialized(String adId, AdListener listener) {
        if (config != null && !TextUtils.isEmpty(config.getAppId())) {
            return false;
        }
        post(() -> listener.onError(adId, ERROR_NOT_INITIALIZED, "AdSdk is not initialized with an app id"), 0);
        return true;
    }

    private static void showInDialog(Dialog dialog, View ad, String adId, AdListener listener) {
        dialog.setContentView(ad, ad.getLayoutParams());
        dialog.setOnDismissListener(d -> listener.onAdClose(adId));
        dialog.show();
        listener.onAdShow(adId);
    }

    private static View placeholder(Context context, String kind, String adId, int widthPx, int heightPx, AdListener listener) {
        TextView view = new TextView(context);
        view.setText(kind + " " + adId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.LTGRAY);
        view.setLayoutParams(new ViewGroup.LayoutParams(widthPx, heightPx));
        view.setOnClickListener(v -> listener.onAdClick(adId));
        return view;
    }

    private static int px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    private static void post(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    private static void detach(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public interface InitListener {
    }

    public interface AdListener {
        void onAdShow(String adId);

        void onAdClose(String adId);

        void onAdClick(String adId);

        void onError(String adId, int code, String msg);
    }

    public interface SplashAdListener extends AdListener {
    }

    public interface BannerAdListener extends AdListener {
        void onAdLoad(String adId, BannerAd bannerAd);
    }

    public interface InterstitialAdListener extends AdListener {
        void onAdLoad(String adId);
    }

    public interface NativeExpressAdListener extends AdListener {
        void onAdLoad(List<NativeExpressAd> adList);
    }

    public interface RewardVideoAdListener extends AdListener {
        void onAdLoad(String adId);

        void onVideoCached(String adId);

        void onVideoComplete(String adId);

        void onReward(String adId);
    }

    public static class BannerAd {
        private final View view;

        BannerAd(View view) {
            this.view = view;
        }

        /**
         * The placeholder never changes, so there is nothing to refresh.
         */
        public void setRefreshInterval(int seconds) {
        }

        public void destroy() {
            detach(view);
        }
    }

    public static class NativeExpressAd {
        private final View view;
        private final String adId;
        private final AdListener listener;

        NativeExpressAd(View view, String adId, AdListener listener) {
            this.view = view;
            this.adId = adId;
            this.listener = listener;
        }

        public void render(ViewGroup container) {
            detach(view);
            container.addView(view);
            post(() -> listener.onAdShow(adId), 0);
        }

        public void destroy() {
            detach(view);
        }
    }
}
