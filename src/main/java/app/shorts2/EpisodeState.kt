package app.shorts2

/**
 * How an episode row is shown in the episodes sheet: the one playing now, free to play, premium
 * and unlocked (crown), or locked behind a subscription.
 */
enum class EpisodeState {
    CURRENT_PLAYING,
    PLAY,
    CROWN,
    LOCKED,
}
