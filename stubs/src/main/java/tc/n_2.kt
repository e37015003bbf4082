// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package tc

import android.content.Context
import com.google.android.material.shape.ShapeAppearanceModel

/** A UI library's shape-appearance builder from a style and an overlay. */
class n_2(private val builder: ShapeAppearanceModel.Builder) {
    fun a(): ShapeAppearanceModel = builder.build()

    companion object {
        @JvmStatic
        fun a(context: Context, styleRes: Int, overlayRes: Int): n_2 =
            n_2(ShapeAppearanceModel.builder(context, styleRes, overlayRes))
    }
}
