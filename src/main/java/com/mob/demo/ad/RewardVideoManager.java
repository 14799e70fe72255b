/*
 * Singleton that shows rewarded video slot rv1 behind a LoadingDialog and allows at most one
 * attempt every 10 seconds. mLastTime records when the last load started. A call made within the
 * interval only shows a toast. The dialog closes when the ad shows or fails; the reward,
 * completion and close callbacks do nothing here.
 */
package com.mob.demo.ad;

import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.mob.adsdk.AdSdk;
import com.mob.demo.R;
import com.mob.demo.widget.LoadingDialog;

public class RewardVideoManager {

    /**
     * 激励视频间隔时间（毫秒）
     */
    private static final int INTERVAL_REWARD_VIDEO = 10 * 1000;

    private long mLastTime;

    private RewardVideoManager() {
    }

    public static RewardVideoManager getInstance() {
        return innerStaticClass.INSTANCE;
    }

    static class innerStaticClass {
        private static final RewardVideoManager INSTANCE = new RewardVideoManager();
    }

    public void showRewardVideo(FragmentActivity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        long interval = currentTimeMillis - mLastTime;
        // mLastTime of 0 means no load has started yet, so the first call always passes. Example:
        // a load at T, then a call at T+4000; 4000 < 10000, so the toast is formatted with
        // 4000/1000 = 4 seconds elapsed.
        if (mLastTime != 0 && interval < INTERVAL_REWARD_VIDEO) {
            String waitText = activity.getString(R.string.wait_reward_video, interval / 1000);
            Toast.makeText(activity, waitText, Toast.LENGTH_SHORT).show();
            return;
        }
        LoadingDialog dialog = new LoadingDialog();
        activity.getSupportFragmentManager().beginTransaction().add(dialog, "dialog").commitAllowingStateLoss();
        // The time is recorded when loading starts, so a failed load still blocks the next 10
        // seconds.
        mLastTime = System.currentTimeMillis();
        AdSdk.getInstance().loadRewardVideoAd(activity, "rv1", false, new AdSdk.RewardVideoAdListener() {
            @Override
            public void onAdLoad(String adId) {
            }

            @Override
            public void onVideoCached(String adId) {
            }

            @Override
            public void onAdShow(String adId) {
                dismissDialog(dialog);
            }

            @Override
            public void onAdClick(String adId) {
            }

            @Override
            public void onVideoComplete(String adId) {
            }

            @Override
            public void onReward(String adId) {
            }

            @Override
            public void onAdClose(String adId) {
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
