/*
 * Process-wide singleton that keeps one banner ad and the white RelativeLayout it loads into, and
 * shows that container inside a CustomDialog. Call preLoad first: it creates the container and
 * starts a load, and showBannerAdOnDialog uses that container. When the dialog is dismissed, the
 * banner is destroyed, the container is detached, and a new banner is loaded into it for the next
 * show.
 */
package com.mob.demo.ad;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.mob.adsdk.AdSdk;
import com.mob.demo.R;
import com.mob.demo.util.DensityUtils;
import com.mob.demo.widget.CustomDialog;

public class BannerAdManager {

    private RelativeLayout mAdContainer;
    private AdSdk.BannerAd mBannerAd;

    private BannerAdManager() {
    }

    public static BannerAdManager getInstance() {
        // Holder idiom: INSTANCE is created when innerStaticClass is first initialized, which the
        // JVM does lazily and only once.
        return innerStaticClass.INSTANCE;
    }

    static class innerStaticClass {
        private static final BannerAdManager INSTANCE = new BannerAdManager();
    }

    /**
     * 预加载广告对象，和对应的父容器
     */
    public void preLoad(FragmentActivity activity) {
        // The container is built with the passed activity as its context, so this singleton keeps
        // a reference to that activity.
        mAdContainer = new RelativeLayout(activity);
        mAdContainer.setBackgroundColor(Color.WHITE);
        loadBannerAd(activity);
    }

    /**
     * 展示广告
     */
    public void showBannerAdOnDialog(FragmentActivity activity) {
        CustomDialog dialog = CustomDialog.newInstance(mAdContainer);
        dialog.show(activity.getSupportFragmentManager(), "banner");
        // The reload targets the same container, so the next showBannerAdOnDialog normally finds a
        // banner already loaded.
        dialog.setOnDismissListener(dialog1 -> {
            destroyBannerAd();
            loadBannerAd(activity);
        });

        // Handles a show before any load has delivered an ad. If a load is still in flight, this
        // starts a second one.
        if (mBannerAd == null) {
            loadBannerAd(activity);
        }
    }

    /**
     * 加载横幅广告
     */
    private void loadBannerAd(FragmentActivity activity) {
        float screenWidth = DensityUtils.getScreenWidth(activity);
        float padding = activity.getResources().getDimension(R.dimen.activity_content_padding);
        // Screen width minus the content padding on both sides, converted to dp for the SDK.
        float width = DensityUtils.px2dip(activity, screenWidth - padding * 2);
        // Uses a 6.4:1 aspect ratio, so a 320dp-wide banner is 50dp tall.
        float height = width / 6.4f;
        AdSdk.getInstance().loadBannerAd(activity, "b1", mAdContainer, width, height, new AdSdk.BannerAdListener() {

            @Override
            public void onAdLoad(String adId, AdSdk.BannerAd bannerAd) {
                //刷新间隔
                bannerAd.setRefreshInterval(30);
                // The previous banner is destroyed before it is replaced, so an overlapping load
                // does not leave an old banner refreshing.
                if (mBannerAd != null) {
                    mBannerAd.destroy();
                }
                mBannerAd = bannerAd;
            }

            @Override
            public void onAdShow(String adId) {
            }

            @Override
            public void onAdClose(String adId) {
            }

            @Override
            public void onAdClick(String adId) {
            }

            @Override
            public void onError(String adId, int code, String msg) {
            }
        });
    }

    /**
     * 销毁广告
     */
    public void destroyBannerAd() {
        // The field is cleared so that showBannerAdOnDialog sees that no banner is held and starts
        // a new load.
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
        // The container is detached from the old dialog so it can be added to the next one,
        // because a view can have only one parent.
        if (mAdContainer != null && mAdContainer.getParent() != null) {
            ((ViewGroup) mAdContainer.getParent()).removeView(mAdContainer);
        }
    }
}
