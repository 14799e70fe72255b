/*
 * Holds the settings handed to the ad SDK's init call: app id, user id, and flags for
 * multi-process, debug and test mode. The fields are public and also have getters and setters. The
 * nested Builder gathers the same five values through chained calls, then copies them into a new
 * AdConfig in build().
 */
package com.mob.adsdk;

public class AdConfig {

    public String appId;
    /**
     * 唯一标识用户
     */
    public String userId;
    /**
     * 是否采用多进程，默认不采用
     */
    public boolean multiProcess;
    public boolean debug;
    public boolean test;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isMultiProcess() {
        return multiProcess;
    }

    public void setMultiProcess(boolean multiProcess) {
        this.multiProcess = multiProcess;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isTest() {
        return test;
    }

    public void setTest(boolean test) {
        this.test = test;
    }

    /**
     * Each setter returns this same Builder so calls can be chained. A boolean that is never set
     * stays false, and a string that is never set stays null.
     */
    public static class Builder {
        public String appId;
        public String userId;
        public boolean multiProcess;
        public boolean debug;
        public boolean test;

        public Builder() {
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder multiProcess(boolean multiProcess) {
            this.multiProcess = multiProcess;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder test(boolean test) {
            this.test = test;
            return this;
        }

        /**
         * Each call creates a new AdConfig, so changing the builder afterwards does not affect
         * configs that were already built.
         */
        public AdConfig build() {
            AdConfig config = new AdConfig();
            config.setAppId(appId);
            config.setUserId(userId);
            config.setMultiProcess(multiProcess);
            config.setDebug(debug);
            config.setTest(test);
            return config;
        }
    }
}
