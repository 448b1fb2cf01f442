/*
 * Single callback that receives the new orientation as an int.
 */
package video.player.event.listener;

public interface FullScreenChangeListener {
    void onFullScreenChange(int orientation);
}
