/*
 * Single callback that receives one int named what.
 */
package video.player.event.listener;

public interface ErrorListener {
    void onError(int what);
}
