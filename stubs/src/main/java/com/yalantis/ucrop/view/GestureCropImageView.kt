// Stands in for uCrop's GestureCropImageView (only the members the app calls).
package com.yalantis.ucrop.view

import android.content.Context
import android.graphics.Matrix
import android.widget.ImageView

open class GestureCropImageView(context: Context) : ImageView(context) {
    private val imageMatrixState = Matrix()
    private val values = FloatArray(9)

    var maxScale: Float = 10f
    var doubleTapTargetScale: Float = 5f

    /** The pending zoom runnable (uCrop keeps it to cancel it on touch). */
    @JvmField var I: Runnable? = null

    val currentScale: Float
        get() {
            imageMatrixState.getValues(values)
            return values[Matrix.MSCALE_X]
        }

    /** Translates the image by the given deltas. */
    fun d(deltaX: Float, deltaY: Float) {
        if (deltaX == 0f && deltaY == 0f) return
        imageMatrixState.postTranslate(deltaX, deltaY)
        imageMatrix = imageMatrixState
    }

    /** Scales the image by [deltaScale] around (px, py). */
    fun postScale(deltaScale: Float, px: Float, py: Float) {
        if (deltaScale == 0f) return
        imageMatrixState.postScale(deltaScale, deltaScale, px, py)
        imageMatrix = imageMatrixState
    }

    /** Zooms to [scale] around (px, py), capped at [maxScale]. */
    fun zoomInImage(scale: Float, px: Float, py: Float) {
        if (scale <= maxScale) postScale(scale / currentScale, px, py)
    }
}
