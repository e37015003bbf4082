/*
 * Groups a screen's root ConstraintLayout with a RecyclerView and two nested bindings for tabs and
 * toolbar, all fixed at construction; getRoot returns the root.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.ViewBindingBase;

public final class ScreenBinding implements ViewBindingBase {
  public final ConstraintLayout rootView;

  /**
   * A nested binding, not a view; reach its views through its own fields.
   */
  public final ActivitySportLiveMatchBinding tabs;

  public final RecyclerView list;

  public final HomeSectionBinding toolbar;

  public ScreenBinding(ConstraintLayout rootView, ActivitySportLiveMatchBinding tabs,
      RecyclerView list, HomeSectionBinding toolbar) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.list = list;
    this.toolbar = toolbar;
  }

  /** The layout root (rootView). */
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
