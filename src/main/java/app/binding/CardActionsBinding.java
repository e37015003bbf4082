/*
 * Holds the views of an action card: two MaterialButtons, a close ImageButton, and a title and
 * message text. All are set once by the constructor. Nothing here inflates a layout or looks views
 * up; callers pass views that have already been found.
 */
package app.binding;

import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import base.ViewBindingBase;

public final class CardActionsBinding implements ViewBindingBase {
    public final MaterialButton negativeButton;
    public final MaterialButton positiveButton;
    public final ImageButton closeButton;
    public final TextView titleView;
    public final TextView messageView;
    /**
     * negativeButton and positiveButton share a type, so only argument order decides which is
     * which. Swapping them compiles but exchanges the two buttons' roles.
     */
    public CardActionsBinding(MaterialCardView rootValue,
                               MaterialButton negativeButtonValue,
                               MaterialButton positiveButtonValue, ImageButton closeButtonValue, TextView titleViewValue, TextView messageViewValue) {
        negativeButton = negativeButtonValue;
        positiveButton = positiveButtonValue;
        closeButton = closeButtonValue;
        titleView = titleViewValue;
        messageView = messageViewValue;
    }
}
