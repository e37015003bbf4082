/*
 * Keeps two untyped slots, first and second, plus an integer kind, and reuses one class for many
 * unrelated roles: each constructor stores a particular pair of objects and each method casts the
 * slots back to the types that role expects. The roles cover lazy binding inflation, Room
 * preference reads and writes, a class-pair registry, action-mode callback forwarding, resource
 * string lookup, view-pager paging, media track setup, codec creation, caption outputs,
 * Reed-Solomon encoding, cue lookup and task continuations. No method except then() checks kind,
 * so a method must only be called on an instance built by the constructor that stored the types it
 * casts to; anything else fails with a ClassCastException or NullPointerException. Some methods
 * write back into the slots (inflateBinding, a(), failAll, reset), so the slots are shared mutable
 * state across calls.
 */
package app.shared

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.graphics.drawable.BitmapDrawable
import android.media.MediaCodec
import android.net.Uri
import android.os.BaseBundle
import android.os.Bundle
import android.os.HandlerThread
import android.text.TextUtils
import android.util.Log
import android.util.SparseIntArray
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.ViewGroup
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.viewpager.widget.ViewPager
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.Preference
import app.support.p0
import app.support.v1_2
import ca.s0_2
import com.lorrovia.yatha.R
import com.google.android.gms.common.internal.g0_2
import com.google.android.gms.internal.firebase_auth_api.zzae
import com.google.android.gms.internal.firebase_auth_api.zzahk
import com.google.android.gms.internal.firebase_auth_api.zzv
import com.google.android.gms.internal.measurement.zzo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaTasksClient
import ea.i0_2
import ed.e1_2
import ed.m0_2
import ed.v_2
import app.ui2.h1_2
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Arrays
import java.util.Collections
import k.q_2
import k.y_2
import l9.p_2
import m9.c0_2
import m9.f0_2
import m9.s_2
import m9.t
import m9.w_2
import app.shared.e_2
import app.shared.f_2
import p.z_2
import app.ui.coroutine.q0_2
import app.ui.coroutine.u0_2

class ObjectHolder : cc.h_2, s0_2, a6.o_2, p_2, zzo, ng.b_2, Continuation<Any?, Any?>, u8.i_2, q9.f_2 {


    /**
     * Contents depend on the constructor; inflateBinding, a() and reset() overwrite it after
     * construction.
     */
    var first: Any? = null
    var second: Any? = null
    /**
     * Fixed by each constructor; only then() reads it, and it only separates the value 19 from
     * every other value.
     */
    val kind: Int

    /**
     * The Char only selects this overload; both slots stay null.
     */
    constructor(marker: Char, kind: Int) {
        this.kind = kind
    }

    constructor(kind: Int, second: Any?, first: Any?) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    /**
     * On the first call invokes the factory in second with a LayoutInflater from the fragment's
     * context, caches the result in first and returns it; later calls return the cached object
     * without inflating again. property is not used. Needs the yh.l constructor (kind 1) so that
     * second holds the factory.
     */
    fun inflateBinding(thisRef: Any?, property: di.m): Any? {
        val fragment = thisRef as androidx.fragment.app.i0_2
        val binding = first as a3.a_2?
        if (binding == null) {
            val factory = second as yh.l
            val inflater = LayoutInflater.from(fragment.context)
            first = factory.invoke(inflater) as a3.a_2
            return first
        } else {
            return binding
        }
    }

    /**
     * The Boolean only selects this overload; j() and m() use it with kind 7 to pair a parser with
     * an optional list.
     */
    constructor(first: Any?, second: Any?, kind: Int, marker: Boolean) {
        this.first = first
        this.second = second
        this.kind = kind
    }


    /**
     * setTransactionSuccessful is reached only when insert returns normally, and endTransaction in
     * finally then commits, or rolls back if insert threw. Needs the WorkDatabase constructor,
     * whose second wraps the same database.
     */
    fun insertPreference(preference: Preference) {
        val b = first as RoomDatabase
        b.assertNotSuspendingTransaction();
        b.beginTransaction()
        try {
            (second as hg.c_2).insert(preference)
            b.setTransactionSuccessful()
        } finally {
            b.endTransaction()
        }
    }

    /**
     * kind 0: first holds the database that insertPreference and getLongValue query, second the
     * insert helper built on that same database.
     */
    constructor(database: WorkDatabase) {
        this.kind = 0
        this.first = database;
        this.second = hg.c_2(database, 2)
    }

    /**
     * kind 21: second gets one empty output slot per format; createCaptionTracks fills slot i from
     * format i.
     */
    constructor(formats: List<*>) {
        this.kind = 21
        this.first = formats;
        this.second = arrayOfNulls<i8.v_2>(formats.size)
    }

    /**
     * kind 5: second becomes the package name that owns the given resource, so getStringResource
     * looks names up in that package rather than in the caller's package.
     */
    constructor(context: Context) {
        this.kind = 5;
        g0_2.g(context)
        val resources = context.resources
        this.first = resources
        this.second = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
    }

    /**
     * kind 1: first stays null until inflateBinding caches the binding there.
     */
    constructor(factory: yh.l) {
        this.kind = 1;
        this.second = factory
    }

    /**
     * kind 18: the pager in second backs l(), isEmpty(), getCount(), c(), e(), i() and a().
     */
    constructor(pager: ViewPager) {
        this.kind = 18
        this.second = pager
    }

    /**
     * kind 26: seeds the generator cache with the polynomial built from coefficients {1} at index
     * 0, which encode extends one degree at a time.
     */
    constructor(field: wf.a_2) {
        this.kind = 26
        this.first = field
        val generators = ArrayList<Any?>()
        this.second = generators
        generators.add(wf.b_2(field, intArrayOf(1)))
    }

    /**
     * kind 14: second holds the client used by setupTracks and onPaused.
     */
    constructor(client: m9.n_2) {
        this.kind = 14
        this.second = client
        this.first = i0_2.m(null)
    }


    /**
     * Appends s to the ordered key list only once and returns the list mapped to s, creating and
     * storing an empty list on the first request, so repeated calls hand back the same list.
     * Synchronized on this together with findMatchingHandlers. Needs the kind 20 constructor with
     * a Byte marker.
     */
    @Synchronized
    fun getOrCreateList(s: String): List<Any?>? {
        if (!(first as ArrayList<String>).contains(s)) {
            (first as ArrayList<String>).add(s)
        }
        var l: List<Any?>? = (second as HashMap<String, List<Any?>?>)[s]
        if (l == null) {
            l = ArrayList()
            (second as HashMap<String, List<Any?>?>)[s] = l
        }
        return l
    }

    @Synchronized
    fun findMatchingHandlers(cls1: Class<*>, cls2: Class<*>): ArrayList<Any?> {
        val arrayList = ArrayList<Any?>()
        for (i in ((first as ArrayList<*>))) {
            val list = (second as HashMap<String, List<*>>)[i as String] ?: continue
            for (r in list) {
                val r2 = r as r6.d_2
                if (r2.a.isAssignableFrom(cls1) && cls2.isAssignableFrom(r2.b)) {
                    if (!arrayList.contains(r2.b)) {
                        arrayList.add(r2.b)
                    }
                }
            }
        }

        return arrayList
    }


    /**
     * Forwards the destroy call to the wrapped callback, then works on the state object in second:
     * removes the c.H callbacks from the decor view when c.G is set, and when c.F is set calls b()
     * on the previous c.I and stores a new c.I built from c.F with 0.0f and q_2(this, 2). c.E is
     * cleared and u0.f0_2.c runs on c.L before c.I() is called.
     */
    fun onDestroyActionMode(mode: o.a_2) {
        val wrapper = first as hg.h_2
        (wrapper.a as ActionMode.Callback).onDestroyActionMode(wrapper.e(mode))
        val c = second as y_2
        if (c.G != null) {
            val win = c.v.decorView
            win.removeCallbacks(c.H)
        }
        if (c.F != null) {
            val u = c.I
            u?.b()
            val animator: u0_2 = q0_2.a(c.F)
            animator.a(0.0f)
            c.I = animator
            animator.d(q_2(this, 2))
        }
        c.E = null
        val group: ViewGroup = c.L
        u0.f0_2.c(group)
        c.I()
    }

    /**
     * A wrapped Menu is built once per framework menu and cached in the wrapper's map d, so
     * repeated prepare calls pass the callback the same wrapped object. The return value is the
     * callback's own result.
     */
    fun onPrepareActionMode(mode: o.a_2, menu: Menu): Boolean {
        val group: ViewGroup = (second as y_2).L
        u0.f0_2.c(group)
        val wrapper = first as hg.h_2
        val callback = wrapper.a as ActionMode.Callback
        val actionMode = wrapper.e(mode)
        val menus = wrapper.d as x.k_2
        var wrappedMenu = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = z_2(wrapper.b as Context, menu as p.k_2)
            menus.put(menu, wrappedMenu)
        }
        return callback.onPrepareActionMode(actionMode, wrappedMenu)
    }


    /**
     * kind 23: when a string resource with the looked-up name exists (non-zero id), first gets a
     * fixed platform name and second the version read from that resource. Otherwise, when an asset
     * file with the tested path can be opened, first gets the other platform name and second stays
     * null. A failed open or a missing asset manager leaves both slots null.
     */
    constructor(holder: f_2) {
        this.kind = 23
        val context = holder.a as Context
        val d: Int = wd.g_2.d(context, "com.google.firebase.crashlytics.unity_version", "string")

        if (d != 0) {
            this.first = "Unity"
            val unityVersion = context.resources.getString(d)
            this.second = unityVersion
            val unsuffixedLoggerInfo = a0.a_2.n("Unity Editor version is: ", unityVersion)
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", unsuffixedLoggerInfo, null)
            }
        } else if (context.assets != null) {
            var inputStream: InputStream? = null
            try {
                inputStream = context.assets.open("flutter_assets/NOTICES.Z")
                // The stream is opened only to test that the asset exists and is closed at once.
                inputStream?.close()
                this.first = "Flutter"
                this.second = null
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Development platform is: Flutter", null)
                }
            } catch (ignored: IOException) {
                this.first = null
                this.second = null
            }
        } else {
            this.first = null
            this.second = null
        }

    }

    /**
     * kind 24: two holders built from the same priority with indices 0 and 1; b() takes one
     * HandlerThread from each.
     */
    constructor(threadPriority: Int) {
        this.kind = 24
        this.first = u8.b_2(threadPriority, 0)
        this.second = u8.b_2(threadPriority, 1)
    }

    /**
     * Each of these four lookups locks on the plain object in second, so they never run at the
     * same time on one instance. They need the c4.c_2 constructor (kind 9), which puts the store
     * they read into first.
     */
    fun containsWorkSpec(workId: e_2): Boolean {
        synchronized(this.second!!) {
            return ((this.first as c4.c_2).b as LinkedHashMap<Any?, Any?>).containsKey(workId)
        }
    }

    fun getWorkInfoById(workId: e_2): g3.s_2? {
        var h: g3.s_2?
        synchronized( this.second!!) {
            h = (this.first as c4.c_2).V(workId)
        }
        return h
    }

    fun getWorkSpecsByName(workSpecId: String): List<*> {
        var l: List<*>
        synchronized(this.second!!) {

            l = (this.first as c4.c_2).S(workSpecId)
        }
        return l
    }

    fun getWorkSpec(id: e_2): g3.s_2? {
        var s: g3.s_2?
        synchronized(this.second!!) {
            s = (first as c4.c_2).R(id)
        }
        return s
    }

    /**
     * kind 9: second is a fresh object that serves only as the lock for the lookups above.
     */
    constructor(tokens: c4.c_2) {
        this.kind = 9
        this.first = tokens
        this.second = Any()
    }

    /**
     * The Byte only selects this overload. kind 10 prepares the set used by failAll, 16 the sparse
     * arrays used by clear, 20 the list and map used by the registry methods, and any other value
     * two immutable empty lists.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
        if (kind == 10) {
            this.first = HashSet<Any>()
        } else if (kind == 16) {
            this.first = SparseIntArray()
            this.second = SparseIntArray()
        } else if (kind != 20) {
            first = Collections.EMPTY_LIST
            second = Collections.EMPTY_LIST
        } else {
            first = ArrayList<Any>()
            second = HashMap<Any, Any>()
        }
    }

    /**
     * Clears only the array in first; the array in second keeps its entries.
     */
    fun clear() {
        (this.first as SparseIntArray).clear()
    }

    fun reset() {
        this.first = null
        this.second = null
    }

    /**
     * True only when the pager has an adapter whose b() is above 0; with no adapter the count is
     * taken as 0, so this returns false.
     */
    override fun l(): Boolean {
        val p: ViewPager = second as ViewPager
        val adapter: b3.a_2? = p.adapter
        return (if (adapter != null) adapter.b() else 0) > 0
    }

    /**
     * second is dropped first. The list is taken from the set before pending.clear() empties it,
     * and then each entry gets j(e, 1) when thrownByDrm is true, otherwise j(e, 3).
     */
    fun failAll(e: Exception, thrownByDrm: Boolean) {
        this.second = null
        val pending = this.first as HashSet<Any?>
        val l = m0_2.i(pending)
        pending.clear()
        val listIterator = l.listIterator(0)
        while (listIterator.hasNext()) {
            (listIterator.next() as h8.c_2).j(e, if (thrownByDrm) 1 else 3)
        }
    }

    /**
     * True only when a pager and an adapter are both present and b() is 0. With no pager or no
     * adapter it returns false, and so does l(), so the two are not opposites.
     */
    override fun isEmpty(): Boolean {
        val d: ViewPager? = this.second as ViewPager?
        if (d != null) {
            val adapter: b3.a_2? = d.adapter
            if (adapter != null && adapter.b() == 0) {
                return true
            }
        }
        return false
    }

    companion object {
        // Counts the groups of groupSize needed for count items, plus one when the last group is (nearly) full.
        @JvmStatic
        fun countGroups(count: Int, groupSize: Int): Int {
            // For groupSize 1 or more, position stays between 0 and groupSize - 1, so the result
            // is count / groupSize: count 5, groupSize 2 moves position 1,0,1,0,1 and returns 2.
            // The extra one is only added when groupSize is 0 or less: count 3, groupSize 0 counts
            // 3 groups, ends at position 1, and returns 4.
            var groups = 0
            var position = 0
            for (item in 0 until count) {
                position++
                if (position == groupSize) {
                    position = 0
                    groups++
                } else if (position > groupSize) {
                    position = 1
                    groups++
                }
            }
            if (position + 1 > groupSize) {
                return groups + 1
            }
            return groups
        }
    }

    /**
     * getIdentifier returns 0 when no string of that name exists in the stored package, and that
     * case yields null instead of an exception from getString.
     */
    fun getStringResource(forName: String): String? {
        val str = this.second as String
        val res = this.first as Resources
        val identifier: Int = res.getIdentifier(forName, "string", str)
        return if (identifier == 0) null else res.getString(identifier)
    }

    /**
     * A pager without an adapter reports 0 pages.
     */
    override fun getCount(): Int {
        val p: ViewPager = this.second as ViewPager
        val adapter: b3.a_2? = p.adapter
        if (adapter != null) {
            return adapter.b()
        }
        return 0
    }

    /**
     * Reads the session's range attribute, falling back to c0_2.c when it is absent, and builds a
     * w_2 track for every media description whose encoding is one of the listed names. A range
     * parse error, or no track kept, is reported through the client's a.N and returns before any
     * track is registered. Otherwise every track is added to t.e and started with b.f, the
     * duration and the x/y flags are set from the range, t() is called, and client.y is set to
     * true last.
     */
    fun setupTracks(response: f_2) {
        val oVar: m9.n_2 = this.second as m9.n_2
        var range = c0_2.c
        val sdp: String? = (response.b as f0_2).a.get("range") as String?
        if (sdp != null) {
            try {
                range = c0_2.a(sdp)
            } catch (e: v1_2) {
                oVar.a.N("SDP format error.", e)
                return
            }

        }
        val requestUri: Uri = oVar.r
        val listener: c4.c_2 = oVar.a
        v_2.d(4, "initialCapacity")

        var tracks = arrayOfNulls<Any>(4)
        var i: Int = 0;
        var i2 = 0

        while (true) {
            val mediaDescriptions: e1_2 = (response.b as f0_2).b
            if (i >= mediaDescriptions.d) {
                break
            }
            val c = mediaDescriptions.get(i) as m9.c_2
            val encoding: String = id.b_2.F(c.j.b)
            var code = -1;
            // Only these exact strings match; any other encoding leaves code at -1, and the when
            // below then skips that description.
            when (encoding) {
                "MPEG4-GENERIC" -> code = 0
                "L8" -> code = 1
                "AC3" -> code = 2
                "AMR" -> code = 3
                "L16" -> code = 4
                "VP8" -> code = 5
                "VP9" -> code = 6
                "H264" -> code = 7
                "H265" -> code = 8
                "OPUS" -> code = 9
                "PCMA" -> code = 10
                "PCMU" -> code = 11
                "MP4A-LATM" -> code = 12
                "AMR-WB" -> code = 13
                "MP4V-ES" -> code = 14
                "H263-1998" -> code = 15
                "H263-2000" -> code = 16
            }
            when (code) {
                0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16 -> {
                    val track = w_2(response.a as m9.o_2, c, requestUri)
                    // i counts descriptions read and i2 counts tracks kept; when the array is full
                    // it is copied to the length ed.f0_2.e gives for the current size and the
                    // needed size.
                    val newSize = i2 + 1
                    if (tracks.size < newSize) {
                        tracks = Arrays.copyOf(tracks, ed.f0_2.e(tracks.size, newSize))
                    }
                    tracks[i2] = track
                    i2 = newSize
                }
            }

            i++
        }

        val playableTracks: e1_2 = m0_2.h(i2, tracks)
        if (playableTracks.isEmpty()) {
            listener.N("No playable track.", null)
            return
        }
        // The duration is end b minus start a; x and y always get opposite values, chosen by
        // whether b equals the constant -9223372036854775807.
        val b: Long = range.b
        val tVar2: t = listener.b as t
        // Each track gets its index in playableTracks, in the same order as they are added to t.e.
        for (index in 0 until playableTracks.d) {
            val track = playableTracks.get(index) as w_2
            val sVar = s_2(tVar2, track, index, tVar2.r)
            tVar2.e.add(sVar)
            val loadable: m9.f_2 = sVar.a.b
            sVar.b.f(loadable, tVar2.c, 0)
        }
        val tVar = tVar2.g.b as m9.v_2
        tVar.w = i0_2.J(b - range.a)
        tVar.x = b != -9223372036854775807L
        tVar.y = b == -9223372036854775807L
        tVar.z = false
        tVar.t()

        oVar.y = true
    }

    /**
     * Passes the check client.x == 2 to ea.b_2.l, then sets x to 1 and clears A. If B holds a
     * position other than the constant -9223372036854775807, it is converted by i0_2.V and passed
     * to client.z.
     */
    fun onPaused() {
        val client = second as m9.n_2
        ea.b_2.l(client.x == 2)
        client.x = 1
        client.A = false
        val pendingPosition = client.B
        if (pendingPosition != -9223372036854775807L) {
            client.z(i0_2.V(pendingPosition))
        }
    }

    @Throws(IOException::class)
    override fun k(uri: Uri, o: ca.o_2): Any {
        val b = this.first as s0_2
        val mark: e9.a_2 = b.k(uri, o) as e9.a_2
        val l: List<*>? = this.second as List<*>?

        if (l == null || l.isEmpty()) {
            return mark
        }

        return mark.a(l) as e9.a_2
    }

    /**
     * j() and m() wrap the parser from the factory in first together with the same list, so every
     * parser they create applies that list too.
     */
    override fun j(playlist: l9.l, previousPlaylist: l9.i_2): s0_2 {
        return ObjectHolder((first as p_2).j(playlist, previousPlaylist), second as List<*>?, 7, false)
    }

    override fun m(): s0_2 {
        return ObjectHolder((first as p_2).m(), second as List<*>?, 7, false)
    }


    @Throws(IOException::class)
    override fun b(h: u8.h_2): ca.t {
        val a: String = h.a.a
        var cVar: ca.t? = null
        var mediaCodec: MediaCodec? = null
        try {
            ea.b_2.c(("createCodec:$a"));
            mediaCodec = MediaCodec.createByCodecName(a)
            cVar = ca.t(mediaCodec, (this.first as u8.b_2).get() as HandlerThread, (this.second as u8.b_2).get() as HandlerThread)
            ea.b_2.u()
            ca.t.b(cVar, h.b, h.d, h.e)
            return cVar
        } catch (e: Exception) {
            if (cVar == null) {
                mediaCodec?.release()
            } else {
                cVar.a()
            }
            throw e
        }
    }

    /**
     * For each stored format, takes an output from extractorOutput for track c0.d with type 3 and
     * passes ea.b_2.g the check that the MIME type is one of the two caption types. A format with
     * no id a takes c0.e instead. The copied fields go onto a new builder, and the output is
     * stored at the same index, so second[i] always matches first[i].
     */
    fun createCaptionTracks(extractorOutput: i8.l, c0: s8.c0_2) {
        val outputs = this.second as Array<i8.v_2?>
        for (index in 0 until outputs.size) {
            c0.a()
            c0.b()
            val output: i8.v_2 = extractorOutput.C(c0.d, 3)
            val format = (this.first as List<*>)[index] as b8.q0_2
            val v_: String? = format.v
            val z = "application/cea-608" == v_ || "application/cea-708" == v_
            ea.b_2.g(
                "Invalid closed caption MIME type provided: $v_",
                z
            )
            var s = format.a
            if (s == null) {
                c0.b()
                s = c0.e
            }
            val formatBuilder = p0()
            formatBuilder.a = s
            formatBuilder.k = v_
            formatBuilder.d = format.d
            formatBuilder.c = format.c
            formatBuilder.C = format.N
            formatBuilder.m = format.x
            h.e_2.A(formatBuilder, output)
            outputs[index] = output
        }
    }

    // Reed-Solomon: replaces the last ecBytes entries with the error correction codewords.
    fun encode(toEncode: IntArray, ecBytes: Int) {
        val gf = first as wf.a_2
        // Both sizes must be positive: an array of 10 with ecBytes 4 leaves dataBytes 6, while
        // ecBytes 10 fails.
        if (ecBytes == 0) {
            throw IllegalArgumentException("No error correction bytes")
        }
        val dataBytes = toEncode.size - ecBytes
        if (dataBytes <= 0) {
            throw IllegalArgumentException("No data bytes provided")
        }
        val generators = second as ArrayList<Any?>
        // Grows the cache up to index ecBytes. Each new entry is the previous one multiplied by a
        // two-term factor whose second coefficient is read from gf.a at degree - 1 + gf.f, so
        // starting from {1} entry d has degree d. Later calls reuse the entries already built.
        if (ecBytes >= generators.size) {
            var lastGenerator = h.e_2.l(1, generators) as wf.b_2
            for (degree in generators.size..ecBytes) {
                var factor = IntArray(2)
                factor[0] = 1
                factor[1] = gf.a[degree - 1 + gf.f]
                if (factor[0] == 0) {
                    var firstNonZero = 1
                    while (firstNonZero < 2 && factor[firstNonZero] == 0) {
                        firstNonZero++
                    }
                    if (firstNonZero == 2) {
                        factor = intArrayOf(0)
                    } else {
                        val length = 2 - firstNonZero
                        val trimmed = IntArray(length)
                        System.arraycopy(factor, firstNonZero, trimmed, 0, length)
                        factor = trimmed
                    }
                }
                val lastField = lastGenerator.a
                if (lastField != gf) {
                    throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
                }
                val lastCoefficients = lastGenerator.b
                // A zero leading coefficient in either operand gives lastField.c. Otherwise every
                // pair of coefficients is multiplied with lastField.a and folded into product[i +
                // j] with XOR.
                if (lastCoefficients[0] == 0 || factor[0] == 0) {
                    lastGenerator = lastField.c
                } else {
                    val length = lastCoefficients.size
                    val factorLength = factor.size
                    val product = IntArray(length + factorLength - 1)
                    for (i in 0 until length) {
                        val coefficient = lastCoefficients[i]
                        for (j in 0 until factorLength) {
                            product[i + j] = product[i + j] xor lastField.a(coefficient, factor[j])
                        }
                    }
                    lastGenerator = wf.b_2(lastField, product)
                }
                generators.add(lastGenerator)
            }
        }
        val generator = generators[ecBytes] as wf.b_2
        // Strips leading zeros from the data part and keeps a single 0 when all are zero; for
        // example {0, 0, 5, 7} becomes {5, 7}.
        var info = IntArray(dataBytes)
        System.arraycopy(toEncode, 0, info, 0, dataBytes)
        if (dataBytes == 0) {
            throw IllegalArgumentException()
        }
        if (dataBytes > 1 && info[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < dataBytes && info[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == dataBytes) {
                info = intArrayOf(0)
            } else {
                val length = dataBytes - firstNonZero
                val trimmed = IntArray(length)
                System.arraycopy(info, firstNonZero, trimmed, 0, length)
                info = trimmed
            }
        }
        if (ecBytes < 0) {
            throw IllegalArgumentException()
        }
        val infoLength = info.size
        // Moves the data ecBytes places up: the coefficients stay at the front and ecBytes zeros
        // follow, with each kept value first passed through gf.a(x, 1).
        val shifted = IntArray(infoLength + ecBytes)
        for (i in 0 until infoLength) {
            shifted[i] = gf.a(info[i], 1)
        }
        var remainder = wf.b_2(gf, shifted)
        val generatorField = generator.a
        val generatorCoefficients = generator.b
        val sameField = gf == generatorField
        val zero = gf.c
        if (!sameField) {
            throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
        }
        if (generatorCoefficients[0] == 0) {
            throw IllegalArgumentException("Divide by 0")
        }
        val generatorDegree = generator.b()
        val leadingTerm = generatorCoefficients[generatorCoefficients.size - 1 - generatorDegree]
        if (leadingTerm == 0) {
            throw ArithmeticException()
        }
        // The inverse of the generator's leading coefficient, read from gf's tables; every
        // division step multiplies by it.
        val inverseLeadingTerm = gf.a[gf.d - gf.b[leadingTerm] - 1]
        var quotient = zero
        // Long division: each round scales the generator by the remainder's leading coefficient
        // times that inverse, pads it by the degree gap, and combines it into the remainder with
        // a(). It stops once the remainder's degree is below the generator's or its leading
        // coefficient is 0.
        while (true) {
            val remainderCoefficients = remainder.b
            if (remainder.b() < generator.b() || remainderCoefficients[0] == 0) {
                break
            }
            var degreeDifference = remainder.b() - generator.b()
            val remainderDegree = remainder.b()
            val scale = gf.a(remainderCoefficients[remainderCoefficients.size - 1 - remainderDegree], inverseLeadingTerm)
            val termField = generator.a
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val term: wf.b_2
            if (scale == 0) {
                term = termField.c
            } else {
                val length = generatorCoefficients.size
                val product = IntArray(length + degreeDifference)
                for (i in 0 until length) {
                    product[i] = termField.a(generatorCoefficients[i], scale)
                }
                term = wf.b_2(termField, product)
            }
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val monomial: wf.b_2
            if (scale == 0) {
                monomial = zero
            } else {
                degreeDifference++
                val monomialCoefficients = IntArray(degreeDifference)
                monomialCoefficients[0] = scale
                monomial = wf.b_2(gf, monomialCoefficients)
            }
            quotient = quotient.a(monomial)
            remainder = remainder.a(term)
        }
        // Only the remainder is used. It is right-aligned in the last ecBytes slots behind zero
        // padding: ecBytes 4 with a 3-coefficient remainder writes one 0 and then the three
        // values.
        val remainderCoefficients = arrayOf(quotient, remainder)[1].b
        val zeroCount = ecBytes - remainderCoefficients.size
        for (i in 0 until zeroCount) {
            toEncode[dataBytes + i] = 0
        }
        System.arraycopy(remainderCoefficients, 0, toEncode, dataBytes + zeroCount, remainderCoefficients.size)
    }

    /**
     * Returns null when no row has the key or its long_value is NULL. The cursor is closed and the
     * query released in finally, even when reading throws.
     */
    fun getLongValue(key: String): Long? {
        val query = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1)
        query.bindString(1, key)
        val database = this.first as RoomDatabase
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = DBUtil.query(database, query, false, null)
        try {
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Returns the index that i0_2.b gives for l, or -1 when that index lies past the end of the
     * times in second.
     */
    override fun d(l: Long): Int {
        val p0: LongArray = this.second as LongArray
        val i2: Int = i0_2.b(p0, l, false)
        if(i2 < p0.size) {
            return i2
        }

        return -1
    }

    /**
     * first and second are read at the same index: the entry in first at the position i0_2.e finds
     * in second comes back as a one-item list. A result of -1, or the shared q9.b_2.B entry, gives
     * an empty list.
     */
    override fun n(l: Long): List<*> {
        val p12: LongArray = this.second as LongArray
        val p0 = i0_2.e(p12, l, false)
        if (p0 != -1) {
            val cue = (this.first as Array<*>)[p0] as q9.b_2
            if (cue !== q9.b_2.B) {
                return Collections.singletonList(cue)
            }
        }
        return Collections.EMPTY_LIST
    }

    override fun t():Int {
        return (this.second as LongArray).size;
    }

    /**
     * Both bounds go to ea.b_2.h before indexing; a valid p0 runs from 0 to t() - 1.
     */
    override fun h(p0: Int):Long {
        val lArr:LongArray = this.second as LongArray
        ea.b_2.h(p0 >= 0)
        ea.b_2.h(p0 < lArr.size)
        return lArr[p0]
    }

    /**
     * Writes the bitmap of the drawable in o, paired with the object in first, to file through the
     * encoder in second, and returns that encoder's result.
     */
    override fun g(o: Any, file: File, l: a6.l): Boolean {
        return (this.second as j6.b_2).g(j6.d_2((((o as c6.f0_2).get() as BitmapDrawable).bitmap), first as d6.a_2), file, l)
    }

    /**
     * Returns TRANSFORMED whatever the options.
     */
    override fun f(l: a6.l): a6.c_2 {
        return a6.c_2.TRANSFORMED
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            // A failed input task becomes a failed task carrying its message. If zzae.zzc accepts
            // the key, or the key does not split into exactly four '/' parts with a non-empty
            // fourth part, a failed task is also returned. Otherwise the fourth part is passed to
            // Recaptcha.fetchTaskClient with the app's Application, and that task is stored in the
            // handler under the tenant string in first.
            19 -> {
                val task1: Task<RecaptchaTasksClient>
                if (!task.isSuccessful) {
                    val exception = task.exception
                    g0_2.g(exception)
                    val message: String? = exception!!.message
                    g0_2.g(message)
                    task1 = Tasks.forException(pd.o_2(message))
                } else {
                    val zzahk: zzahk = task.result as zzahk
                    val zza = zzahk.zza()
                    if (zzae.zzc(zza)) {
                        val s = a0.a_2.n("No Recaptcha Enterprise siteKey configured for tenant/project ", this.first as String)
                        task1 = Tasks.forException(pd.o_2(s))
                    } else {
                        val zza2: List<String> = zzv.zza('/').zza(zza as CharSequence)
                        // For example a key with parts a/b/c/d uses d; three or five parts give
                        // null and the invalid-format failure.
                        val str: String? = if (zza2.size != 4) null else zza2[3]
                        if (TextUtils.isEmpty(str)) {
                            val s2 = a0.a_2.n("Invalid siteKey format ", zza)
                            task1 = Tasks.forException(Exception(s2))
                        } else {
                            if (Log.isLoggable("RecaptchaHandler", 4)) {
                                Log.i("RecaptchaHandler", "Successfully obtained site key for tenant " + (this.first as String))
                            }
                            val firebaseApp = (this.second as c8.e_2).d as id.h_2
                            firebaseApp.a()
                            val application: Application = firebaseApp.a as Application
                            task1 = Recaptcha.fetchTaskClient(application, str!!)
                            val handler: c8.e_2 = (second as c8.e_2)
                            val m: String = this.first as String
                            // c and the map entry are written together while holding handler.a_3.
                            synchronized(handler.a_3) {
                                handler.c = zzahk
                                (handler.b as HashMap<String, Any?>).put(m, task1)
                            }
                        }
                    }
                }
                return task1
            }
            else -> {
                // Any other kind: when the successful result bundle has the google.messenger key,
                // the task from messaging.a(params) is chained after it; otherwise the input task
                // is returned unchanged.
                val messaging = this.first as sa.b_2
                val params = this.second as Bundle
                var task2: Task<*> = task
                if (task.isSuccessful) {
                    val result = task.result as BaseBundle?
                    if (result != null && result.containsKey("google.messenger")) {
                        task2 = messaging.a(params).onSuccessTask(sa.h_2.c, sa.d_2.d)
                    }
                }
                return task2
            }
        }
    }

    /**
     * Looks up the map for the scope name in first within second's e; a missing scope or a missing
     * qualified name gives null.
     */
    override fun zza(qualifiedName: String?): String? {
        val simpleTypeScope = (second as mb.e1_2).e.get(first as String) as Map<*, *>?

        return if (simpleTypeScope == null || !simpleTypeScope.containsKey(qualifiedName)) null else simpleTypeScope[qualifiedName] as String?
    }

    override fun c():Int {
        val p = second as ViewPager
        return p.getCurrentItem()
    }

    override fun e(index:Int):Unit {
        val p = second as ViewPager
        p.v(index)
    }

    /**
     * Removes the listener that a() registered, if any; first still holds the reference
     * afterwards.
     */
    override fun i():Unit {
        val b = first as h1_2?
        if (b != null) {
            val listeners = (second as ViewPager).d0
            listeners?.remove(b)
        }
    }

    /**
     * Keeps the new listener in first so that i() can later remove exactly this one from the
     * pager.
     */
    override fun a(onPageChangeListenerHelper: ng.f_2):Unit {
        val listener = h1_2(onPageChangeListenerHelper, 2)
        first = listener;
        (second as ViewPager).b(listener)
    }
}
