/*
 * Declares no methods; implementing it adds only the type itself.
 */
package app.ui3;

public interface Navigator {
}
