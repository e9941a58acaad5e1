/*
 * Delivers each event that the player sends, by its id, to what the caller registered.
 */
package player;

public interface PlayerListeners {

    void send(int eventId, Object event);
}
