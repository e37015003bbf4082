// Stands in for uCrop's zoom-to-position runnable of CropImageView.
package com.yalantis.ucrop.view

/** Zooms [view] from [oldScale] by [deltaScale] around (destX, destY). */
class ZoomRunnable(
    private val view: GestureCropImageView,
    private val oldScale: Float,
    private val deltaScale: Float,
    private val destX: Float,
    private val destY: Float,
) : Runnable {
    override fun run() {
        view.zoomInImage(oldScale + deltaScale, destX, destY)
    }
}
