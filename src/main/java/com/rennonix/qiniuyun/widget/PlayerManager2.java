package com.rennonix.qiniuyun.widget;

/**
 * Holds the HaiVideoPlayer that started last; its rotation handling turns this one.
 */
public class PlayerManager2 {

    private static PlayerManager2 instance;

    private HaiVideoPlayer currentPlayer;

    private PlayerManager2() {
    }

    public static synchronized PlayerManager2 instance() {
        if (instance == null) {
            instance = new PlayerManager2();
        }
        return instance;
    }

    public HaiVideoPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    /**
     * A different player taking over is reset first.
     */
    public void setCurrentPlayer(HaiVideoPlayer player) {
        // Passing the current player again does nothing.
        if (currentPlayer != player) {
            if (currentPlayer != null) {
                // The previous player is reset rather than released, unlike in PlayerManager.
                currentPlayer.resetPlayer();
            }
            currentPlayer = player;
        }
    }
}
