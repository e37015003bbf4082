package app.media

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever

/**
 * Points a media extractor or a metadata retriever at a video source (a file descriptor or a
 * buffer, depending on the implementation) before a frame is decoded from it.
 */
interface SourceInitializer {
    fun initExtractor(extractor: MediaExtractor, source: Any?)

    fun initRetriever(retriever: MediaMetadataRetriever, source: Any?)
}
