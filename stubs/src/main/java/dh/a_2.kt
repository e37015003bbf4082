// Stand-in for a newer Glide's resource-id -> Drawable loader factory (absent from Glide 4.12) under its obfuscated name; only the library's own code (the registry setup c_2.j) builds that case.
package dh

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

class a_2<T : Any>(@JvmField val a: Context, @JvmField val b: Boolean) : ModelLoaderFactory<T, Drawable> {
    override fun build(multiFactory: MultiModelLoaderFactory) = g6.NoLoader<T, Drawable>()

    override fun teardown() {}
}
