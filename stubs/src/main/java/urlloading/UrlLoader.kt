// Stand-in for a library internal (an image library's URL loader) reached by the decompiled dispatcher
// app.support.MultiPurposeAdapter; only the library's own code builds that case.
package urlloading

import caching.LoaderCache
import modelloading.DataLoader

/** Loads URLs, reusing parsed models from [cache]. */
class UrlLoader(@JvmField val cache: LoaderCache?) : DataLoader
