/*
 * Groups a list screen's root frame, progress indicator, recycler list and empty-state text as
 * final fields, each set once by the constructor.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.ViewBindingBase;

public final class LoadingListBinding implements ViewBindingBase {
    public final FrameLayout root;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView emptyText;
    /**
     * The views arrive already found, and nothing here checks them for null.
     */
    public LoadingListBinding(FrameLayout root, ProgressBar progressBar, RecyclerView recyclerView, TextView emptyText) {
        this.root = root;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

  /** The progress bar (progressBar). */
  public ProgressBar getPb() {
    // Returns the progressBar field itself.
    return progressBar;
  }
}
