/*
 * Singleton that loads interstitial slot i1, sized to the screen width minus padding, and covers
 * the wait with a LoadingDialog. The dialog is closed when the ad shows or when loading fails. No
 * state is kept between calls, so each call creates its own dialog and starts its own load.
 */
package com.mob.demo.ad;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.mob.adsdk.AdSdk;
import com.mob.demo.R;
import com.mob.demo.util.DensityUtils;
import com.mob.demo.widget.LoadingDialog;

public class InterstitialAdManager {

    private InterstitialAdManager() {
    }

    public static InterstitialAdManager getInstance() {
        return innerStaticClass.INSTANCE;
    }

    static class innerStaticClass {
        private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();
    }

    public void loadInterstitialAd(FragmentActivity activity) {
        LoadingDialog dialog = new LoadingDialog();
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, but the dialog is then not restored.
        activity.getSupportFragmentManager().beginTransaction().add(dialog, "dialog").commitAllowingStateLoss();
        float screenWidth = DensityUtils.getScreenWidth(activity);
        float padding = activity.getResources().getDimension(R.dimen.activity_content_padding);
        float width = DensityUtils.px2dip(activity, screenWidth - padding * 2);
        // The width is in dp, as with the banner. No height is passed.
        AdSdk.getInstance().loadInterstitialAd(activity, "i1", width, new AdSdk.InterstitialAdListener() {
            @Override
            public void onAdLoad(String adId) {
            }

            @Override
            public void onAdShow(String adId) {
                dismissDialog(dialog);
            }

            @Override
            public void onAdClose(String adId) {
            }

            @Override
            public void onAdClick(String adId) {
            }

            @Override
            public void onError(String adId, int code, String msg) {
                dismissDialog(dialog);
            }
        });
    }

    private void dismissDialog(DialogFragment dialog) {
        // Dismisses only a dialog that is still added and visible to its fragment manager.
        if (dialog.isAdded() && !dialog.isHidden()) {
            dialog.dismissAllowingStateLoss();
        }
    }
}
