/*
 * Holds a ConstraintLayout root, a RecyclerView and a nested HomeSectionBinding for an included
 * layout, all passed in by the caller; nothing is inflated or checked.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.ViewBindingBase;

public final class RecyclerContainerBinding implements ViewBindingBase {
  public final HomeSectionBinding include;

  public final RecyclerView recyclerView;

  public final ConstraintLayout root;

  public RecyclerContainerBinding(ConstraintLayout root, RecyclerView recyclerView,
      HomeSectionBinding include) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.include = include;
  }
}
