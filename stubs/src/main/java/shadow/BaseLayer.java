// Stand-in for Lottie's layer base class (com.airbnb.lottie.model.layer.BaseLayer: its constructor and
// drawLayer are package-private, so no layer outside Lottie can extend it), extended by the decompiled
// Lottie layer shadow.ShadowShapeDrawable; only Lottie's own code builds such layers.
package shadow;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.keyframe.TransformKeyframeAnimation;
import com.airbnb.lottie.value.LottieValueCallback;

import graphics.DropShadow;

public abstract class BaseLayer {
    /** The matrix the last computeBounds call mapped through: the parent matrix, then the layer's transform. */
    public final Matrix boundsMatrix = new Matrix();
    /** The layer's animated transform (anchor, position, scale, rotation, opacity). */
    public final TransformKeyframeAnimation transform;

    public BaseLayer(LottieDrawable drawable, LayerConfig layerConfig) {
        this.transform = new TransformKeyframeAnimation(layerConfig.transform);
    }

    /** Transform properties (position, opacity, ...) take the callback; other keys are the subclass's. */
    public void addValueCallback(Object property, LottieValueCallback callback) {
        transform.applyValueCallback(property, callback);
    }

    /** Empties outBounds and sets boundsMatrix to the parent matrix followed by the layer's transform. */
    public void computeBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        outBounds.set(0.0f, 0.0f, 0.0f, 0.0f);
        boundsMatrix.set(parentMatrix);
        boundsMatrix.preConcat(transform.getMatrix());
    }

    /** Draws the layer's own content; shadowLayer is null when the layer casts no drop shadow. */
    public abstract void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha, DropShadow shadowLayer);
}
