package com.mob.demo;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.mob.adsdk.AdSdk;

/**
 * Shows the ad SDK's splash ad over the screen it was opened on, and finishes when the ad closes
 * or fails.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        AdSdk.getInstance().loadSplashAd(this, "s1", findViewById(R.id.splash_container), new AdSdk.SplashAdListener() {
            @Override
            public void onAdShow(String adId) {
            }

            @Override
            public void onAdClick(String adId) {
            }

            @Override
            public void onAdClose(String adId) {
                finish();
            }

            @Override
            public void onError(String adId, int code, String msg) {
                finish();
            }
        });
    }
}
