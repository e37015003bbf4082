package app.ui2;

/**
 * Declares no methods, so implementing it only tags a type.
 */
public interface PlaceholderMarker {
}
