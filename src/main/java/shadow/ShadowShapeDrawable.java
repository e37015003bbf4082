/*
 * Lottie layer that fills a rectangle of the configured width and height in the configured color.
 * Value callbacks can override the color and set a color filter, and a drop shadow is optional.
 * computeBounds reports the rectangle mapped through boundsMatrix. drawLayer maps the rectangle's
 * four corners through the parent matrix and fills the result with one reused CompatPaint. Nothing
 * is drawn when the configured color is fully transparent or the combined alpha comes out as 0.
 */
package shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.value.LottieValueCallback;
import graphics.DropShadow;

public final class ShadowShapeDrawable extends BaseLayer {
    public final LayerConfig config;
    public final RectF bounds = new RectF();
    public final CompatPaint shadowPaint;
    public final float[] points;
    public final Path path;
    /**
     * Set by addValueCallback. When it yields a non-null value, that value replaces the configured
     * color at draw time.
     */
    public ValueCallbackKeyframeAnimation colorValue;
    /**
     * Set by addValueCallback for COLOR_FILTER; its value is applied to the paint on every draw.
     */
    public ValueCallbackKeyframeAnimation colorFilterValue;

    public ShadowShapeDrawable(LottieDrawable drawable, LayerConfig layerConfig) {
        super(drawable, layerConfig);
        this.config = layerConfig;
        CompatPaint compatPaint = new CompatPaint();
        this.shadowPaint = compatPaint;
        this.points = new float[8];
        this.path = new Path();
        // Alpha starts at 0; drawLayer sets the real alpha on every draw.
        compatPaint.setAlpha(0);
        compatPaint.setStyle(Paint.Style.FILL);
        compatPaint.setColor(layerConfig.color);
    }

    @Override
    public void addValueCallback(Object keyPath, LottieValueCallback callback) {
        super.addValueCallback(keyPath, callback);
        // Keys are compared by identity. The COLOR_FILTER constant sets the filter override, and a
        // key that is the same object as the cached Integer.valueOf(1) sets the color override.
        // Any other key only reaches the base layer.
        if (keyPath == LottieProperty.COLOR_FILTER) {
            this.colorFilterValue = new ValueCallbackKeyframeAnimation(callback);
        } else if (keyPath == Integer.valueOf(1)) {
            this.colorValue = new ValueCallbackKeyframeAnimation(callback);
        }
    }

    @Override
    public void computeBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.computeBounds(outBounds, parentMatrix, applyParents);
        LayerConfig layerConfig = this.config;
        float width = layerConfig.width;
        float height = layerConfig.height;
        RectF rectF = this.bounds;
        // The reused rect is reset on each call, so an earlier result never leaks into the new
        // bounds.
        rectF.set(0.0f, 0.0f, width, height);
        boundsMatrix.mapRect(rectF);
        outBounds.set(rectF);
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha, DropShadow shadowLayer) {
        int color;
        LayerConfig layerConfig = this.config;
        int alpha = Color.alpha(layerConfig.color);
        // Drawing is gated on the configured color's own alpha, even when a color override is
        // present.
        if (alpha == 0) {
            return;
        }
        ValueCallbackKeyframeAnimation valueProvider = this.colorValue;
        Integer overrideColor = valueProvider == null ? null : (Integer) valueProvider.getValue();
        CompatPaint compatPaint = this.shadowPaint;
        if (overrideColor != null) {
            color = overrideColor.intValue();
        } else {
            color = layerConfig.color;
        }
        compatPaint.setColor(color);
        BaseKeyframeAnimation opacityAnimation = transform.getOpacity();
        // Product of three fractions, scaled back to 0..255: the color alpha, the layer opacity in
        // percent (100 when there is no opacity animation), and parentAlpha. Example: alpha 200,
        // opacity 50 and parentAlpha 255 give about 100; the int cast truncates.
        int paintAlpha = (int) (alpha / 255.0f * (opacityAnimation == null ? 100 : ((Integer) opacityAnimation.getValue()).intValue()) / 100.0f * (parentAlpha / 255.0f) * 255.0f);
        compatPaint.setAlpha(paintAlpha);
        if (shadowLayer != null) {
            // A shadow with a transparent color is cleared rather than drawn. The radius is raised
            // to at least Float.MIN_VALUE because Paint removes the shadow layer when the radius
            // is 0.
            if (Color.alpha(shadowLayer.color) > 0) {
                compatPaint.setShadowLayer(Math.max(shadowLayer.radius, Float.MIN_VALUE), shadowLayer.dx, shadowLayer.dy, shadowLayer.color);
            } else {
                compatPaint.clearShadowLayer();
            }
        } else {
            compatPaint.clearShadowLayer();
        }
        ValueCallbackKeyframeAnimation valueProvider2 = this.colorFilterValue;
        // Without a filter callback the paint keeps whatever filter it already had.
        if (valueProvider2 != null) {
            compatPaint.setColorFilter((ColorFilter) valueProvider2.getValue());
        }
        if (paintAlpha > 0) {
            // Corners go in the order top-left, top-right, bottom-right, bottom-left and are
            // mapped in place by parentMatrix. Drawing the mapped quad as a path keeps rotation or
            // skew instead of forcing an axis-aligned rect.
            float[] pts = this.points;
            pts[0] = 0.0f;
            pts[1] = 0.0f;
            float width = layerConfig.width;
            pts[2] = width;
            pts[3] = 0.0f;
            pts[4] = width;
            float height = layerConfig.height;
            pts[5] = height;
            pts[6] = 0.0f;
            pts[7] = height;
            parentMatrix.mapPoints(pts);
            Path path = this.path;
            path.reset();
            path.moveTo(pts[0], pts[1]);
            path.lineTo(pts[2], pts[3]);
            path.lineTo(pts[4], pts[5]);
            path.lineTo(pts[6], pts[7]);
            path.lineTo(pts[0], pts[1]);
            path.close();
            canvas.drawPath(path, compatPaint);
        }
    }
}
