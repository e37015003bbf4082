// Stand-in for a media library internal under its obfuscated name (its spherical-video projection decoder, merged into com.bumptech.glide.c_2.M); only the library's own code builds that case.
package ga

/** A projection mesh made of sub-meshes. */
class e_2(@JvmField val a: Array<ea.e0_2?>)
