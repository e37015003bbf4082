/*
 * Three connection states. getEntries returns a Kotlin entries list that is built once from
 * values() and then reused.
 */
package app.ui2;

import kotlin.enums.EnumEntries;

public enum ConnectionState2 {

    WAIT,

    OFFLINE,

    ONLINE;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
