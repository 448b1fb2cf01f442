/*
 * Single callback that receives the video's new width and height.
 */
package video.player.event.listener;

public interface OnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
