/*
 * Declares no methods, so implementing it only marks a type.
 */
package video.player.event.listener;

public interface AutoPlayListener {
}
