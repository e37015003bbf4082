/*
 * Wraps one untyped object and offers behaviour for whichever kind was stored: a RecyclerView
 * layout manager for visible-child lookups, shared preferences that are wiped after a restore from
 * backup, a GestureDetector, a list, or accessibility collection info. Every method casts the
 * stored object back to the type it needs, so a method called on an instance built around a
 * different kind of object fails with a cast or null error. The four find position methods all go
 * through findOneVisibleChild, which scans children along the scroll axis with an
 * OrientationHelper.
 */
package app.compat

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Locale
import java.util.Objects

import androidx.recyclerview.widget.OrientationHelper as s_2

import q.r0_2


import androidx.core.view.OnApplyWindowInsetsListener as t
import androidx.core.view.WindowInsetsCompat as v1_2



import androidx.core.content.ContextCompat

import app.shorts.GestureHandler

/**
 * Holds a single wrapped object; each constructor stores a different kind of delegate and
 * each method casts it back to the type it works with.
 */
public open class CompatDelegate public constructor(
    delegate: Any?,
) : vg.a_2, r0_2, t, ud.a_2, yb.a_2 {
            /**
             * The only state, set once in init and never reassigned, so the kind of object chosen
             * at construction decides which methods can be called.
             */
            @JvmField
            public val delegate: Any?

            init {
                this.delegate = delegate
            }

            /**
             * The view argument is not kept; only the layout manager is stored, and if it is null
             * every find method throws on its non-null assertion.
             */
            public constructor(
                view: RecyclerView,
                layoutManager: RecyclerView.LayoutManager?,
            ) : this(layoutManager)

            /**
             * Stores an empty mutable list; none of this class's methods read the delegate as a
             * list.
             */
            public constructor() : this(ArrayList<Any?>())

            /**
             * Opens the preferences in private mode (0), then uses a marker file in the no-backup
             * directory: that directory is not restored from backup, so a missing marker next to
             * non-empty preferences means restored data, which is then cleared.
             */
            public constructor(context: Context) : this(
                context.getSharedPreferences("com.google.android.gms.appid", 0),
            ) {
                // The directory is asserted non-null, so a null result throws here before any
                // marker check is made.
                val appDir: File = ContextCompat.getNoBackupFilesDir(context)!!
                val markerFile: File = File(
                    appDir,
                    "com.google.android.gms.appid-no-backup",
                )
                // A new marker file next to existing preferences means the data was restored from a backup
                if (!markerFile.exists()) {
                    try {
                        // The marker is created before the emptiness check, so the check runs only
                        // when this call actually created it; the check locks on this, the same
                        // lock clear() takes.
                        if (markerFile.createNewFile() &&
                            !synchronized(this) { (delegate as SharedPreferences?)!!.getAll().isEmpty() }
                        ) {
                            Log.i("FirebaseMessaging", "App restored, clearing state")
                            clear()
                        }
                    } catch (e: IOException) {
                        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                            Log.d(
                                "FirebaseMessaging",
                                "Error creating file in no backup dir: " + e.message,
                            )
                        }
                    }
                }
            }

            internal constructor(context: Context, listener: GestureHandler) : this(
                GestureDetector(context, listener, null),
            )

            /**
             * Returns the position of the first child that lies completely inside the visible range,
             * or -1 if there is none.
             */
            public fun findFirstCompletelyVisibleItemPosition(): Int {
                // Scans forward from child 0 up to childCount, taking only fully visible children
                // with no partial fallback, so when every child is clipped the result is -1.
                val child: View? = findOneVisibleChild(
                    0,
                    (delegate as RecyclerView.LayoutManager?)!!.childCount,
                    true,
                    false,
                )
                // getPosition turns the child view into its adapter position, which differs from
                // the child index once items have scrolled away.
                return if (child == null) -1 else (delegate as RecyclerView.LayoutManager).getPosition(
                    child,
                )
            }

            /**
             * Returns the position of the first child that is at least partially visible, or -1 if
             * there is none.
             */
            public fun findFirstVisibleItemPosition(): Int {
                // Forward scan that returns the first overlapping child; because completelyVisible
                // is false, the last flag has no effect here.
                val child: View? = findOneVisibleChild(
                    0,
                    (delegate as RecyclerView.LayoutManager?)!!.childCount,
                    false,
                    true,
                )
                return if (child == null) -1 else (delegate as RecyclerView.LayoutManager).getPosition(
                    child,
                )
            }

            /**
             * Returns the position of the last child that lies completely inside the visible range,
             * or -1 if there is none.
             */
            public fun findLastCompletelyVisibleItemPosition(): Int {
                // Scans backward; toIndex -1 is the exclusive stop, so with 5 children the indices
                // 4, 3, 2, 1, 0 are checked.
                val child: View? = findOneVisibleChild(
                    (delegate as RecyclerView.LayoutManager?)!!.childCount - 1,
                    -1,
                    true,
                    false,
                )
                return if (child == null) -1 else (delegate as RecyclerView.LayoutManager).getPosition(
                    child,
                )
            }

            /**
             * Returns the position of the last child that is at least partially visible, or -1 if
             * there is none.
             */
            public fun findLastVisibleItemPosition(): Int {
                // Backward scan returning the last child that overlaps the visible range at all.
                val child: View? = findOneVisibleChild(
                    (delegate as RecyclerView.LayoutManager?)!!.childCount - 1,
                    -1,
                    false,
                    true,
                )
                return if (child == null) -1 else (delegate as RecyclerView.LayoutManager).getPosition(
                    child,
                )
            }

            /**
             * Walks the children from fromIndex towards toIndex and returns the first one that overlaps
             * the visible range. If completelyVisible is set, only a fully visible child is returned
             * directly; a partially visible one is kept as fallback when acceptPartiallyVisible is set.
             */
            public fun findOneVisibleChild(
                fromIndex: Int,
                toIndex: Int,
                completelyVisible: Boolean,
                acceptPartiallyVisible: Boolean,
            ): View? {
                (delegate as RecyclerView.LayoutManager?)!!

                // A layout manager that scrolls both ways is measured on the vertical axis only.
                val helper: s_2 = if ((delegate as RecyclerView.LayoutManager?)!!.canScrollVertically()) {
                    s_2.createVerticalHelper(delegate as RecyclerView.LayoutManager?)
                } else {
                    s_2.createHorizontalHelper(delegate as RecyclerView.LayoutManager?)
                }
                // start and end bound the visible range inside the padding; child edges include
                // decorations and margins.
                val start: Int = helper.startAfterPadding
                val end: Int = helper.endAfterPadding
                // The step sign comes from the index order; when fromIndex equals toIndex the loop
                // is skipped and null is returned.
                val next = if (toIndex > fromIndex) 1 else -1
                var partiallyVisible: View? = null
                var i = fromIndex
                while (i != toIndex) {
                    val child: View? = (delegate as RecyclerView.LayoutManager?)!!.getChildAt(i)
                    val childStart: Int = helper.getDecoratedStart(child)
                    val childEnd: Int = helper.getDecoratedEnd(child)

                    // Only children that overlap the visible range count.
                    if (childStart < end && childEnd > start) {
                        if (completelyVisible) {
                            // Example with start 0 and end 1000: a child at 900 to 1100 overlaps
                            // but is clipped, so it can only be the fallback, while a child at -50
                            // to 0 fails the overlap test because its end is not past start.
                            if (childStart >= start && childEnd <= end) {
                                return child
                            } else if (acceptPartiallyVisible && partiallyVisible == null) {
                                partiallyVisible = child
                            }
                        } else {
                            return child
                        }
                    }
                    i += next
                }
                // Null when no fully visible child was found and no fallback was accepted or seen.
                return partiallyVisible
            }

            public override fun onApplyWindowInsets(v: View, insets: v1_2): v1_2 {
                error("Material Components's own lambda: runs only inside Material Components")
            }

            public override fun a() {
                error("uCrop's own lambda: runs only inside uCrop")
            }

            public override fun w(paramBundle: Bundle?) {
                error("Firebase Crashlytics's own lambda: runs only inside Firebase Crashlytics")
            }

            public override fun b(i: Float) {
                error("uCrop's own lambda: runs only inside uCrop")
            }

            public override fun d(i: Int) {
            }

            public override fun A() {
                error("uCrop's own lambda: runs only inside uCrop")
            }

            public override fun c(i: Int) {
            }

            public override fun e(dX: Int, dY: Float) {
            }

            private fun clear() {
                // commit writes synchronously on the calling thread; the lock on this matches the
                // emptiness check in the constructor.
                synchronized(this) { (delegate as SharedPreferences?)!!.edit().clear().commit() }
            }

            public companion object {
                @JvmStatic
                public fun obtainCollectionInfo(
                    rowCount: Int,
                    columnCount: Int,
                    selectionMode: Int,
                ): CompatDelegate {
                    // The collection info is obtained with hierarchical set to false and wrapped
                    // as the delegate of a new instance.
                    return CompatDelegate(
                        AccessibilityNodeInfo.CollectionInfo.obtain(
                            rowCount,
                            columnCount,
                            false,
                            selectionMode,
                        ),
                    )
                }
            }
        }
