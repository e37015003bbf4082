/*
 * Turns broadcasts into player commands on the live match screen, with the kind fixed at
 * construction picking the command. 0 seeks back, 1 seeks forward, and any other kind toggles
 * between pause and resume. Each branch fetches the player from the activity on every broadcast
 * and does nothing while getPlayer returns null.
 */
package app.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.exoplayer2.ExoPlayer;
import com.lorrovia.yatha.activities.SportLiveMatchActivity;

public final class SportLiveMatchReceiver extends BroadcastReceiver {

    public final int kind;
    public final SportLiveMatchActivity activity;

    public SportLiveMatchReceiver(SportLiveMatchActivity sportLiveMatchActivity, int i) {
        this.kind = i;
        this.activity = sportLiveMatchActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        switch (kind) {
            case 0: {
                // Rewinds 10 seconds.
                SportLiveMatchActivity activity = this.activity;
                ExoPlayer playbackController = activity.getPlayer();
                // The position falls back to 0 without a player, but the seek is then skipped too,
                // unless a player appears between the two getPlayer calls. At 65,000 ms the rewind
                // seeks to 55,000 ms.
                long position = playbackController != null ? playbackController.getCurrentPosition() : 0L;
                ExoPlayer playerState = activity.getPlayer();
                if (playerState != null) {
                    playerState.seekTo(position - 10000);
                    return;
                }
                return;
            }
            case 1: {
                // Skips ahead 10 seconds.
                SportLiveMatchActivity activity2 = this.activity;
                ExoPlayer playbackController2 = activity2.getPlayer();
                long position2 = playbackController2 != null ? playbackController2.getCurrentPosition() : 0L;
                ExoPlayer playerState2 = activity2.getPlayer();
                if (playerState2 != null) {
                    playerState2.seekTo(position2 + 10000);
                    return;
                }
                return;
            }
            default: {
                SportLiveMatchActivity activity3 = this.activity;
                ExoPlayer playbackController3 = activity3.getPlayer();
                if (playbackController3 != null) {
                    if (playbackController3.isPlaying()) {
                        activity3.pausePlayback();
                    } else {
                        activity3.resumePlayback();
                    }
                    // The action set is refreshed after every toggle, so it follows the new play
                    // or pause state.
                    activity3.updatePipActions();
                    return;
                }
                return;
            }
        }
    }

}
