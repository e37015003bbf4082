// Stand-in for the RTSP header map of a media library, reached by the decompiled dispatcher
// app.ui2.TaskRunnable kind 7; only the library's own code builds that case.
package rtsp

import headerbuilder.HeadersBuilder

class Headers(builder: HeadersBuilder) {
    /** Header values by canonical name, in insertion order. */
    class Values(@JvmField val map: Map<String, List<String>>) {
        fun get(name: String): List<String> = map[name] ?: emptyList()
    }

    @JvmField val values = Values(LinkedHashMap(builder.map))

    /** The first value of [name], or null. */
    fun get(name: String): String? = values.get(canonicalName(name)).firstOrNull()

    companion object {
        @JvmStatic fun canonicalName(name: String): String =
            name.split('-').joinToString("-") { it.lowercase().replaceFirstChar(Char::uppercaseChar) }
                .replace("Cseq", "CSeq").replace("Www", "WWW").replace("Rtp", "RTP")
    }
}
