package com.mob.newssdk;

/**
 * Stand-in for the news SDK's settings, which this project cannot have, in the manner of
 * com.mob.adsdk.AdConfig: build() copies the Builder's fields into a new config.
 */
public class NewsConfig {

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

        public NewsConfig build() {
            NewsConfig config = new NewsConfig();
            config.appId = appId;
            config.userId = userId;
            config.debug = debug;
            return config;
        }
    }
}
