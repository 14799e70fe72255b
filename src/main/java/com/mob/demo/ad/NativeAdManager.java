/*
 * Singleton that keeps one native express ad and the white FrameLayout it renders into, and shows
 * that container inside a CustomDialog. preLoad creates the container and starts the first load.
 * Each successful load destroys any earlier ad and renders the new one into the container. When
 * the dialog is dismissed, the ad is destroyed, the container is detached, and a replacement is
 * loaded so the next show is ready.
 */
package com.mob.demo.ad;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.mob.adsdk.AdSdk;
import com.mob.demo.R;
import com.mob.demo.util.DensityUtils;
import com.mob.demo.widget.CustomDialog;

import java.util.List;

public class NativeAdManager {

    private FrameLayout mAdContainer;
    private AdSdk.NativeExpressAd mNativeExpressAd;

    private NativeAdManager() {
    }

    public static NativeAdManager getInstance() {
        return innerStaticClass.INSTANCE;
    }

    static class innerStaticClass {
        private static final NativeAdManager INSTANCE = new NativeAdManager();
    }

    /**
     * 预加载广告对象，和对应的父容器
     */
    public void preLoad(FragmentActivity activity) {
        mAdContainer = new FrameLayout(activity);
        mAdContainer.setBackgroundColor(Color.WHITE);
        loadNativeExpressAd(activity);
    }

    /**
     * 展示广告
     */
    public void showNativeAdOnDialog(FragmentActivity activity) {
        CustomDialog dialog = CustomDialog.newInstance(mAdContainer);
        dialog.show(activity.getSupportFragmentManager(), "native");
        // The reload runs after the destroy, so the new ad renders into the container once it has
        // been detached from this dialog.
        dialog.setOnDismissListener(dialog1 -> {
            destroyNativeExpressAd();
            loadNativeExpressAd(activity);
        });

        // Starts a load if none has delivered yet. The ad then renders into the container that is
        // already showing in the dialog.
        if (mNativeExpressAd == null) {
            loadNativeExpressAd(activity);
        }
    }

    /**
     * 加载模板信息流广告
     */
    private void loadNativeExpressAd(FragmentActivity activity) {
        float screenWidth = DensityUtils.getScreenWidth(activity);
        float padding = activity.getResources().getDimension(R.dimen.activity_content_padding);
        float width = DensityUtils.px2dip(activity, screenWidth - padding * 2);
        // Requests a count of 1 from slot n1 at the computed dp width. No height is passed.
        AdSdk.getInstance().loadNativeExpressAd(activity, "n1", width, 1, new AdSdk.NativeExpressAdListener() {
            @Override
            public void onAdLoad(List<AdSdk.NativeExpressAd> adList) {
                if (mNativeExpressAd != null) {
                    mNativeExpressAd.destroy();
                }
                // Only the first element is used, so adList must be non-empty or get(0) throws.
                mNativeExpressAd = adList.get(0);
                // Renders into the shared container, which may already be inside a showing dialog
                // or may be waiting for the next one.
                mNativeExpressAd.render(mAdContainer);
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
    public void destroyNativeExpressAd() {
        // The field is cleared so that showNativeAdOnDialog starts a load if the replacement has
        // not arrived yet.
        if (mNativeExpressAd != null) {
            mNativeExpressAd.destroy();
            mNativeExpressAd = null;
        }
        // The container is detached so the next dialog can add it, because a view can have only
        // one parent.
        if (mAdContainer != null && mAdContainer.getParent() != null) {
            ((ViewGroup) mAdContainer.getParent()).removeView(mAdContainer);
        }
    }

}
