// Stand-in for the RTSP header builder of a media library, reached by the decompiled dispatcher
// app.ui2.TaskRunnable kind 7; only the library's own code builds that case.
package headerbuilder

import rtsp.Headers

class HeadersBuilder(capacity: Int) {
    @JvmField val map = LinkedHashMap<String, MutableList<String>>(capacity)

    /** Starts with the headers every request carries. */
    constructor(userAgent: String?, sessionId: String?, cSeq: Int) : this(16) {
        add("User-Agent", userAgent ?: "")
        add("CSeq", cSeq.toString())
        if (sessionId != null) add("Session", sessionId)
    }

    fun add(name: String, value: String): HeadersBuilder {
        map.getOrPut(Headers.canonicalName(name.trim())) { ArrayList() }.add(value.trim())
        return this
    }

    /** Adds "Name: value" lines. */
    fun addAll(lines: List<String>): HeadersBuilder {
        for (line in lines) {
            val i = line.indexOf(':')
            if (i > 0) add(line.substring(0, i), line.substring(i + 1))
        }
        return this
    }
}
