/*
 * Connects a seek bar to the player of one of seven shorts screens, chosen by caseId: 0
 * ShortsActivity, 1 ShortsCategoryDetailsActivity, 2 ShortDetailsActivity, 3
 * ShortEpisodesActivity, 4 ShortsPartnerActivity, 5 ShortSearchedActivity, and any other value
 * ShortsWatchListActivity. onProgressChanged and onStartTrackingTouch route to per-screen handlers
 * with empty bodies, so dragging by itself leaves playback alone. onStopTrackingTouch looks up
 * that screen's current ExoPlayer through its controller and seeks it.
 */
package app.shorts;

import android.widget.SeekBar;

import app.ui2.BaseActivity;
import com.lorrovia.yatha.shorts.ShortsActivity;
import com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity;
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity;
import com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity;
import com.lorrovia.yatha.shorts.profile.ShortsPartnerActivity;
import com.lorrovia.yatha.shorts.search.ShortSearchedActivity;
import com.lorrovia.yatha.shorts.watchlist.ShortsWatchListActivity;

public final class ShortsSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Must match the runtime class of activity, since onStopTrackingTouch casts it per case and a
     * mismatch throws ClassCastException.
     */
    public final int caseId;
    /**
     * Held as the common BaseActivity type and cast back to the concrete screen only when a touch
     * ends.
     */
    public final BaseActivity activity;

    /**
     * The pair is fixed for the listener's lifetime, so one listener serves one bar on one screen.
     */
    public ShortsSeekListener(BaseActivity baseActivity, int i) {
        this.caseId = i;
        this.activity = baseActivity;
    }

    /**
     * Per-screen hooks for progress changes and touch start; each body is empty, so both
     * dispatching callbacks end without effect for every caseId.
     */
    private final void onProgressChangedForShorts(SeekBar seekBar, int i, boolean z) {
    }

    private final void onProgressChangedForCategory(SeekBar seekBar, int i, boolean z) {
    }

    private final void onProgressChangedForDetails(SeekBar seekBar, int i, boolean z) {
    }

    private final void onProgressChangedForEpisodes(SeekBar seekBar, int i, boolean z) {
    }

    private final void onProgressChangedForPartner(SeekBar seekBar, int i, boolean z) {
    }

    private final void onProgressChangedForSearched(SeekBar seekBar, int i, boolean z) {
    }

    private final void onProgressChangedForWatchList(SeekBar seekBar, int i, boolean z) {
    }

    private final void onStartTrackingForShorts(SeekBar seekBar) {
    }

    private final void onStartTrackingForCategory(SeekBar seekBar) {
    }

    private final void onStartTrackingForDetails(SeekBar seekBar) {
    }

    private final void onStartTrackingForEpisodes(SeekBar seekBar) {
    }

    private final void onStartTrackingForPartner(SeekBar seekBar) {
    }

    private final void onStartTrackingForSearched(SeekBar seekBar) {
    }

    private final void onStartTrackingForWatchList(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Routes each progress change, whether made by the user or set by code (the boolean), to
        // the matching screen's hook; caseIds outside 0 to 5 fall through to the watch-list hook.
        switch (this.caseId) {
            case 0:
                onProgressChangedForShorts(seekBar, i, z);
                break;
            case 1:
                onProgressChangedForCategory(seekBar, i, z);
                break;
            case 2:
                onProgressChangedForDetails(seekBar, i, z);
                break;
            case 3:
                onProgressChangedForEpisodes(seekBar, i, z);
                break;
            case 4:
                onProgressChangedForPartner(seekBar, i, z);
                break;
            case 5:
                onProgressChangedForSearched(seekBar, i, z);
                break;
            default:
                onProgressChangedForWatchList(seekBar, i, z);
                break;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Same routing as onProgressChanged, for the start of a drag.
        switch (this.caseId) {
            case 0:
                onStartTrackingForShorts(seekBar);
                break;
            case 1:
                onStartTrackingForCategory(seekBar);
                break;
            case 2:
                onStartTrackingForDetails(seekBar);
                break;
            case 3:
                onStartTrackingForEpisodes(seekBar);
                break;
            case 4:
                onStartTrackingForPartner(seekBar);
                break;
            case 5:
                onStartTrackingForSearched(seekBar);
                break;
            default:
                onStartTrackingForWatchList(seekBar);
                break;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The activity is read once before the switch, and the null checks in each case cover the
        // player and the seek bar.
        BaseActivity baseActivity = this.activity;
        // Playback moves once, when the touch ends, to the bar's final progress in the current item.
        // A null player or null seekBar skips the seek without any error.
        switch (this.caseId) {
            // Each case reaches the player through its screen's accessor: getPlayerController for
            // ShortsActivity and ShortSearchedActivity, getPlayerHelper for the category screen,
            // getPlayerManager for details, episodes and partner, and playerControllerOf for the
            // watch list.
            case 0:
                int i = ShortsActivity.DEFAULT_FLAG;
                com.google.android.exoplayer2.ExoPlayer playerController = ((ShortsActivity) baseActivity).getPlayerController().getCurrentPlayer().getPlayer();
                if (playerController != null && seekBar != null) {
                    // seekTo takes milliseconds, so the bar's progress is used directly as a
                    // position in the current item; a progress of 15000 seeks to 15 s.
                    playerController.seekTo(seekBar.getProgress());
                }
                break;
            case 1:
                int i2 = ShortsCategoryDetailsActivity.INITIAL_INDEX;
                com.google.android.exoplayer2.ExoPlayer playerController2 = ((ShortsCategoryDetailsActivity) baseActivity).getPlayerHelper().getCurrentPlayer().getPlayer();
                if (playerController2 != null && seekBar != null) {
                    playerController2.seekTo(seekBar.getProgress());
                }
                break;
            case 2:
                com.google.android.exoplayer2.ExoPlayer playerController3 = ((ShortDetailsActivity) baseActivity).getPlayerManager().getCurrentPlayer().getPlayer();
                if (playerController3 != null && seekBar != null) {
                    playerController3.seekTo(seekBar.getProgress());
                }
                break;
            case 3:
                int i4 = ShortEpisodesActivity.DEFAULT_INDEX;
                com.google.android.exoplayer2.ExoPlayer playerController4 = ((ShortEpisodesActivity) baseActivity).getPlayerManager().getCurrentPlayer().getPlayer();
                if (playerController4 != null && seekBar != null) {
                    playerController4.seekTo(seekBar.getProgress());
                }
                break;
            case 4:
                int i5 = ShortsPartnerActivity.INITIAL_INDEX;
                com.google.android.exoplayer2.ExoPlayer playerController5 = ((ShortsPartnerActivity) baseActivity).getPlayerManager().getCurrentPlayer().getPlayer();
                if (playerController5 != null && seekBar != null) {
                    playerController5.seekTo(seekBar.getProgress());
                }
                break;
            case 5:
                com.google.android.exoplayer2.ExoPlayer playerController6 = ((ShortSearchedActivity) baseActivity).getPlayerController().getCurrentPlayer().getPlayer();
                if (playerController6 != null && seekBar != null) {
                    playerController6.seekTo(seekBar.getProgress());
                }
                break;
            default:
                // Every caseId other than 0 to 5, negative values included, lands here and casts
                // to ShortsWatchListActivity.
                com.google.android.exoplayer2.ExoPlayer playerController7 = ((ShortsWatchListActivity) baseActivity).playerControllerOf().getCurrentPlayer().getPlayer();
                if (playerController7 != null && seekBar != null) {
                    playerController7.seekTo(seekBar.getProgress());
                }
                break;
        }
    }
}
