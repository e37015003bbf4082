/*
 * Bundles many small interfaces into one class whose constructor value, type, is read only by e,
 * which compares two version numbers from eb.c_2 in one of two ways. The other overrides give
 * fixed answers: new or recycled bitmaps, no-op callbacks, methods that throw, JSON settings
 * turned into ee.b_2 with defaults, java.util.logging output sent to Android Log under the tag
 * EventBus, and trimming of repeated stack frames. The companion builds a type 11 instance, a
 * MovieDetailActivity intent, and dj.l values from hex or UTF-8 text.
 */
package app.crash

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.util.Log
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase
import com.lorrovia.yatha.activities.MovieDetailActivity
import com.lorrovia.yatha.model.LastWatchContentVO
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.util.HashMap
import java.util.NoSuchElementException
import java.util.logging.Level
import org.json.JSONObject

open class AppBridge(val type: Int) :
    x1.b_2,
    x6.a_2,
    com.google.android.gms.common.api.internal.t,
    d6.a_2, e6.a_2,
    ca.n0_2, eb.d_2, ee.f_2,
    e1.d_2, fe.a_2, AutoMigrationSpec,
    fj.h_2, g6.t, h9.m, i8.l, ca.s0_2 {

    override fun r() {
    }

    override fun a(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        // Allocates a new bitmap on each call, as m does, while c recycles any bitmap handed to
        // it.
        return Bitmap.createBitmap(width, height, config)
    }

    override fun c(bitmap: Bitmap) {
        bitmap.recycle()
    }

    override fun f(key: a6.h_2): File? {
        return null
    }

    /**
     * Throws the error it receives, so this method never returns a value.
     */
    override fun d(error: e1.c_2): Any? {
        throw error
    }

    override fun g(): Long {
        throw NoSuchElementException()
    }

    override fun m(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun n(key: a6.h_2, writer: a0.d_2) {
    }

    /**
     * With type 17, a nonzero first value gives c = -1, and c is set to 1 only when that value is
     * 0 and the second lookup, made with true, is nonzero. For a = 3 the result is -1; for a = 0
     * and b = 5 it is 1.
     */
    override fun e(context: Context, moduleId: String, versions: eb.c_2): b8.n_2 {
        when (type) {
            17 -> {
                val result = b8.n_2()
                result.a = versions.h(context, moduleId)
                if (result.a != 0) {
                    result.c = -1
                } else {
                    result.b = versions.c(context, moduleId, true)
                    if (result.b != 0) {
                        result.c = 1
                    }
                }
                return result
            }

            else -> {
                val result = b8.n_2()
                result.a = versions.h(context, moduleId)

                // The second lookup passes false when a is nonzero and true when it is 0, and
                // either answer is stored in b.
                val remoteVersion: Int
                if (result.a != 0) {
                    remoteVersion = versions.c(context, moduleId, false)
                    result.b = remoteVersion
                } else {
                    remoteVersion = versions.c(context, moduleId, true)
                    result.b = remoteVersion
                }

                val installedVersion = result.a
                // Both zero gives 0. Otherwise a tie or a larger installedVersion gives -1, so 4
                // vs 2 and 2 vs 2 give -1, while 0 vs 3 gives 1.
                if (installedVersion == 0 && remoteVersion == 0) {
                    result.c = 0
                    return result
                }
                result.c = if (installedVersion >= remoteVersion) -1 else 1
                return result
            }
        }
    }

    override fun t() {
    }

    override fun k(uri: Uri, input: ca.o_2): Any {
        // Only the first line of the stream is read. An empty stream makes readLine return null,
        // and that null is passed on to M.
        return ea.i0_2.M(BufferedReader(InputStreamReader(input)).readLine())
    }

    override fun j() {
        // The outer lock lets only one caller load at a time, so later callers see j set and
        // return without calling a() again. The inner lock guards j and k. If a() throws, j stays
        // false and the next call loads again.
        synchronized(ea.b_2.h_3) {
            val lock = ea.b_2.i
            synchronized(lock) {
                if (ea.b_2.j) {
                    return
                }
            }
            val loadedValue = ea.b_2.a()
            synchronized(lock) {
                ea.b_2.k = loadedValue
                ea.b_2.j = true
            }
        }
    }

    override fun q(value: i8.s_2) {
    }

    override fun C(id: Int, trackType: Int): i8.v_2 {
        return i8.i_2()
    }

    override fun s(factory: g6.y_2): g6.s_2 {
        return g6.a0_2(
            factory.a(g6.i_2::class.java, InputStream::class.java),
            1
        )
    }

    override fun p(clock: u8.x_2, json: JSONObject): ee.b_2 {
        json.optInt("settings_version", 0)
        // Missing keys fall back to these defaults: cache 3600, upload rate 10.0, backoff base 1.2
        // and step 60.
        val cacheDuration = json.optInt("cache_duration", 3600)
        val uploadRate =
            json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val backoffBase =
            json.optDouble("on_demand_backoff_base", 1.2)
        val backoffStep =
            json.optInt("on_demand_backoff_step_duration_seconds", 60)
        val sessionData = if (json.has("session")) {
            d4.m(
                json.getJSONObject("session").optInt("max_custom_exception_events", 8)
            )
        } else {
            // An empty JSONObject makes optInt return 8, the same value a session object without
            // the key would give.
            d4.m(
                JSONObject().optInt("max_custom_exception_events", 8)
            )
        }

        // getJSONObject throws JSONException if features is absent, unlike the opt lookups around
        // it. Inside it, collect_reports defaults to true and the other two flags to false.
        val features = json.getJSONObject("features")
        val featureFlags =
            c6.j_2(
                features.optBoolean("collect_reports", true),
                features.optBoolean("collect_anrs", false),
                features.optBoolean("collect_build_ids", false)
            )

        val expiresAt =
            if (json.has("expires_at")) json.optLong("expires_at") else (cacheDuration * 1000L) + System.currentTimeMillis()
        return ee.b_2(expiresAt, sessionData, featureFlags, uploadRate, backoffBase, backoffStep)
    }

    override fun w() {
    }

    override fun h(): Long {
        throw NoSuchElementException()
    }

    override fun i(): Any {
        return c6.e0_2()
    }

    override fun next(): Boolean {
        return false
    }

    override fun o(value: Int) {
    }

    override fun A(level: Level, message: String?, throwable: Throwable?) {
        // OFF is never logged. A null message prints as the text null, and a null throwable adds
        // an empty stack trace string.
        if (level !== Level.OFF) {
            Log.println(toAndroidPriority(level), "EventBus", message + "\n" + Log.getStackTraceString(throwable))
        }
    }

    override fun b(level: Level, message: String) {
        if (level !== Level.OFF) {
            Log.println(toAndroidPriority(level), "EventBus", message)
        }
    }

    /**
     * Collapses back-to-back repeats of a frame sequence. A frame last seen at first starts a
     * candidate pattern of length i - first, which is accepted only if the next patternLength
     * frames exist and equal those from first. Each accepted repeat is copied while matchCount is
     * below 10 and then skipped as a whole. An unmatched frame is copied and resets the count.
     * Twelve identical frames give ten, and the input array itself comes back when nothing was
     * dropped.
     */
    override fun l(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        val seen = HashMap<StackTraceElement, Int>()
        val result = arrayOfNulls<StackTraceElement>(elements.size)
        var index = 0
        var matchCount = 1
        var i = 0
        while (i < elements.size) {
            val stackTraceElement = elements[i]
            val first = seen[stackTraceElement]
            var nextIndex = i
            var matched = false
            if (first != null) {
                val patternLength = i - first
                if (i + patternLength <= elements.size) {
                    var offset = 0
                    while (offset < patternLength && elements[first + offset] == elements[i + offset]) {
                        offset++
                    }
                    if (offset >= patternLength) {
                        // Keep at most 10 copies of a repeating frame sequence
                        if (matchCount < 10) {
                            System.arraycopy(elements, i, result, index, patternLength)
                            index += patternLength
                            matchCount++
                        }
                        // Minus one because i advances to nextIndex + 1 below, which lands just
                        // past the repeat.
                        nextIndex = i + patternLength - 1
                        matched = true
                    }
                }
            }
            if (!matched) {
                result[index] = elements[i]
                index++
                matchCount = 1
            }
            // Only the frame that starts each step is recorded; frames inside a skipped repeat
            // keep their older index.
            seen[stackTraceElement] = i
            i = nextIndex + 1
        }
        @Suppress("UNCHECKED_CAST")
        val out = result.copyOf(index) as Array<StackTraceElement>
        return if (index < elements.size) out else elements
    }

    public override fun onPostMigrate(db: SupportSQLiteDatabase) {
        // This must run before the update below, which makes last_enqueue_time nonzero; in the
        // reverse order, the newly stamped rows would also get period_count = 1.
        db.execSQL("UPDATE workspec SET period_count = 1 WHERE last_enqueue_time <> 0 AND interval_duration <> 0")
        val values = ContentValues(1)
        values.put("last_enqueue_time", System.currentTimeMillis())
        // Stamps the current time on periodic rows with no enqueue time. 3 is
        // SQLiteDatabase.CONFLICT_FAIL.
        db.update(
            "WorkSpec",
            3,
            values, "last_enqueue_time = 0 AND interval_duration <> 0 ", arrayOf<Any>()
        )
    }

    companion object {

        fun createCalendarItemStyle(context: Context, styleResId: Int): AppBridge {
            if (styleResId == 0) {
                throw IllegalArgumentException("Cannot create a CalendarItemStyle with a styleResId of 0")
            }
            val array = context.obtainStyledAttributes(styleResId, qb.a_2.y)
            // Rect takes left, top, right and bottom, filled here from attribute indexes 0, 2, 1
            // and 3, each 0 when unset.
            val insets = Rect(
                array.getDimensionPixelOffset(0, 0),
                array.getDimensionPixelOffset(2, 0),
                array.getDimensionPixelOffset(1, 0),
                array.getDimensionPixelOffset(3, 0)
            )
            id.b_2.i(context, array, 4)
            id.b_2.i(context, array, 9)
            id.b_2.i(context, array, 7)
            array.getDimensionPixelSize(8, 0)
            tc.n_2.a(context, array.getResourceId(5, 0), array.getResourceId(6, 0)).a()
            // This must come after the last read, since the typed array cannot be used once
            // recycled. The insets survive in the Rect.
            array.recycle()
            // Type 11 sends e on this instance down the general branch rather than the type 17
            // one.
            val style = AppBridge(11)
            o3.c_2.e(insets.left)
            o3.c_2.e(insets.top)
            o3.c_2.e(insets.right)
            o3.c_2.e(insets.bottom)
            return style
        }

        private fun toAndroidPriority(level: Level): Int {
            // Standard levels map this way: FINER and FINEST to VERBOSE, FINE and CONFIG to DEBUG,
            // INFO to INFO, WARNING to WARN, and SEVERE to ERROR.
            val i: Int = level.intValue()
            if (i < 800) {
                if (i < 500) {
                    return Log.VERBOSE
                }
                return Log.DEBUG
            }
            if (i < 900) {
                return Log.INFO
            }
            if (i < 1000) {
                return Log.WARN
            }
            return Log.ERROR
        }

        fun createMovieDetailIntent(
            context: Context,
            movieId: Int,
            lastWatchContentVO: LastWatchContentVO? = null,
            isDetail: Boolean = false,
            fromPartner: Boolean = false
        ): Intent {
            val intent = Intent(context, MovieDetailActivity::class.java)
            intent.putExtra("movie_id", movieId)
            // The last-watch object is added as a Gson JSON string only when it is non-null, and
            // GOING_TO_HOME is always false.
            lastWatchContentVO?.let {
                intent.putExtra("DETAIL_LAST_WATCH", Gson().toJson(it))
            }
            intent.putExtra("DETAIL_SEARCH", isDetail)
            intent.putExtra("FROM_PARTNER", fromPartner)
            intent.putExtra("GOING_TO_HOME", false)
            return intent
        }

        public fun decodeHex(hex: String): dj.l {
            if (hex.length % 2 != 0) {
                throw IllegalArgumentException("Unexpected hex string: $hex")
            }

            val result = ByteArray(hex.length / 2)
            for (i in result.indices) {
                // Byte i combines characters 2i and 2i + 1: the first one's value is shifted four
                // bits left and added to the second's, so six characters give three bytes.
                val d1 = ej.b_2.a(hex[i * 2]) shl 4
                val d2 = ej.b_2.a(hex[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
            }
            return dj.l(result)
        }

        public fun encodeUtf8(str: String): dj.l {
            val data = str.toByteArray(Charsets.UTF_8)
            return dj.l(data).apply {
                // Keeps the source string in c alongside its UTF-8 bytes.
                c = str
            }
        }
    }


}
