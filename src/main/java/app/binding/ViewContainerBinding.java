/*
 * Wraps a single root view of any type so it can be passed wherever a ViewBindingBase is expected.
 */
package app.binding;

import android.view.View;

import base.ViewBindingBase;

public final class ViewContainerBinding implements ViewBindingBase {
    public final View root;
    public ViewContainerBinding(View rootValue) {
        root = rootValue;
    }
}
