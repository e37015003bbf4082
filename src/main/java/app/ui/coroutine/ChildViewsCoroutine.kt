package app.ui.coroutine

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

// Yields the view itself, then the views inside it when it is a group.
suspend fun SequenceScope<View>.yieldChildViews(view: View) {
    yield(view)
    if (view is ViewGroup) {
        // Yields only direct children; nested groups are not descended into.
        yieldAll(view.children)
    }
}
