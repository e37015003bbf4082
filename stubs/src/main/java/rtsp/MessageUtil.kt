// Stand-in for the RTSP message helpers of a media library, reached by the decompiled dispatcher
// app.ui2.TaskRunnable kind 7; only the library's own code builds that case.
package rtsp

import android.net.Uri
import parsing.ParsingException
import java.util.regex.Pattern

object MessageUtil {
    class UserInfo(@JvmField val username: String, @JvmField val password: String)
    class SessionHeader(@JvmField val id: String, @JvmField val timeoutMs: Long)
    class AuthInfo(@JvmField val scheme: Int, @JvmField val realm: String, @JvmField val nonce: String)

    @JvmField val RESPONSE_PATTERN: Pattern = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)")
    @JvmField val REQUEST_PATTERN: Pattern = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0")
    const val LINE_SEPARATOR = "\r\n"

    private val METHODS = arrayOf("", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE",
        "PLAY", "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN")

    /**
     * Method 0 gives an empty string here, while the library throws IllegalStateException for its
     * unset method.
     */
    @JvmStatic fun methodName(method: Int): String = METHODS.getOrElse(method) { throw IllegalStateException() }

    @JvmStatic fun parseMethod(name: String): Int {
        val i = METHODS.indexOf(name)
        require(i > 0) { name }
        return i
    }

    /** Methods listed in a Public header; an absent header lists none. */
    @JvmStatic fun parseMethods(header: String?): List<Int> =
        header?.split(",")?.map { parseMethod(it.trim()) } ?: emptyList()

    @JvmStatic fun parseSessionHeader(header: String): SessionHeader {
        val parts = header.split(";")
        val id = parts[0].trim()
        val timeout = parts.drop(1).map { it.trim() }.firstOrNull { it.startsWith("timeout=") }
            ?.substringAfter('=')?.toLongOrNull() ?: 60L
        if (id.isEmpty()) throw ParsingException.of(header, null)
        return SessionHeader(id, timeout * 1000)
    }

    @JvmStatic fun stripUserInfo(uri: Uri): Uri {
        val info = uri.encodedUserInfo ?: return uri
        return uri.buildUpon().encodedAuthority(uri.encodedAuthority!!.removePrefix("$info@")).build()
    }

    @JvmStatic fun parseUserInfo(uri: Uri): UserInfo? {
        val info = uri.userInfo ?: return null
        return UserInfo(info.substringBefore(':'), info.substringAfter(':', ""))
    }

    /** Scheme 1 is Basic, 2 is Digest. */
    @JvmStatic fun parseAuthenticationHeader(header: String): AuthInfo {
        val scheme = when {
            header.startsWith("Digest") -> 2
            header.startsWith("Basic") -> 1
            else -> throw ParsingException.of("Invalid WWW-Authenticate header $header", null)
        }
        fun field(name: String) = Regex("$name=\"([^\"]*)\"").find(header)?.groupValues?.get(1) ?: ""
        return AuthInfo(scheme, field("realm"), field("nonce"))
    }

    @JvmStatic fun serialize(request: Request): List<String> {
        val lines = ArrayList<String>()
        lines.add(methodName(request.method) + " " + request.uri + " RTSP/1.0")
        for ((name, values) in request.headers.values.map) for (v in values) lines.add("$name: $v")
        lines.add("")
        lines.add(request.body)
        return lines
    }
}

/** The Range header's start and end, in ms. */
class SessionTiming(@JvmField val startTimeMs: Long, @JvmField val durationMs: Long) {
    companion object {
        @JvmField val DEFAULT = SessionTiming(0L, -9223372036854775807L)

        @JvmStatic fun parse(header: String): SessionTiming {
            val m = Regex("npt=([\\d.]+|now)-([\\d.]*)").find(header)
                ?: throw ParsingException.of(header, null)
            val start = m.groupValues[1].let { if (it == "now") 0L else (it.toDouble() * 1000).toLong() }
            val end = m.groupValues[2].toDoubleOrNull()?.let { (it * 1000).toLong() - start }
            return SessionTiming(start, end ?: -9223372036854775807L)
        }
    }
}

/** One entry of an RTP-Info header. */
class TrackTiming(@JvmField val uri: Uri, @JvmField val sequenceNumber: Int, @JvmField val rtpTimestamp: Long)

object TrackTimingParser {
    @JvmStatic fun parse(base: Uri?, header: String): List<TrackTiming> = header.split(",").map { entry ->
        var url: String? = null
        var seq = -1
        var ts = -9223372036854775807L
        for (attr in entry.split(";")) {
            val key = attr.substringBefore('=').trim()
            val value = attr.substringAfter('=', "").trim()
            when (key) {
                "url" -> url = value
                "seq" -> seq = value.toInt()
                "rtptime" -> ts = value.toLong()
            }
        }
        val u = url ?: throw ParsingException.of(entry, null)
        // This appends url to base even when url is absolute, while the library uses an absolute
        // url as it stands.
        TrackTiming(if (base == null) Uri.parse(u) else base.buildUpon().appendEncodedPath(u).build(), seq, ts)
    }
}

/** The SDP body of a DESCRIBE response, as "type=value" lines. */
object DescriptionParser {
    /**
     * Lines not of the form letter, '=', value are dropped without error, and values stay raw
     * strings grouped by type letter, while the library parses the body into a session description
     * object.
     */
    @JvmStatic fun parse(body: String): Map<String, List<String>> =
        body.split(MessageUtil.LINE_SEPARATOR, "\n").filter { it.length > 2 && it[1] == '=' }
            .groupBy({ it.substring(0, 1) }, { it.substring(2) })
}
