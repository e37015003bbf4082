/*
 * Offers key events that nothing else handled to listeners stored in view tags, for API levels
 * below 28. For each call, dispatchUnhandledKeyEventBeforeCallback gets or creates the tracker
 * kept on the root view. On a key-down it rebuilds the set of views that hold a listener, plus
 * every ancestor of one. It then walks the tree from the root, visiting children before their
 * parent, until a listener returns true. The captured-view set lives in the tracker between calls,
 * so key-ups and other actions reuse the set built at the last key-down on that root. The view
 * that consumes a non-modifier key-down is stored in the tracker under its key code.
 */
package viewcompat;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;

import com.lorrovia.yatha.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Unhandled-key dispatch for API levels below 28, where the platform has no
 * View.addOnUnhandledKeyEventListener. Listeners are the ViewCompat.OnUnhandledKeyEventListenerCompat
 * objects kept in a view's tag_unhandled_key_listeners tag.
 */
public final class ViewSupport {
    /** Views that had animators or listeners attached through these helpers, held weakly. */
    public static final WeakHashMap<View, Object> viewMap = new WeakHashMap<>();

    private ViewSupport() {
    }

    /**
     * Offers the key to the unhandled-key listeners under root, deepest view first. A consumed
     * key-down is remembered so its key-up goes to the same view. Always false from API 28 on,
     * where the platform does this itself.
     */
    public static boolean dispatchUnhandledKeyEventBeforeCallback(View root, KeyEvent event) {
        // From API 28 on, and for a null root, nothing is dispatched and the result is false.
        if (Build.VERSION.SDK_INT >= 28 || root == null) {
            return false;
        }
        // The tracker is stored on the root's tag, so each root view keeps its own captured views
        // and keys across calls.
        UnhandledKeyEventTracker tracker = trackerOf(root);
        // Only a key-down rebuilds the set. If no key-down has reached this root yet,
        // capturedViews is still null and dispatchInOrder finds no consumer.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            recalcCapturedViews(tracker);
        }
        View consumer = dispatchInOrder(tracker, root, event);
        // A key-down that no listener consumed records nothing. Modifier key codes are never
        // recorded either.
        if (event.getAction() == KeyEvent.ACTION_DOWN && consumer != null
                && !KeyEvent.isModifierKey(event.getKeyCode())) {
            // The map is created on first use. A later key-down of the same key code replaces the
            // earlier consumer.
            if (tracker.capturedKeys == null) {
                tracker.capturedKeys = new android.util.SparseArray<>();
            }
            tracker.capturedKeys.put(event.getKeyCode(), new WeakReference<>(consumer));
        }
        // True only when some listener returned true for this event.
        return consumer != null;
    }

    /**
     * Creates the tracker on first use and stores it under the tag, so every later call with the
     * same root shares it.
     */
    private static UnhandledKeyEventTracker trackerOf(View root) {
        UnhandledKeyEventTracker tracker =
                (UnhandledKeyEventTracker) root.getTag(R.id.tag_unhandled_key_event_manager);
        if (tracker == null) {
            tracker = new UnhandledKeyEventTracker();
            root.setTag(R.id.tag_unhandled_key_event_manager, tracker);
        }
        return tracker;
    }

    /**
     * Clearing first means views whose references were dropped stop being reachable even when the
     * list turns out empty. The static list is shared by all roots, so it is locked while read and
     * pruned.
     */
    private static void recalcCapturedViews(UnhandledKeyEventTracker tracker) {
        if (tracker.capturedViews != null) {
            tracker.capturedViews.clear();
        }
        ArrayList<WeakReference<View>> views = UnhandledKeyEventTracker.viewsWithListeners;
        synchronized (views) {
            if (views.isEmpty()) {
                return;
            }
            if (tracker.capturedViews == null) {
                tracker.capturedViews = new WeakHashMap<>();
            }
            // Walking backwards lets remove(i) drop a cleared reference without skipping the entry
            // that slides into its index.
            for (int i = views.size() - 1; i >= 0; i--) {
                View view = views.get(i).get();
                if (view == null) {
                    views.remove(i);
                    continue;
                }
                tracker.capturedViews.put(view, Boolean.TRUE);
                // For a listener view B inside group G under root R, this marks B, G and R. The
                // walk stops at the first parent that is not a View.
                for (ViewParent parent = view.getParent(); parent instanceof View;
                        parent = parent.getParent()) {
                    tracker.capturedViews.put((View) parent, Boolean.TRUE);
                }
            }
        }
    }

    /**
     * Any subtree whose top view is not in the captured set is skipped whole. Children are tried
     * from the last index to the first, each depth-first. A view's own listeners run only when
     * none of its descendants consumed the event, so the deepest listener on the path wins.
     */
    private static View dispatchInOrder(UnhandledKeyEventTracker tracker, View view, KeyEvent event) {
        if (tracker.capturedViews == null || !tracker.capturedViews.containsKey(view)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View consumer = dispatchInOrder(tracker, group.getChildAt(i), event);
                if (consumer != null) {
                    return consumer;
                }
            }
        }
        return onUnhandledKeyEvent(view, event) ? view : null;
    }

    @SuppressWarnings("unchecked")
    private static boolean onUnhandledKeyEvent(View view, KeyEvent event) {
        // Listeners are tried from the end of the tag's list to its start. The first one to return
        // true stops the loop; a missing list gives false.
        ArrayList<ViewCompat.OnUnhandledKeyEventListenerCompat> listeners =
                (ArrayList<ViewCompat.OnUnhandledKeyEventListenerCompat>) view.getTag(R.id.tag_unhandled_key_listeners);
        if (listeners != null) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                if (listeners.get(i).onUnhandledKeyEvent(view, event)) {
                    return true;
                }
            }
        }
        return false;
    }
}
