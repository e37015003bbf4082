/*
 * Declares a type with no members; implementing it adds no behavior.
 */
package app.ui2;

public interface EmptyMarker {

}
