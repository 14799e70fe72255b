package com.mob.videosdk;

import android.content.Context;

/**
 * Stand-in for the short video SDK, which this project cannot have: init keeps the config.
 */
public class VideoSdk {

    private static final VideoSdk INSTANCE = new VideoSdk();

    private VideoConfig config;

    public static VideoSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, VideoConfig config, InitListener listener) {
        this.config = config;
    }

    public interface InitListener {
    }
}
