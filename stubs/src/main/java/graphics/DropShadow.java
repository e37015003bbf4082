// Stand-in for Lottie's resolved drop shadow (com.airbnb.lottie.utils.DropShadow of later Lottie
// versions; the Lottie on the classpath has none), passed to the decompiled Lottie layer
// shadow.ShadowShapeDrawable; only Lottie's own code builds it.
package graphics;

public final class DropShadow {
    /** Blur radius; 0 means a hard edge. */
    public float radius;
    /** Offset of the shadow from the content. */
    public float dx;
    public float dy;
    /** Shadow color, alpha included; a zero alpha means no shadow. */
    public int color;
}
