/*
 * Declares the click and gesture callbacks of the shorts screens, all with default bodies, so an
 * implementer overrides only what it handles. Holder-level calls forward along fixed chains to a
 * final no-op, for example onSingleTap to onVideoTap to onPlayerClick. Overriding a method in the
 * middle of a chain therefore catches every call above it, and the call reaches the end only if
 * the override forwards it.
 */
package app.shorts;

public interface PlaybackEventListener {
    /**
     * These twelve callbacks are plain no-ops that forward nowhere; only onCommentClicked and
     * onMoreClicked are reached from other defaults.
     */
    default void onPlayClicked(int position) {}

    default void onLikeClicked(int position) {}

    default void onShareClicked(int position) {}

    default void onCommentClicked(int position) {}

    default void onEpisodesClicked(int position) {}

    default void onPartnerClicked(int position) {}

    default void onWatchListClicked(int position) {}

    default void onSubscribeClicked(int position) {}

    default void onMuteClicked(int position) {}

    default void onMoreClicked(int position) {}

    default void onDetailsClicked(int position) {}

    default void onBuyClicked(int position) {}

    // Callbacks the page holders fire (ShortViewHolder, ClickActionListener, GestureHandler). Each
    // forwards to the screen-level callback below, so an implementer overrides only those.

    default void onVideoTapped(int position) { onVideoTap(position); }

    /**
     * onProfileTapped and onProfileClick both end at onCreatorClick.
     */
    default void onProfileTapped(int position) { onCreatorClick(position); }

    /**
     * onPlayPauseTapped and onPlayClick both end at onPlayPauseClick, not at onPlayClicked.
     */
    default void onPlayPauseTapped(int position) { onPlayPauseClick(position); }

    default void onSeekBackwardTapped(int position) { onRewindClick(position); }

    default void onSeekForwardTapped(int position) { onForwardClick(position); }

    /**
     * Ends at onExitImmersive through onExitImmersiveClick.
     */
    default void onCloseTapped(int position) { onExitImmersiveClick(position); }

    /** likeBurst is the heart image the screen may animate. */
    default void onLikeTapped(int position, android.widget.ImageView likeBurst) { onLikeClick(position); }

    default void onShareTapped(int position) { onShareClick(position); }

    default void onSaveTapped(int position) { onSaveClick(position); }

    /**
     * Ends at onWatchClick through onEpisodesClick, not at onEpisodesClicked.
     */
    default void onWatchFullTapped(int position) { onEpisodesClick(position); }

    /** Tap on the "other network" overlay of a blocked page. */
    default void onBlockedOccupiedTapped(int position) { onPaywallRetryClick(); }

    /**
     * Ends at onImmersiveToggle through onToggleImmersive.
     */
    default void onTapFocusClick(int position) { onToggleImmersive(position); }

    default void onPlayClick(int position) { onPlayPauseClick(position); }

    default void onProfileClick(int position) { onCreatorClick(position); }

    default void onSingleTap(int position) { onVideoTap(position); }

    default void onCommentClick(int position) { onCommentClicked(position); }

    default void onMoreClick(int position) { onMoreClicked(position); }

    // Screen-level callbacks. Some screens use the second name of a pair; the first forwards to it.

    default void onVideoTap(int position) { onPlayerClick(position); }

    default void onPlayerClick(int position) {}

    default void onPlayPauseClick(int position) {}

    default void onRewindClick(int position) {}

    default void onForwardClick(int position) {}

    default void onExitImmersiveClick(int position) { onExitImmersive(position); }

    default void onExitImmersive(int position) {}

    default void onToggleImmersive(int position) { onImmersiveToggle(position); }

    default void onImmersiveToggle(int position) {}

    default void onLikeClick(int position) {}

    /**
     * A double tap ends at onDoubleTapLike and never reaches onLikeClick, unlike onLikeTapped.
     */
    default void onDoubleTap(int position) { onDoubleTapLike(position); }

    default void onDoubleTapLike(int position) {}

    default void onShareClick(int position) {}

    default void onSaveClick(int position) {}

    default void onFollowClick(int position) {}

    default void onCreatorClick(int position) {}

    default void onTitleClick(int position) {}

    default void onEpisodesClick(int position) { onWatchClick(position); }

    default void onWatchClick(int position) {}

    default void onLongPressAction(int position) {}

    /** Retry after the carrier-network check blocked playback. */
    default void onPaywallRetryClick() {}
}
