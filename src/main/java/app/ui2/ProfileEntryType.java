package app.ui2;

import app.enums.EnumEntryList;

public enum ProfileEntryType {

    /**
     * type starts at 1 and so differs from ordinal, which starts at 0.
     */
    REGISTER(1),

    MENU(2);

    private final int type;

    private static final EnumEntryList $ENTRIES = com.bumptech.glide.e_2.h(values());

    private ProfileEntryType(int i) {
        type = i;
    }

    public final int getType() {
        return type;
    }

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
