/*
 * Single callback that receives two ints, what and extra.
 */
package video.player.event.listener;

public interface InfoListener {
    void onInfo(int what, int extra);
}
