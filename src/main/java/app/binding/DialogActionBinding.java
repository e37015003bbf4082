/*
 * Holds a dialog layout's ConstraintLayout root, its action button, and a title and subtitle text.
 * All are assigned once in the constructor.
 */
package app.binding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import base.ViewBindingBase;

public final class DialogActionBinding implements ViewBindingBase {
    public final ConstraintLayout root;
    public final MaterialButton actionButton;
    public final AppCompatTextView titleText, subtitleText;
    /**
     * The two AppCompatTextView arguments are taken in order, title then subtitle. A reversed call
     * compiles and shows each text in the other's view.
     */
    public DialogActionBinding(ConstraintLayout rootValue, MaterialButton actionButtonValue, AppCompatTextView titleTextValue,
                                AppCompatTextView subtitleTextValue) {
        root = rootValue;
        actionButton = actionButtonValue;
        titleText = titleTextValue;
        subtitleText = subtitleTextValue;
    }
}
