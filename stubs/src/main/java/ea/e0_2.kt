// Stand-in for a media library internal under its obfuscated name (its spherical-video projection decoder, merged into com.bumptech.glide.c_2.M); only the library's own code builds that case.
package ea

/** One sub-mesh: texture id, vertex positions (3 per vertex), texture coordinates (2 per vertex), draw mode. */
class e0_2(
    @JvmField val a: Int,
    @JvmField val b: FloatArray,
    @JvmField val c: FloatArray,
    @JvmField val d: Int,
)
