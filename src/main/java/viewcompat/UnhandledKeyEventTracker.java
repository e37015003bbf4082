package viewcompat;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Per-window state for unhandled-key listeners before API 28. It lives in the root view's
 * tag_unhandled_key_event_manager tag: the views on the way to a listener, the keys a listener
 * consumed on key-down (so the matching key-up goes to the same view), and the last event seen.
 */
public final class UnhandledKeyEventTracker {
    /** Views that registered at least one unhandled-key listener, held weakly. */
    public static final ArrayList<WeakReference<View>> viewsWithListeners = new ArrayList<>();

    /** Views that hold a listener or have a descendant that does, recomputed on each key-down. */
    public WeakHashMap<View, Boolean> capturedViews;

    /** Key code to the view that consumed its key-down. */
    public SparseArray<WeakReference<View>> capturedKeys;

    /** The event last passed through, so the same event is not handled twice. */
    public WeakReference<KeyEvent> lastKeyEvent;
}
