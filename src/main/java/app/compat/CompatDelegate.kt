/*
 * Wraps one object in a single field and works as whichever helper that object needs: a
 * visible-item finder over a RecyclerView layout manager, a window-insets listener for an
 * AppBarLayout, callbacks for a UCropActivity crop view, a preferences store that clears itself
 * after a restore, or a holder for a GestureDetector or accessibility collection info. Every
 * method casts delegate to its own type, so only the methods that match the constructor used can
 * be called. The four find*Position methods all call findOneVisibleChild and differ only in scan
 * direction and visibility flags. The preferences constructor reads the store and clear wipes it,
 * both under the instance lock.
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
import com.yalantis.ucrop.UCropActivity
import com.yalantis.ucrop.view.GestureCropImageView

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Locale
import java.util.Objects

import n2.s_2

import q.r0_2

import ra.i_2

import app.ui.coroutine.t
import app.ui.coroutine.v1_2

import ug.e_2

import kd.b_2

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
             * Set once by the primary constructor. A method whose cast type does not match the
             * stored object throws ClassCastException, and the `!!` casts throw on a null
             * delegate.
             */
            @JvmField
            public val delegate: Any?

            init {
                this.delegate = delegate
            }

            /**
             * Only the layout manager is stored; the RecyclerView argument is not kept.
             */
            public constructor(
                view: RecyclerView,
                layoutManager: androidx.recyclerview.widget.a_2,
            ) : this(layoutManager)

            /**
             * Stores a new empty ArrayList as the delegate.
             */
            public constructor() : this(ArrayList<Any?>())

            /**
             * Delegates to a private (mode 0) preferences file. The no-backup marker decides
             * whether that store must be wiped.
             */
            public constructor(context: Context) : this(
                context.getSharedPreferences("com.google.android.gms.appid", 0),
            ) {
                val appDir: File = ContextCompat.getNoBackupFilesDir(context)
                val markerFile: File = File(
                    appDir,
                    "com.google.android.gms.appid-no-backup",
                )
                // A new marker file next to existing preferences means the data was restored from a backup
                if (!markerFile.exists()) {
                    try {
                        // The store is cleared only when the marker is created by this call and
                        // the preferences already hold entries, so a fresh install with empty
                        // preferences keeps nothing to clear. An IOException is only logged, and
                        // only when debug logging is enabled for the tag.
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

            /**
             * The GestureDetector is built with a null handler and becomes the delegate.
             */
            public constructor(context: Context, listener: GestureHandler) : this(
                GestureDetector(context, listener, null),
            )

            /**
             * Returns the position of the first child that lies completely inside the visible range,
             * or -1 if there is none.
             */
            public fun findFirstVisibleItemPosition(): Int {
                // Scans forward from index 0 up to the exclusive bound G(), accepting only fully
                // visible children. When G() is 0 the loop never runs and the result is -1.
                val child: View? = findOneVisibleChild(
                    0,
                    (delegate as androidx.recyclerview.widget.a_2?)!!.G(),
                    true,
                    false,
                )
                return if (child == null) -1 else RecyclerView.N(
                    child,
                )
            }

            /**
             * Returns the position of the first child that is at least partially visible, or -1 if
             * there is none.
             */
            public fun findFirstCompletelyVisibleItemPosition(): Int {
                // Scans forward with completelyVisible false, so the first child that overlaps the
                // range at all is returned.
                val child: View? = findOneVisibleChild(
                    0,
                    (delegate as androidx.recyclerview.widget.a_2?)!!.G(),
                    false,
                    true,
                )
                return if (child == null) -1 else RecyclerView.N(
                    child,
                )
            }

            /**
             * Returns the position of the last child that lies completely inside the visible range,
             * or -1 if there is none.
             */
            public fun findLastVisibleItemPosition(): Int {
                // Scans backward from G() - 1 down to the exclusive bound -1. If G() is 0 the
                // start equals the bound, so nothing is scanned and the result is -1.
                val child: View? = findOneVisibleChild(
                    (delegate as androidx.recyclerview.widget.a_2?)!!.G() - 1,
                    -1,
                    true,
                    false,
                )
                return if (child == null) -1 else RecyclerView.N(
                    child,
                )
            }

            /**
             * Returns the position of the last child that is at least partially visible, or -1 if
             * there is none.
             */
            public fun findLastCompletelyVisibleItemPosition(): Int {
                // Scans backward and returns the first overlapping child, whether or not it is
                // fully inside the range.
                val child: View? = findOneVisibleChild(
                    (delegate as androidx.recyclerview.widget.a_2?)!!.G() - 1,
                    -1,
                    false,
                    true,
                )
                return if (child == null) -1 else RecyclerView.N(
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
                (delegate as androidx.recyclerview.widget.a_2?)!!

                // The helper is built with 1 or 0 depending on p(). Its j() and g() then give the
                // range that children are tested against.
                val helper: s_2 = if ((delegate as androidx.recyclerview.widget.a_2?)!!.p()) {
                    s_2(delegate as androidx.recyclerview.widget.a_2?, 1)
                } else {
                    s_2(delegate as androidx.recyclerview.widget.a_2?, 0)
                }
                val start: Int = helper.j()
                val end: Int = helper.g()
                // toIndex is exclusive and the step follows its side of fromIndex. If toIndex
                // equals fromIndex the loop body is skipped and null is returned.
                val next = if (toIndex > fromIndex) 1 else -1
                var partiallyVisible: View? = null
                var i = fromIndex
                while (i != toIndex) {
                    val child: View? = (delegate as androidx.recyclerview.widget.a_2?)!!.F(i)
                    val childStart: Int = helper.e(child)
                    val childEnd: Int = helper.b(child)

                    // Only children that overlap the visible range count.
                    if (childStart < end && childEnd > start) {
                        if (completelyVisible) {
                            // Worked example: with start 0 and end 100, a child spanning 90 to 150
                            // overlaps but is not inside, so it can only become the fallback. A
                            // child spanning 10 to 60 is returned at once.
                            if (childStart >= start && childEnd <= end) {
                                return child
                            } else if (acceptPartiallyVisible && partiallyVisible == null) {
                                // Only the first partial match in scan order is kept, so the
                                // fallback is the one nearest fromIndex.
                                partiallyVisible = child
                            }
                        } else {
                            return child
                        }
                    }
                    i += next
                }
                return partiallyVisible
            }

            /**
             * Insets are stored only when the bar fits system windows; otherwise null is stored.
             */
            public override fun z(v: View?, insets: v1_2): v1_2? {
                val appBarLayout = delegate as AppBarLayout
                val newInsets: v1_2? = if (appBarLayout.fitsSystemWindows) insets else null
                // Objects.equals handles null on either side. Receiving the same insets again
                // skips the redraw-flag update and the relayout.
                if (!Objects.equals(appBarLayout.g, newInsets)) {
                    appBarLayout.g = newInsets
                    // Drawing is enabled only when H is set and the top inset is positive.
                    appBarLayout.setWillNotDraw(!(appBarLayout.H != null && appBarLayout.topInset > 0))
                    appBarLayout.requestLayout()
                }
                // The incoming insets are always returned unchanged, whatever was stored.
                return insets
            }

            /**
             * Asks the crop image view to fit the image back inside the crop bounds.
             */
            public override fun a() {
                (delegate as UCropActivity).x.setImageToWrapCropBounds(true)
            }

            /**
             * Forwards the bundle to the b_2 delegate together with two fixed string keys.
             */
            public override fun w(paramBundle: Bundle?) {
                (delegate as b_2).a(paramBundle, "clx", "_ae")
            }

            public override fun b(i: Float) {
                val cropImageView: GestureCropImageView = (delegate as UCropActivity).x
                // The raw value is scaled before rotating. For example, an input of 84 rotates by
                // 2 degrees about the crop rectangle's centre.
                val angle = i / 42.0f
                val cropRect: RectF = cropImageView.C
                val centerX = cropRect.centerX()
                val centerY = cropRect.centerY()
                val matrix: Matrix = cropImageView.g
                // A zero step leaves the matrix untouched and skips the label update.
                if (angle != 0.0f) {
                    matrix.postRotate(angle, centerX, centerY)
                    cropImageView.setImageMatrix(matrix)
                    val listener: e_2? = cropImageView.t
                    if (listener != null) {
                        val values: FloatArray = cropImageView.f
                        matrix.getValues(values)
                        val skewY = values[1].toDouble()
                        matrix.getValues(values)
                        // Current rotation of the matrix in degrees
                        val currentAngle = (-(Math.atan2(skewY, values[0].toDouble()) * 57.29577951308232)).toFloat()
                        val angleText: TextView? = ((listener as i_2).b as UCropActivity).G
                        if (angleText != null) {
                            angleText.setText(String.format(Locale.getDefault(), "%.1f\u00b0", currentAngle))
                        }
                    }
                }
            }

            public override fun d(i: Int) {
            }

            /**
             * Calls f() on the crop image view of the UCropActivity delegate.
             */
            public override fun A() {
                (delegate as UCropActivity).x.f()
            }

            public override fun c(i: Int) {
            }

            public override fun e(dX: Int, dY: Float) {
            }

            /**
             * Uses the same lock as the emptiness check in the context constructor. commit writes
             * synchronously before returning.
             */
            private fun clear() {
                synchronized(this) { (delegate as SharedPreferences?)!!.edit().clear().commit() }
            }

            /**
             * Wraps an accessibility CollectionInfo built with the hierarchical flag set to false.
             */
            public companion object {
                @JvmStatic
                public fun obtainCollectionInfo(
                    rowCount: Int,
                    columnCount: Int,
                    selectionMode: Int,
                ): CompatDelegate {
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
