// Stand-in for Glide's animated-image Drawable decoder (a newer Glide's, absent from Glide 4.12) under its obfuscated name; only the library's own code (the registry setup c_2.j) builds that case.
package l6

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource

/** Declines every source, so Glide 4.12 falls through to its own decoders. */
class a_2<T : Any>(@JvmField val a: Any?, @JvmField val b: Int) : ResourceDecoder<T, Drawable> {
    override fun handles(source: T, options: Options): Boolean = false

    override fun decode(source: T, width: Int, height: Int, options: Options): Resource<Drawable>? = null
}
