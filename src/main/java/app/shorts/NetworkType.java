/*
 * Lists the connection kinds the app tells apart; isTracked is true only for WIFI and CELLULAR,
 * and false for NONE and OTHER.
 */
package app.shorts;

import kotlin.enums.EnumEntries;

public enum NetworkType {
    NONE(false),
    WIFI(true),
    CELLULAR(true),
    OTHER(false);

    private static final EnumEntries<NetworkType> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final boolean isTracked;

    public static EnumEntries<NetworkType> getEntries() {
        return entries;
    }

    NetworkType(boolean z) {
        this.isTracked = z;
    }

    public final boolean isTracked() {
        return this.isTracked;
    }
}
