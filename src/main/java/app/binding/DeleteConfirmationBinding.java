/*
 * Plain holder for the views of the delete confirmation sheet, filled by one constructor call and
 * read through public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import base.ViewBindingBase;
import com.google.android.material.button.MaterialButton;

/**
 * Views of bottom_sheet_recent_delete_confirmation, as DeleteConfirmationBindingInflater binds
 * them: the cancel and close buttons, the confirmation title and its description.
 */
public final class DeleteConfirmationBinding implements ViewBindingBase {
  public final LinearLayout rootView;

  public final MaterialButton btnCancel;

  public final MaterialButton btnClose;

  public final AppCompatTextView tvConfirmation;

  public final AppCompatTextView tvDesc;

  /**
   * Stores the views as given. Nothing here checks for null, so the caller must pass views already
   * found in the layout.
   */
  public DeleteConfirmationBinding(LinearLayout rootView, MaterialButton btnCancel,
      MaterialButton btnClose, AppCompatTextView tvConfirmation, AppCompatTextView tvDesc) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.tvConfirmation = tvConfirmation;
    this.tvDesc = tvDesc;
  }

  /**
   * Returns the LinearLayout root as a plain View.
   */
  public View getRoot() {
    return rootView;
  }
}
