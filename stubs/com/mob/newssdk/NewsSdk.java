package com.mob.newssdk;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Stand-in for the news SDK, a content service that this project cannot have. With no server, its
 * news list is a few items that it makes itself; opening one shows NewsReadingActivity, which runs
 * the reading countdown configured here.
 */
public class NewsSdk {

    /**
     * The news type of each item in the list.
     */
    static final int[] NEWS_TYPES = {1, 2, 3};

    private static final NewsSdk INSTANCE = new NewsSdk();

    private NewsConfig config;
    Class<? extends View> countdownViewClass;
    FrameLayout.LayoutParams countdownLayoutParams;
    ReadingCountdownListener readingCountdownListener;

    public static NewsSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, NewsConfig config, InitListener listener) {
        this.config = config;
    }

    /**
     * The view class needs a constructor that takes a Context, and must implement CountdownView.
     */
    public void configReadingCountdown(Class<? extends View> viewClass, FrameLayout.LayoutParams layoutParams, ReadingCountdownListener listener) {
        countdownViewClass = viewClass;
        countdownLayoutParams = layoutParams;
        readingCountdownListener = listener;
    }

    public View createNewsListView(Context context) {
        String[] titles = new String[NEWS_TYPES.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = title(i);
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener((parent, view, position, id) -> context.startActivity(
                new Intent(context, NewsReadingActivity.class).putExtra(NewsReadingActivity.EXTRA_INDEX, position)));
        return listView;
    }

    static String title(int index) {
        return "资讯 " + (index + 1) + "（类型 " + NEWS_TYPES[index] + "）";
    }

    public interface InitListener {
    }

    public interface ReadingCountdownListener {
        void onReadingStart(ReadingCountdownHandler handler, String newsId, String newsUrl, int newsType);

        void onReward(ReadingRewardHandler handler, String newsId, String newsUrl, int newsType, Object reward);

        void onReadingPause(String newsId, String newsUrl, int newsType);

        void onReadingResume(ReadingCountdownHandler handler, String newsId, String newsUrl, int newsType);

        void onReadingEnd(String newsId, String newsUrl, int newsType);
    }

    public interface ReadingCountdownHandler {
        /**
         * Counts down once a second, but only while the article was scrolled within the last
         * scrollSeconds; at zero the listener's onReward gets the reward.
         */
        void startCountdown(int seconds, int scrollSeconds, Object reward);
    }

    public interface ReadingRewardHandler {
        void setRewardResult(boolean success, Object reward);
    }

    /**
     * What the reading page updates on the configured countdown view.
     */
    public interface CountdownView {
        void onCountdown(int secondsLeft);

        void onRewardResult(boolean success, Object reward);
    }
}
