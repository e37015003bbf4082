package app.ui2;

/**
 * Declares no members; a type implementing it only gains the tag.
 */
public interface PlaceholderMarkerB {
}
