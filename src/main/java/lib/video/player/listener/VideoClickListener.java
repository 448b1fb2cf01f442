/*
 * Callback with no arguments, for a click on a video.
 */
package lib.video.player.listener;

public interface VideoClickListener {
    void onVideoClick();
}
