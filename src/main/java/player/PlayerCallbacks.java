/*
 * The video callbacks of one player.
 */
package player;

public final class PlayerCallbacks {

    public final PlayerCore player;

    public PlayerCallbacks(PlayerCore player) {
        this.player = player;
    }
}
