package app.ui2;

import app.enums.EnumEntryList;

public enum ConnectionState2 {

    WAIT,

    OFFLINE,

    ONLINE;

    private static final EnumEntryList $ENTRIES = com.bumptech.glide.e_2.h(values());

    /**
     * Returns the same list, built once at class load, on every call.
     */
    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
