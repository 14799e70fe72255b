/*
 * Shows one generated news article in a scroll view and reports its start, pause, resume and end
 * to the configured reading listener. startCountdown adds the configured countdown view by
 * reflection on its first call, then a main-thread handler ticks every second, counts down only if
 * the article scrolled within scrollMillis, and passes the reward to onReward at zero.
 */
package com.mob.newssdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Part of the news SDK stand-in: the reading page of one news item, with the configured reading
 * countdown.
 */
public class NewsReadingActivity extends Activity implements NewsSdk.ReadingCountdownHandler, NewsSdk.ReadingRewardHandler {

    static final String EXTRA_INDEX = "index";

    private final NewsSdk sdk = NewsSdk.getInstance();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String newsId;
    private String newsUrl;
    private int newsType;
    private FrameLayout root;
    private NewsSdk.CountdownView countdownView;
    private int secondsLeft;
    private long scrollMillis;
    private long lastScrollTime = Long.MIN_VALUE / 2;
    private Object reward;
    private boolean paused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        newsId = String.valueOf(index + 1);
        newsUrl = "https://news.example.com/" + newsId;
        newsType = NewsSdk.NEWS_TYPES[index];
        StringBuilder article = new StringBuilder(NewsSdk.title(index));
        for (int i = 1; i <= 50; i++) {
            article.append("\n\n第 ").append(i).append(" 段");
        }
        TextView text = new TextView(this);
        text.setText(article);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(text);
        scrollView.setOnScrollChangeListener((v, x, y, oldX, oldY) -> lastScrollTime = SystemClock.uptimeMillis());
        root = new FrameLayout(this);
        root.addView(scrollView);
        setContentView(root);
        sdk.readingCountdownListener.onReadingStart(this, newsId, newsUrl, newsType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            sdk.readingCountdownListener.onReadingResume(this, newsId, newsUrl, newsType);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        sdk.readingCountdownListener.onReadingPause(newsId, newsUrl, newsType);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        sdk.readingCountdownListener.onReadingEnd(newsId, newsUrl, newsType);
        super.onDestroy();
    }

    @Override
    public void startCountdown(int seconds, int scrollSeconds, Object reward) {
        if (countdownView == null) {
            try {
                View view = sdk.countdownViewClass.getConstructor(Context.class).newInstance(this);
                root.addView(view, new FrameLayout.LayoutParams(sdk.countdownLayoutParams));
                countdownView = (NewsSdk.CountdownView) view;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        secondsLeft = seconds;
        scrollMillis = scrollSeconds * 1000L;
        this.reward = reward;
        countdownView.onCountdown(secondsLeft);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::tick, 1000);
    }

    private void tick() {
        if (SystemClock.uptimeMillis() - lastScrollTime <= scrollMillis) {
            countdownView.onCountdown(--secondsLeft);
            if (secondsLeft == 0) {
                sdk.readingCountdownListener.onReward(this, newsId, newsUrl, newsType, reward);
                return;
            }
        }
        handler.postDelayed(this::tick, 1000);
    }

    @Override
    public void setRewardResult(boolean success, Object reward) {
        countdownView.onRewardResult(success, reward);
    }
}
