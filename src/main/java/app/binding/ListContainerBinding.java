/*
 * Holds a ConstraintLayout root, a RecyclerView kept as tabs and a nested HomeSectionBinding for
 * an included layout, all supplied by the constructor's caller.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.ViewBindingBase;

public final class ListContainerBinding implements ViewBindingBase {
  public final HomeSectionBinding include;

  public final ConstraintLayout root;

  public final RecyclerView tabs;

  public ListContainerBinding(ConstraintLayout root, RecyclerView tabs,
      HomeSectionBinding include) {
    this.root = root;
    this.tabs = tabs;
    this.include = include;
  }
}
