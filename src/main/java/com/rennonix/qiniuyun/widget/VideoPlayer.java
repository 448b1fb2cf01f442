package com.rennonix.qiniuyun.widget;

/**
 * What a controller can ask of the player it drives. States and modes follow the players:
 * idle, preparing, prepared, playing, paused, buffering (playing or paused), completed, error;
 * normal, full screen or tiny window.
 */
public interface VideoPlayer {

    /**
     * Begins playback; the is* methods report which state the player has reached.
     */
    void start();

    void pause();

    void resume();

    void seekTo(long pos);

    void setVolume(int volume);

    int getVolume();

    int getMaxVolume();

    void setSilencePattern(boolean silence);

    boolean isSilenced();

    boolean isIdle();

    boolean isPreparing();

    boolean isPrepared();

    boolean isPlaying();

    boolean isPaused();

    /**
     * True only while buffering during playback; isBufferingPaused covers buffering while paused.
     */
    boolean isBuffering();

    boolean isBufferingPaused();

    boolean isError();

    boolean isCompleted();

    boolean isNormalScreen();

    boolean isFullScreen();

    boolean isTinyScreen();

    /**
     * The screen mode is one of normal, full screen or tiny window.
     */
    void enterFullScreen();

    boolean exitFullScreen();

    boolean exitTinyWindow();

    long getDuration();

    long getCurrentPosition();

    int getBufferPercentage();
}
