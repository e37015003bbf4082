// Stand-in for a library internal (an image library's model-loader registry) reached by the decompiled dispatcher
// app.support.MultiPurposeAdapter; only the library's own code builds that case.
package modelloading

import android.content.res.AssetManager
import android.content.res.Resources
import com.bumptech.glide.load.data.DataFetcher
import java.io.InputStream

/** Builds a fetcher for one asset path. */
interface AssetFetcherSource {
    fun buildFetcher(a: AssetManager, s: String): DataFetcher<*>
}

/** Loads data for a model. */
interface DataLoader

/** Where loaders for other model types are looked up. */
open class LoaderRegistry

interface LoaderFactory {
    fun build(a: LoaderRegistry): DataLoader
}

fun interface StreamOpener {
    fun open(resources: Resources, id: Int): InputStream

    companion object {
        @JvmField val DEFAULT = StreamOpener { r, id -> r.openRawResource(id) }
    }
}

/** Loads from app assets ([kind] 0, through [fetchers]) or raw resources. */
class ResourceBackedLoader private constructor(
    @JvmField val kind: Int,
    @JvmField val assets: AssetManager?,
    @JvmField val fetchers: AssetFetcherSource?,
    @JvmField val resources: Resources?,
    @JvmField val opener: StreamOpener?,
) : DataLoader {
    constructor(kind: Int, assets: AssetManager, fetchers: AssetFetcherSource) : this(kind, assets, fetchers, null, null)
    constructor(resources: Resources, opener: StreamOpener) : this(1, null, null, resources, opener)
}
