// Stand-in for the Qiniu PLDroidMediaStreaming SDK (com.qiniu.pili.droid.streaming), which no Maven registry serves: no camera, encoder or RTMP connection; it keeps the settings and reports the states a push goes through.
package com.qiniu.pili.droid.streaming;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Apart from the URL check and the level clamp, the setters only store values. No encoder or
 * connection uses them, whereas in the SDK they configure the encoder and the push connection.
 */
public class StreamingProfile {
    public static final int VIDEO_QUALITY_HIGH2 = 21;
    public static final int AUDIO_QUALITY_MEDIUM2 = 11;

    public enum EncoderRCModes {QUALITY_PRIORITY, BITRATE_PRIORITY}

    public static class StreamStatusConfig {
        public final int intervalInSecs;

        public StreamStatusConfig(int intervalInSecs) {
            this.intervalInSecs = intervalInSecs;
        }
    }

    public static class SendingBufferProfile {
        public final float lowThreshold;
        public final float highThreshold;
        public final float durationLimit;
        public final long lowThresholdTimeout;

        public SendingBufferProfile(float lowThreshold, float highThreshold, float durationLimit, long lowThresholdTimeout) {
            this.lowThreshold = lowThreshold;
            this.highThreshold = highThreshold;
            this.durationLimit = durationLimit;
            this.lowThresholdTimeout = lowThresholdTimeout;
        }
    }

    public static class VideoEncodingSize {
        public final int level;
        public final int width;
        public final int height;

        public VideoEncodingSize(int level, int width, int height) {
            this.level = level;
            this.width = width;
            this.height = height;
        }
    }

    /** Encoding heights by size level 0..4 (240p .. 1088p). */
    private static final int[] LEVEL_HEIGHTS = {240, 480, 544, 720, 1088};

    private URI mPublishUrl;
    private int mVideoQuality;
    private int mAudioQuality;
    private int mEncodingSizeLevel = 1;
    private EncoderRCModes mEncoderRCMode = EncoderRCModes.QUALITY_PRIORITY;
    private int mMinBitrate;
    private int mMaxBitrate;
    private StreamStatusConfig mStreamStatusConfig;
    private SendingBufferProfile mSendingBufferProfile;
    private boolean mQuicEnable;

    /** Only rtmp:// and srt:// urls are accepted. */
    public StreamingProfile setPublishUrl(String url) throws URISyntaxException {
        URI uri = new URI(url);
        if (uri.getScheme() == null || !(uri.getScheme().equals("rtmp") || uri.getScheme().equals("srt"))) {
            throw new URISyntaxException(url, "not an rtmp or srt url");
        }
        mPublishUrl = uri;
        return this;
    }

    URI getPublishUrl() {
        return mPublishUrl;
    }

    public StreamingProfile setVideoQuality(int quality) {
        mVideoQuality = quality;
        return this;
    }

    public StreamingProfile setAudioQuality(int quality) {
        mAudioQuality = quality;
        return this;
    }

    public StreamingProfile setEncodingSizeLevel(int level) {
        mEncodingSizeLevel = Math.max(0, Math.min(LEVEL_HEIGHTS.length - 1, level));
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        mEncoderRCMode = mode;
        return this;
    }

    public StreamingProfile setVideoAdaptiveBitrateRange(int minBitrate, int maxBitrate) {
        mMinBitrate = minBitrate;
        mMaxBitrate = maxBitrate;
        return this;
    }

    public StreamingProfile setStreamStatusConfig(StreamStatusConfig config) {
        mStreamStatusConfig = config;
        return this;
    }

    public StreamingProfile setSendingBufferProfile(SendingBufferProfile profile) {
        mSendingBufferProfile = profile;
        return this;
    }

    public StreamingProfile setQuicEnable(boolean enable) {
        mQuicEnable = enable;
        return this;
    }

    /** The encoding size of the current level in the given aspect ratio, landscape (width >= height). */
    public VideoEncodingSize getVideoEncodingSize(CameraStreamingSetting.PREVIEW_SIZE_RATIO ratio) {
        int height = LEVEL_HEIGHTS[mEncodingSizeLevel];
        int width = ratio == CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_4_3 ? height * 4 / 3 : height * 16 / 9;
        return new VideoEncodingSize(mEncodingSizeLevel, width, height);
    }
}
