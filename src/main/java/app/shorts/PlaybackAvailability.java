/*
 * Playback states for a short: playable, or blocked for one of two reasons, another network or
 * pay-per-view.
 */
package app.shorts;

import kotlin.enums.EnumEntries;

public enum PlaybackAvailability {
    PLAYABLE,
    BLOCKED_OTHER_NETWORK,
    BLOCKED_PAY_PER_VIEW;

    private static final EnumEntries<PlaybackAvailability> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PlaybackAvailability> getEntries() {
        return entries;
    }
}
