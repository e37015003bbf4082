package binding;

/**
 * Marker the app's view-binding holders implement (the classes under app.binding and their
 * kin). Callers keep a binding under this type and cast it back to the concrete holder before
 * reading its views, so it declares no members.
 */
public interface ViewBindingBase {
}
