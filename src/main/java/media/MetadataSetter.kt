package media

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever

/**
 * Points a media extractor or a metadata retriever at an asset's video before a frame is decoded
 * from it.
 */
interface MetadataSetter {
    fun setExtractorSource(mExtractor: MediaExtractor, p1: Any?)

    fun setRetrieverSource(retriever: MediaMetadataRetriever, filePath: Any?)
}
