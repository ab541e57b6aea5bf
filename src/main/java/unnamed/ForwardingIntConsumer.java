/*
 * Passes each int it receives to the owner's player as message 1, 19 with that value, and drops it
 * once the player is released.
 */
package unnamed;

import java.util.function.IntConsumer;

public final class ForwardingIntConsumer implements IntConsumer {
    public final PlaybackOwner playbackCore;

    public ForwardingIntConsumer(PlaybackOwner playbackCore) {
        this.playbackCore = playbackCore;
    }

    @Override
    public final void accept(int playbackErrorDetails) {
        Player playerEngine;
        playerEngine = playbackCore.player;
        if (!playerEngine.released) {
            playerEngine.sendMessage(1, 19, playbackErrorDetails);
        }
    }
}
