/*
 * Carries out player-control broadcasts for the offline video screen on that activity's ExoPlayer.
 * The kind fixed at construction picks the action, and the received Context and Intent are not
 * read. Kind 0 seeks ten seconds back and kind 1 ten seconds forward. Any other kind toggles
 * between pausePlayback and startPlayback and then calls updatePipActions. Each branch does
 * nothing when getPlayer returns null.
 */
package app.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.exoplayer2.ExoPlayer;
import com.lorrovia.yatha.activities.PlayOfflineVideoActivity;

/**
 * Receives player control broadcasts for {@link PlayOfflineVideoActivity}:
 * seek back or forward by ten seconds, or toggle playback.
 */
public final class OfflinePlaybackReceiver extends BroadcastReceiver {
    public OfflinePlaybackReceiver(PlayOfflineVideoActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final int kind;
    public final PlayOfflineVideoActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0: {
                PlayOfflineVideoActivity activity = this.activity;
                // getPlayer is called separately for the position and for the seek. When there is
                // no player, the position falls back to 0L, but the null check below skips the
                // seek anyway.
                long currentPosition = activity.getPlayer() != null ? activity.getPlayer().getCurrentPosition() : 0L;
                ExoPlayer player = activity.getPlayer();
                if (player != null) {
                    // The target is not clamped here, so at 4000 ms the seek goes to -6000.
                    player.seekTo(currentPosition - 10000);
                    break;
                }
                break;
            }
            case 1: {
                PlayOfflineVideoActivity activity = this.activity;
                long currentPosition = activity.getPlayer() != null ? activity.getPlayer().getCurrentPosition() : 0L;
                ExoPlayer player = activity.getPlayer();
                if (player != null) {
                    // It is not bounded above either, so near the end the target can pass the
                    // media's duration.
                    player.seekTo(currentPosition + 10000);
                    break;
                }
                break;
            }
            default: {
                PlayOfflineVideoActivity activity = this.activity;
                ExoPlayer it = activity.getPlayer();
                if (it != null) {
                    // isPlaying picks the direction: a playing player is paused and any other
                    // state starts playback. updatePipActions runs after either call.
                    if (it.isPlaying()) {
                        activity.pausePlayback();
                    } else {
                        activity.startPlayback();
                    }
                    activity.updatePipActions();
                    break;
                }
                break;
            }
        }
    }
}
