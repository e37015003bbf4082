// Stand-in for Lottie's layer model (com.airbnb.lottie.model.layer.Layer: its solid color and size
// getters are package-private), read by the decompiled Lottie layer shadow.ShadowShapeDrawable and the
// stand-in shadow.BaseLayer; only Lottie's own code builds such layers.
package shadow;

import com.airbnb.lottie.model.animatable.AnimatableTransform;

public final class LayerConfig {
    /** Fill color of a solid layer, alpha included. */
    public int color;
    /** Size of a solid layer, in layer units. */
    public float width;
    public float height;
    /** The layer's transform; an empty one keeps the layer where it is, fully opaque. */
    public AnimatableTransform transform = new AnimatableTransform();
}
