package com.mob.gamesdk;

import android.content.Context;

/**
 * Stand-in for the game SDK, which this project cannot have: init keeps the config.
 */
public class GameSdk {

    private static final GameSdk INSTANCE = new GameSdk();

    private GameConfig config;

    public static GameSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, GameConfig config, InitListener listener) {
        this.config = config;
    }

    public interface InitListener {
    }
}
