/*
 * Two profile entry points, each with a fixed numeric type (REGISTER 1, MENU 2) read through
 * getType. getEntries returns a cached entries list.
 */
package app.ui2;

import kotlin.enums.EnumEntries;

public enum ProfileEntryType {

    REGISTER(1),

    MENU(2);

    private final int type;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private ProfileEntryType(int i) {
        type = i;
    }

    public final int getType() {
        return type;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
