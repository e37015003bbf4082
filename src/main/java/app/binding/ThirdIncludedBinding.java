package app.binding;

import base.ViewBindingBase;

/**
 * Holder for a layout that another binding includes. The enclosing bindings only keep a
 * reference to it and no caller reads a view from it, so it has no members yet.
 */
public final class ThirdIncludedBinding implements ViewBindingBase {
}
