/*
 * Pairs a card layout's ConstraintLayout root with its single ImageView. Both are set once in the
 * constructor and never change.
 */
package app.binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.ViewBindingBase;

public final class ImageCardBinding implements ViewBindingBase {
    public final ConstraintLayout root;
    public final ImageView image;
    public ImageCardBinding(ConstraintLayout rootValue, ImageView imageValue) {
        root = rootValue;
        image = imageValue;
    }
}
