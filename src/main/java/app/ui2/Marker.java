/*
 * An empty interface with no members; implementing it adds only a type.
 */
package app.ui2;

public interface Marker {
}
