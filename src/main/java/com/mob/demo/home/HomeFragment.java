/*
 * Builds the ad page from fragment_home: onCreate has the banner and native managers preload for
 * the host activity before any view exists, and onCreateView wires each of four buttons to one
 * call on a singleton manager.
 */
package com.mob.demo.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mob.demo.R;
import com.mob.demo.ad.BannerAdManager;
import com.mob.demo.ad.InterstitialAdManager;
import com.mob.demo.ad.NativeAdManager;
import com.mob.demo.ad.RewardVideoManager;

/**
 * The ad page: a button for each of the four ad managers.
 */
public class HomeFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The banner and native dialogs show the containers that preLoad makes.
        BannerAdManager.getInstance().preLoad(requireActivity());
        NativeAdManager.getInstance().preLoad(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Fetched once and captured by all four click listeners, so every call gets the activity
        // this view was made in.
        FragmentActivity activity = requireActivity();
        view.findViewById(R.id.banner).setOnClickListener(v -> BannerAdManager.getInstance().showBannerAdOnDialog(activity));
        // Interstitial and reward video are not preloaded in onCreate; they are reached only
        // through these clicks.
        view.findViewById(R.id.interstitial).setOnClickListener(v -> InterstitialAdManager.getInstance().loadInterstitialAd(activity));
        view.findViewById(R.id.native_express).setOnClickListener(v -> NativeAdManager.getInstance().showNativeAdOnDialog(activity));
        view.findViewById(R.id.reward_video).setOnClickListener(v -> RewardVideoManager.getInstance().showRewardVideo(activity));
        return view;
    }
}
