/*
 * Mutable pair of a text string and a float ratio, with no behavior.
 */
package shadow;

public final class TextSpec {
    public String text;
    public float ratio;
}
