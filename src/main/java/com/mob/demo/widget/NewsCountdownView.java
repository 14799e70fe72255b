package com.mob.demo.widget;

import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.widget.AppCompatTextView;

import com.mob.demo.util.DensityUtils;
import com.mob.newssdk.NewsSdk;

/**
 * The reading countdown on a news page: the seconds left, then the reward given or that none was.
 */
public class NewsCountdownView extends AppCompatTextView implements NewsSdk.CountdownView {

    public NewsCountdownView(Context context) {
        super(context);
        int padding = DensityUtils.dip2px(context, 8f);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(0xCC000000);
        setTextColor(Color.WHITE);
    }

    @Override
    public void onCountdown(int secondsLeft) {
        setText(secondsLeft + "s");
    }

    @Override
    public void onRewardResult(boolean success, Object reward) {
        setText(success ? "+" + reward : "未获得奖励");
    }
}
