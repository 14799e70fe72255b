package com.mob.gamesdk;

/**
 * Stand-in for the game SDK's settings, which this project cannot have, in the manner of
 * com.mob.adsdk.AdConfig: build() copies the Builder's fields into a new config.
 */
public class GameConfig {

    public String appId;
    public String userId;
    public boolean debug;

    public static class Builder {
        private String appId;
        private String userId;
        private boolean debug;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public GameConfig build() {
            GameConfig config = new GameConfig();
            config.appId = appId;
            config.userId = userId;
            config.debug = debug;
            return config;
        }
    }
}
