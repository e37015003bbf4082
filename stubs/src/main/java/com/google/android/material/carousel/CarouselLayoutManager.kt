// Stands in for Material's CarouselLayoutManager (absent from material 1.4.0): only the members called.
package com.google.android.material.carousel

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

open class CarouselLayoutManager(context: Context) :
    LinearLayoutManager(context, HORIZONTAL, false) {

    /** Parent bounds along the carousel's orientation. */
    inner class OrientationBounds {
        fun j(): Float = paddingTop.toFloat()
        fun e(): Float = (height - paddingBottom).toFloat()
        fun f(): Float = paddingLeft.toFloat()
        fun g(): Float = (width - paddingRight).toFloat()
    }

    @JvmField val A: OrientationBounds = OrientationBounds()

    /** True when the carousel scrolls horizontally. */
    fun Q0(): Boolean = orientation == HORIZONTAL
}
