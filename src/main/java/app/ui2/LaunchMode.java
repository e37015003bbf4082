/*
 * Lists two launch modes, offline and home, and exposes them through a Kotlin EnumEntries list
 * built once from values().
 */
package app.ui2;

import kotlin.enums.EnumEntries;

public enum LaunchMode {

    OFFLINE_LAUNCH,
    HOME;

    private static final EnumEntries<LaunchMode> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LaunchMode> getEntries() {
        return entries;
    }
}
