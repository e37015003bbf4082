package app.shorts;

import kotlin.enums.EnumEntries;

/**
 * value starts at 1, so getValue() is one more than ordinal() for each constant. Use getValue()
 * wherever the numeric code is needed, and getLabel() for display text.
 */
public enum ContentType {
    MOVIE(1, "Movie"),
    SERIES(2, "Series"),
    EPISODES(3, "Episodes");

    private static final EnumEntries<ContentType> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final ContentTypeCompanion Companion = new ContentTypeCompanion();
    private final String label;
    private final int value;

    public static EnumEntries<ContentType> getEntries() {
        return entries;
    }

    ContentType(int i, String str) {
        this.value = i;
        this.label = str;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * The enum's companion object. It has no members: callers that turn a numeric code back into a
     * constant match it against getValue() themselves (ShortsPageAdapter.getContentType).
     */
    public static final class ContentTypeCompanion {
    }
}
