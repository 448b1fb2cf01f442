/*
 * Single no-argument callback for a player's completion event.
 */
package video.player.event.listener;

public interface CompletionListener {
    void onCompletion();
}
