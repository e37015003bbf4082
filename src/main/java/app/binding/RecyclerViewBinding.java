/*
 * Holds a RecyclerView and a nested TabsBinding, set once by the constructor; the class declares
 * no root field.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.ViewBindingBase;

public final class RecyclerViewBinding implements ViewBindingBase {
  public final TabsBinding include;

  public final RecyclerView recyclerView;

  public RecyclerViewBinding(ConstraintLayout root, RecyclerView recyclerView, TabsBinding include) {
    this.recyclerView = recyclerView;
    this.include = include;
  }
}
