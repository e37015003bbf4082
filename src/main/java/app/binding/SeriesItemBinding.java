/*
 * Holds a series row's ConstraintLayout root, its RecyclerView and its title text. Views are
 * passed in already found; this class performs no lookups.
 */
package app.binding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import base.ViewBindingBase;

public final class SeriesItemBinding implements ViewBindingBase {
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final AppCompatTextView titleView;
    public SeriesItemBinding(ConstraintLayout rootValue, RecyclerView recyclerViewValue, AppCompatTextView titleViewValue) {
        root = rootValue;
        recyclerView = recyclerViewValue;
        titleView = titleViewValue;
    }
}
