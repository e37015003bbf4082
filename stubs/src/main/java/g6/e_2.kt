// Stand-in for a newer Glide's resource-Uri/resource-id loader factory (absent from Glide 4.12) under its obfuscated name; only the library's own code (the registry setup c_2.j) builds that case.
package g6

import android.content.Context
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

class e_2<T : Any, D : Any>(@JvmField val a: Context, @JvmField val b: Int) : ModelLoaderFactory<T, D> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<T, D> = NoLoader()

    override fun teardown() {}
}

/** A loader that handles no model, so Glide falls through to the next registered one. */
class NoLoader<T : Any, D : Any> : ModelLoader<T, D> {
    override fun buildLoadData(model: T, width: Int, height: Int, options: Options): ModelLoader.LoadData<D>? = null

    override fun handles(model: T): Boolean = false
}
