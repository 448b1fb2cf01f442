package com.rennonix.qiniuyun.widget;

/**
 * Holds the HaiTexturePlayer that started last, so screens can pause, resume, release it and give
 * it the back press.
 */
public class PlayerManager {

    private static PlayerManager instance;

    private HaiTexturePlayer currentPlayer;

    private PlayerManager() {
    }

    /**
     * Synchronized so that only one instance is ever created, even if threads race on first use.
     */
    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    public HaiTexturePlayer getCurrentPlayer() {
        return currentPlayer;
    }

    /**
     * A different player taking over releases the one before it.
     */
    public void setCurrentPlayer(HaiTexturePlayer player) {
        // Passing the current player again does nothing, so it is not released by itself.
        if (currentPlayer != player) {
            // The old player is released and cleared before the new one is stored.
            onDestroy();
            currentPlayer = player;
        }
    }

    public void onPause() {
        // A player that is still buffering is paused as well, and onResume resumes both paused
        // states.
        if (currentPlayer != null && (currentPlayer.isPlaying() || currentPlayer.isBuffering())) {
            currentPlayer.pause();
        }
    }

    public void onResume() {
        if (currentPlayer != null && (currentPlayer.isPaused() || currentPlayer.isBufferingPaused())) {
            currentPlayer.resume();
        }
    }

    public void onDestroy() {
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
    }

    /**
     * Leaves full screen or the tiny window; true when the back press was used for that.
     */
    public boolean handleBackPressed() {
        if (currentPlayer != null) {
            if (currentPlayer.isFullScreen()) {
                // Full screen is checked before the tiny window; the result is whatever the exit
                // call reports.
                return currentPlayer.exitFullScreen();
            } else if (currentPlayer.isTinyScreen()) {
                return currentPlayer.exitTinyWindow();
            }
        }
        // False leaves the back press to the activity.
        return false;
    }
}
