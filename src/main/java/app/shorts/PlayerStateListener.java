/*
 * Relays ExoPlayer playback-state changes to the owning ShortsPlayerHolder's callbacks. The
 * callbacks are read from the holder at each event, so they can be replaced or cleared after this
 * listener is registered.
 */
package app.shorts;

import com.google.android.exoplayer2.Player;
import app.ui2.EpisodeDataLoader;
import kotlin.jvm.functions.Function1;

public final class PlayerStateListener implements Player.Listener {
    public final ShortsPlayerHolder owner;

    public PlayerStateListener(ShortsPlayerHolder shortsPlayerHolder) {
        this.owner = shortsPlayerHolder;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackStateChanged(int i) {
        // State 2 is Player.STATE_BUFFERING, so the callback gets true while buffering and false
        // on every other state change.
        boolean z = i == 2;
        ShortsPlayerHolder holder = this.owner;
        Function1<Object, ?> oneArgFunction = holder.callback;
        if (oneArgFunction != null) {
            oneArgFunction.invoke(Boolean.valueOf(z));
        }
        // State 4 is Player.STATE_ENDED, and only then is dataHolder invoked.
        if (i == 4) {
            EpisodeDataLoader dataHolder = holder.dataHolder;
            if (dataHolder != null) {
                dataHolder.invoke();
            }
        }
    }
}
