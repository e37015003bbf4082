// Stand-in for the helper a newer Glide's animated-image decoder wraps (header parsers + array pool) under its obfuscated name; only the library's own code (the registry setup c_2.j) builds that case.
package o3

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool

class a_2(@JvmField val a: Int, @JvmField val b: List<ImageHeaderParser>, @JvmField val c: ArrayPool)
