/*
 * Reacts to control broadcasts by acting on the activity's ExoPlayer. Kind 0 seeks back and kind 1
 * seeks forward by 10000 ms from the current position. Any other kind pauses a playing player or
 * resumes a stopped one, then refreshes the picture-in-picture actions. Each branch does nothing
 * while the activity has no player.
 */
package app.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.lorrovia.yatha.activities.LiveChannelDetailActivity;

/** Handles player control broadcasts: kind 0 rewinds 10 s, kind 1 skips 10 s ahead, any other kind toggles playback. */
public final class LiveChannelControlReceiver extends BroadcastReceiver {

    public final LiveChannelDetailActivity activity;

    /**
     * Fixed at registration; 0 and 1 are the two seek directions, and every other value means
     * play/pause.
     */
    public final int kind;

    public LiveChannelControlReceiver(LiveChannelDetailActivity liveChannelDetailActivity, int i) {
        super();
        this.kind = i;
        this.activity = liveChannelDetailActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        long position;
        switch (kind) {
            case 0: {
                LiveChannelDetailActivity liveChannelDetailActivity = activity;
                ExoPlayer playerState = liveChannelDetailActivity.getPlayer();
                // With a player at 25000 ms this gives 25000, and the seek below targets 15000 ms;
                // when no player exists, position becomes 0 and the null check below skips the
                // seek.
                position = playerState != null ? playerState.getCurrentPosition() : 0L;
                ExoPlayer playbackController = liveChannelDetailActivity.getPlayer();
                if (playbackController != null) {
                    playbackController.seekTo(position - 10000);
                    break;
                }
                break;
            }
            case 1: {
                LiveChannelDetailActivity liveChannelDetailActivity = activity;
                ExoPlayer playerState = liveChannelDetailActivity.getPlayer();
                position = playerState != null ? playerState.getCurrentPosition() : 0L;
                ExoPlayer playbackController = liveChannelDetailActivity.getPlayer();
                if (playbackController != null) {
                    playbackController.seekTo(position + 10000);
                    break;
                }
                break;
            }
            default: {
                LiveChannelDetailActivity liveChannelDetailActivity = activity;
                ExoPlayer playerState = liveChannelDetailActivity.getPlayer();
                if (playerState != null) {
                    if (playerState.isPlaying()) {
                        liveChannelDetailActivity.pausePlayer();
                    } else {
                        liveChannelDetailActivity.resumePlayer();
                    }
                    // Called only after the playing state has just been flipped, and never when
                    // the player is missing.
                    liveChannelDetailActivity.updatePipActions();
                    break;
                }
                break;
            }
        }
    }
}
