package app.ui3;

/**
 * What a download option sheet reports to its host screen (the sheet holds the host as its
 * callbacks): the SD or HD download URL picked, the sheet's download being cancelled, and a paused
 * SD or HD download to resume. Resuming defaults to picking that quality again.
 */
public interface Navigator {
    /** The SD download URL was picked. */
    default void onSelect(String url) {
    }

    /** The HD download URL was picked. */
    default void onPick(String url) {
    }

    /** A running download of the sheet was cancelled. */
    default void onDismiss() {
    }

    /** A paused SD download is resumed with its URL. */
    default void onError(String url) {
        onSelect(url);
    }

    /** A paused HD download is resumed with its URL. */
    default void onOpen(String url) {
        onPick(url);
    }
}
