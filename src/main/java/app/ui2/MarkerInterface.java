/*
 * Declares an empty interface; types that implement it gain no methods.
 */
package app.ui2;

public interface MarkerInterface {
}
