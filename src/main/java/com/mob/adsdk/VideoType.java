/*
 * Integer constants that classify a video as unknown, ordinary video or ad video.
 */
package com.mob.adsdk;

public class VideoType {

    /**
     * 未知视频
     */
    public static final int UNKNOWN = 0;
    /**
     * 视频
     */
    public static final int VIDEO = 1;
    /**
     * 广告视频
     */
    public static final int AD = 2;
}
