// Stand-in for a newer Glide's resource-Uri loader factory (absent from Glide 4.12) under its obfuscated name; only the library's own code (the registry setup c_2.j) builds that case.
package g6

import android.content.Context
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

class z_2<T : Any, D : Any>(@JvmField val a: Context, @JvmField val b: Int) : ModelLoaderFactory<T, D> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<T, D> = NoLoader()

    override fun teardown() {}
}
