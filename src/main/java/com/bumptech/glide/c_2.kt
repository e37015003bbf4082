/*
 * Gathers static helpers behind one abstract class: loading images into views with placeholder and
 * error drawables, building the side menu and gender lists, adjusting text view padding and line
 * spacing, copying and closing streams, binding SQLite arguments, parsing a mesh payload, and
 * building Glide's default Registry. The companion functions hold no state of their own. K reads
 * two SharedPreferences files and the top-level appContext, and L writes the chosen channel into a
 * static field of LiveChannelDetailActivity before returning the Intent. The close helper d
 * depends on a to attach a close failure to a primary throwable. Registry building in j depends on
 * call order, because an entry appended earlier for the same model and data types is tried before
 * later ones.
 */
package com.bumptech.glide


import android.content.Context
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Outline
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.icu.text.DecimalFormatSymbols
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.UserManager
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.ActionMode
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.gifdecoder.GifDecoder
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.data.InputStreamRewinder
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.bumptech.glide.load.model.AssetUriLoader
import com.bumptech.glide.load.model.ByteArrayLoader
import com.bumptech.glide.load.model.ByteBufferEncoder
import com.bumptech.glide.load.model.ByteBufferFileLoader
import com.bumptech.glide.load.model.DataUrlLoader
import com.bumptech.glide.load.model.FileLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.MediaStoreFileLoader
import com.bumptech.glide.load.model.ResourceLoader
import com.bumptech.glide.load.model.StreamEncoder
import com.bumptech.glide.load.model.StringLoader
import com.bumptech.glide.load.model.UnitModelLoader
import com.bumptech.glide.load.model.UriLoader
import com.bumptech.glide.load.model.UrlUriLoader
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import com.bumptech.glide.load.model.stream.MediaStoreImageThumbLoader
import com.bumptech.glide.load.model.stream.MediaStoreVideoThumbLoader
import com.bumptech.glide.load.model.stream.QMediaStoreUriLoader
import com.bumptech.glide.load.model.stream.UrlLoader
import com.bumptech.glide.load.resource.bitmap.BitmapDrawableDecoder
import com.bumptech.glide.load.resource.bitmap.BitmapDrawableEncoder
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder
import com.bumptech.glide.load.resource.bitmap.ByteBufferBitmapDecoder
import com.bumptech.glide.load.resource.bitmap.ByteBufferBitmapImageDecoderResourceDecoder
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.bitmap.ExifInterfaceImageHeaderParser
import com.bumptech.glide.load.resource.bitmap.InputStreamBitmapImageDecoderResourceDecoder
import com.bumptech.glide.load.resource.bitmap.ParcelFileDescriptorBitmapDecoder
import com.bumptech.glide.load.resource.bitmap.ResourceBitmapDecoder
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder
import com.bumptech.glide.load.resource.bitmap.UnitBitmapDecoder
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.load.resource.bytes.ByteBufferRewinder
import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder
import com.bumptech.glide.load.resource.drawable.UnitDrawableDecoder
import com.bumptech.glide.load.resource.file.FileDecoder
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.gif.GifDrawableEncoder
import com.bumptech.glide.load.resource.gif.GifFrameResourceDecoder
import com.bumptech.glide.load.resource.gif.StreamGifDecoder
import com.bumptech.glide.load.resource.transcode.BitmapBytesTranscoder
import com.bumptech.glide.load.resource.transcode.BitmapDrawableTranscoder
import com.bumptech.glide.load.resource.transcode.DrawableBytesTranscoder
import com.bumptech.glide.load.resource.transcode.GifDrawableBytesTranscoder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.LiveChannelDetailActivity
import com.lorrovia.yatha.model.GenderVO
import com.lorrovia.yatha.model.LiveChannelVO
import com.lorrovia.yatha.model.MenuItemVO
import de.hdodenhof.circleimageview.CircleImageView
import ea.e0_2
import ea.i0_2
import ea.x_2
import ea.y_2
import io.woong.shapedimageview.RoundImageView
import app.ui2.BaseActivity
import app.ui2.IntentFactory
import app.ui2.MediaIntentHelper
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.PrintWriter
import java.io.Serializable
import java.io.StringWriter
import java.net.URL
import java.nio.ByteBuffer
import java.util.Collections
import java.util.Locale
import java.util.zip.Inflater

abstract class c_2 {

    companion object {

        const val a = 0

        const val b = 0

        const val c = 0

        const val d = 0

        const val e = 0

        const val f = 0

        const val g = 0

        /**
         * Glide.with(view.context) ties the request to the lifecycle of that context, and
         * into(view) replaces any earlier request on the same view. The landscape default drawable
         * shows while loading and stays if the load fails.
         */
        @JvmStatic
        fun A(view: ImageView, url: String) {
            Glide.with(view.context).load(url)
                .placeholder(R.drawable.landscape_default)
                .error(R.drawable.landscape_default)
                .into(view)
        }

        /**
         * Works like A, except the caller chooses the drawable used for both the loading and the
         * failure state. placeholderResId must be a valid drawable resource, because Glide
         * resolves it when the request starts.
         */
        @JvmStatic
        fun B(view: ImageView, url: String, placeholderResId: Int) {
            Glide.with(view.context).load(url)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .into(view)
        }

        /**
         * Has the same body as B. D calls this method with the portrait default drawable.
         */
        @JvmStatic
        fun C(view: ImageView, url: String, placeholderResId: Int) {
            Glide.with(view.context).load(url)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .into(view)
        }

        /**
         * Uses the portrait default drawable as both placeholder and error image by delegating to
         * C.
         */
        @JvmStatic
        fun D(view: ImageView, url: String) {
            C(view, url, R.drawable.portrait_default)
        }

        /**
         * Has the same body as B and C. The caller's drawable covers both the loading and the
         * failure state.
         */
        @JvmStatic
        fun E(view: ImageView, url: String, placeholderResId: Int) {
            Glide.with(view.context).load(url)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .into(view)
        }

        /**
         * Converts the corner radius from dp to pixels and rounds the corners of a centre-cropped
         * image. The transform order matters: CenterCrop first fills the view's bounds, then
         * RoundedCorners rounds the edges of that cropped result, so the corners fall on the
         * visible edges.
         */
        @JvmStatic
        fun F(view: ImageView, url: String?, cornerDp: Int, placeholderResId: Int) {
            // Multiplying by density and truncating with toInt gives the pixel radius. For
            // example, 8 dp at density 2.75 gives 22.0, so 22 px, and 5 dp at density 1.5 gives
            // 7.5, which truncates to 7 px.
            val cornerPx = (cornerDp * view.resources.displayMetrics.density).toInt()
            val request = Glide.with(view.context).load(url)
            request.transform(CenterCrop(), RoundedCorners(cornerPx))
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .into(view)
        }

        /**
         * Byte is signed, so the comparison is true for -64 through 127. In unsigned terms it
         * returns false only for values 128 through 191 (-128 through -65 signed) and true for 0
         * through 127 and 192 through 255.
         */
        @JvmStatic
        fun G(input: Byte): Boolean {
            return input > -65
        }

        /**
         * The !! throws NullPointerException if no UserManager service is returned.
         * UserManager.isUserUnlocked returns true once the current user has unlocked the device
         * after boot, which is when credential-protected storage becomes readable.
         */
        @JvmStatic
        fun H(context: Context): Boolean {
            return context.getSystemService(UserManager::class.java)!!.isUserUnlocked
        }

        /**
         * Log.isLoggable checks the level configured for the tag, and the default threshold is
         * INFO. With that default this verbose message is dropped unless the tag's level is
         * lowered.
         */
        @JvmStatic
        fun I(message: String) {
            if (Log.isLoggable("InstallReferrerClient", Log.VERBOSE)) {
                Log.v("InstallReferrerClient", message)
            }
        }

        /**
         * WARN is above the default INFO threshold of Log.isLoggable, so this message is written
         * unless the tag's level is raised above WARN.
         */
        @JvmStatic
        fun J(message: String) {
            if (Log.isLoggable("InstallReferrerClient", Log.WARN)) {
                Log.w("InstallReferrerClient", message)
            }
        }

        /**
         * Builds the side menu in a fixed order, and each MenuItemVO carries a numeric id plus a
         * string and icon resource. Logged-out users with both visibility flags unset get packages
         * (10), subscription (13), language (4) and help (7). A logged-in user with every flag on
         * and partners visible gets profile (1), offline (12), preference (3), packages,
         * subscription, language, referral (6), help and logout (9). appContext must already be
         * set, or the !! calls throw.
         */
        @JvmStatic
        fun K(
            mContext: Context,
            isLoggedIn: Boolean,
            isPartnersVisible: Boolean
        ): ArrayList<MenuItemVO> {
            // The language choice lives in its own private preferences file, under the key
            // language_key, and "en" is the default when nothing is stored.
            val sharedPreferences = mContext.getSharedPreferences("YOUl@@K_LANGUAGE", Context.MODE_PRIVATE)
            val language = sharedPreferences.getString("language_key", "en")!!
            // The expression reduces to language == "my". For example, "my" gives true, while "en"
            // gives false and an unknown code such as "fr" also gives false.
            val isMM = !(language == "en" || language != "my")
            val resources = mContext.resources
            val menus = ArrayList<MenuItemVO>()

            if (isLoggedIn) {
                menus.add(
                    MenuItemVO(
                        1,
                        resources.getString(R.string.left_my_profile),
                        R.drawable.left_my_profile
                    )
                )

                // The offline entry shows only for logged-in users. A missing offline_show key
                // counts as true, and the entry passes isMM through mmMode, as the language entry
                // does.
                val preferences = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
                if (preferences.getBoolean("offline_show", true)) {
                    menus.add(
                        MenuItemVO(
                            12,
                            resources.getString(R.string.str_offline_watching),
                            R.drawable.offline_warching,
                            mmMode = isMM
                        )
                    )
                }

                menus.add(
                    MenuItemVO(
                        3,
                        resources.getString(R.string.str_my_preference),
                        R.drawable.left_my_preference
                    )
                )

            }

            // A missing package_visible key counts as true, so the packages entry appears unless
            // the flag is stored as false. This check runs whether or not the user is logged in.
            val allprefsbool = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
            if (allprefsbool.getBoolean("package_visible", true)) {
                menus.add(
                    MenuItemVO(
                        10,
                        resources.getString(R.string.str_packages),
                        R.drawable.left_packages
                    )
                )
            }

            // The same preferences file is fetched again for this flag. subscription_visible also
            // defaults to true when absent.
            val allprefsbool2 = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
            if (allprefsbool2.getBoolean("subscription_visible", true)) {
                menus.add(
                    MenuItemVO(
                        13,
                        resources.getString(R.string.str_subscription),
                        R.drawable.left_subscription
                    )
                )
            }


            // The language entry is added unconditionally, so every menu returned contains at
            // least this entry and the help entry.
            menus.add(
                MenuItemVO(
                    4,
                    resources.getString(R.string.left_language),
                    R.drawable.left_language,
                    mmMode = isMM
                )
            )

            // The referral entry needs both conditions. A logged-out user never sees it, even when
            // isPartnersVisible is true.
            if (isLoggedIn && isPartnersVisible) {
                menus.add(
                    MenuItemVO(
                        6,
                        resources.getString(R.string.left_share_referral_code),
                        R.drawable.left_share
                    )
                )
            }

            menus.add(
                MenuItemVO(
                    7,
                    resources.getString(R.string.left_help_support),
                    R.drawable.left_help_support
                )
            )

            // Logout is appended last, so for a logged-in user it always ends the list.
            if (isLoggedIn) {
                menus.add(
                    MenuItemVO(
                        9,
                        resources.getString(R.string.left_logout),
                        R.drawable.left_logout
                    )
                )
            }

            return menus
        }

        /**
         * The channel reaches the activity through a static field, not through an Intent extra, so
         * the field must be set before the Intent is started. A second call before the activity
         * reads the field overwrites it. The Intent carries no flags, so starting it from a
         * non-Activity context needs FLAG_ACTIVITY_NEW_TASK added by the caller.
         */
        @JvmStatic
        fun L(mContext: Context, channel: LiveChannelVO): Intent {
            LiveChannelDetailActivity.currentChannel = channel
            return Intent(mContext, LiveChannelDetailActivity::class.java)
        }

        /**
         * Reads the mesh boxes of a projection payload, inflating it first when it is compressed.
         */
        @JvmStatic
        fun M(input: y_2): ArrayList<ga.e_2>? {
            // The rest of the parse reads from source. It is the input itself for the uncompressed
            // case and a fresh y_2 filled by inflation for the compressed case.
            var source = input
            // Only a zero result from input.v() leads into parsing. Any other value falls through
            // to the final return null.
            if (input.v() == 0) {
                input.H(7)
                val encoding = input.h()
                // For this value the payload is inflated into a new y_2. Inflater(true) expects
                // raw deflate data with no zlib header or checksum.
                if (encoding == 1684433976) {
                    source = y_2()
                    val inflater = Inflater(true)
                    val inflated = try {
                        i0_2.F(input, source, inflater)
                    } finally {
                        inflater.end()
                    }
                    // When i0_2.F reports failure, nothing is parsed and the whole method returns
                    // null.
                    if (!inflated) {
                        return null
                    }
                } else if (encoding != 1918990112) {
                    return null
                }
                val meshes = ArrayList<ga.e_2>()
                var position = source.b
                val limit = source.c
                while (position < limit) {
                    // The box size is added to the box's start to find the next box. It must move
                    // strictly forward and stay within limit. For example, with position 40 a size
                    // of 0 gives 40 and is rejected, which prevents an endless loop. With a limit
                    // of 50, a size of 24 gives 64, which is also rejected.
                    val nextPosition = source.h() + position
                    if (nextPosition <= position || nextPosition > limit) {
                        return null
                    }
                    // Only boxes whose tag equals this constant are parsed. Other boxes are
                    // stepped over by jumping to nextPosition.
                    if (source.h() == 1835365224) {
                        val vertexCount = source.h()
                        // The labelled run block lets every bounds failure inside it return null
                        // from the block. The check after it then turns that null into a null
                        // result for the whole method.
                        val mesh: ga.e_2? = run parse@{
                            // The caps of 10000 vertices, 32000 coordinates and 128000 sub-mesh
                            // vertices bound the arrays allocated from payload counts. The largest
                            // coordinate array is 32000 × 5 = 160000 floats.
                            if (vertexCount > 10000) {
                                return@parse null
                            }
                            val vertices = FloatArray(vertexCount)
                            for (v in 0 until vertexCount) {
                                // Float.intBitsToFloat reinterprets the integer's bits as an IEEE
                                // 754 float, with no numeric conversion.
                                vertices[v] = java.lang.Float.intBitsToFloat(source.h())
                            }
                            val coordinateCount = source.h()
                            if (coordinateCount > 32000) {
                                return@parse null
                            }
                            val log2 = Math.log(2.0)
                            // Index width is ceil(log2(2 × vertexCount)), which leaves room for
                            // the sign that the zigzag step below folds in. For example, 100
                            // vertices give log2(200) ≈ 7.64, so 8.
                            val vertexIndexBits = Math.ceil(Math.log(vertexCount * 2.0) / log2).toInt()
                            val data = source.a
                            val bits = x_2(data, data.size)
                            bits.p(source.b * 8)
                            val coordinates = FloatArray(coordinateCount * 5)
                            // Each of the five components keeps its own running index, starting at
                            // 0. Every value read is a delta from the same component of the
                            // previous coordinate.
                            val previousIndices = IntArray(5)
                            var coordinatePosition = 0
                            for (coordinate in 0 until coordinateCount) {
                                for (component in 0 until 5) {
                                    val previousIndex = previousIndices[component]
                                    val encoded = bits.i(vertexIndexBits)
                                    // Zigzag decoding maps encoded 0, 1, 2, 3, 4 to 0, -1, 1, -2,
                                    // 2 before adding the previous index. For example, previous
                                    // index 7 and encoded 3 give 7 - 2 = 5.
                                    val index = ((encoded shr 1) xor -(encoded and 1)) + previousIndex
                                    // A decoded index outside 0 until vertexCount rejects the
                                    // whole payload rather than reading past the vertex array.
                                    if (index >= vertexCount || index < 0) {
                                        return@parse null
                                    }
                                    coordinates[coordinatePosition] = vertices[index]
                                    previousIndices[component] = index
                                    coordinatePosition++
                                }
                            }
                            // Adding 7 and clearing the low three bits rounds the value from
                            // bits.g() up to a multiple of 8. For example, 13 becomes 16, and 16
                            // stays 16.
                            bits.p((bits.g() + 7) and 7.inv())
                            val subMeshCount = bits.i(32)
                            val subMeshes = arrayOfNulls<e0_2>(subMeshCount)
                            for (subMesh in 0 until subMeshCount) {
                                val textureId = bits.i(8)
                                val mode = bits.i(8)
                                val vertexTotal = bits.i(32)
                                if (vertexTotal > 128000) {
                                    return@parse null
                                }
                                // This width depends only on coordinateCount, so each sub-mesh
                                // computes the same value. For example, 3000 coordinates give
                                // log2(6000) ≈ 12.55, so 13.
                                val coordinateIndexBits = Math.ceil(Math.log(coordinateCount * 2.0) / log2).toInt()
                                val positions = FloatArray(vertexTotal * 3)
                                val textureCoordinates = FloatArray(vertexTotal * 2)
                                // The running coordinate index restarts at 0 for each sub-mesh. It
                                // uses the same zigzag delta as above, but over coordinates rather
                                // than vertices.
                                var coordinateIndex = 0
                                for (vertex in 0 until vertexTotal) {
                                    val encoded = bits.i(coordinateIndexBits)
                                    coordinateIndex = ((encoded shr 1) xor -(encoded and 1)) + coordinateIndex
                                    if (coordinateIndex < 0 || coordinateIndex >= coordinateCount) {
                                        return@parse null
                                    }
                                    // Each coordinate holds five floats. The first three become
                                    // the vertex position and the last two become its texture
                                    // coordinates, so vertex v writes positions[3v..3v+2] and
                                    // textureCoordinates[2v..2v+1].
                                    val positionOffset = vertex * 3
                                    val coordinateOffset = coordinateIndex * 5
                                    positions[positionOffset] = coordinates[coordinateOffset]
                                    positions[positionOffset + 1] = coordinates[coordinateOffset + 1]
                                    positions[positionOffset + 2] = coordinates[coordinateOffset + 2]
                                    val textureOffset = vertex * 2
                                    textureCoordinates[textureOffset] = coordinates[coordinateOffset + 3]
                                    textureCoordinates[textureOffset + 1] = coordinates[coordinateOffset + 4]
                                }
                                // Each sub-mesh keeps the texture id and mode values read just
                                // before its vertex total.
                                subMeshes[subMesh] = e0_2(textureId, positions, textureCoordinates, mode)
                            }
                            ga.e_2(subMeshes)
                        }
                        if (mesh == null) {
                            return null
                        }
                        meshes.add(mesh)
                    }
                    // position follows nextPosition whether or not the box was parsed, so the loop
                    // advances box by box until it reaches limit.
                    source.G(nextPosition)
                    position = nextPosition
                }
                return meshes
            }
            // This is reached only when input.v() is non-zero.
            return null
        }

        @JvmStatic
        fun N(bundle: Bundle, key: String) {
            // Bundle keeps a null value, so containsKey(key) returns true afterwards, while
            // getString(key) returns null.
            bundle.putString(key, null)
        }

        @JvmStatic
        fun O(bundle: Bundle, key: String, value: Bundle) {
            bundle.putBundle(key, value)
        }

        @JvmStatic
        fun P(bundle: Bundle, key: String, value: String) {
            bundle.putString(key, value)
        }

        @JvmStatic
        fun Q(bundle: Bundle, key: String?, values: List<String>) {
            // putStringArrayList needs an ArrayList. A list that already is one is passed as is,
            // and any other list is copied into a new ArrayList first.
            bundle.putStringArrayList(key, if (values is ArrayList<String>) values else ArrayList(values))
        }

        /**
         * Sets the distance from the view's top to the first baseline.
         * Preconditions.checkArgumentNonnegative throws IllegalArgumentException for a negative
         * value.
         */
        @JvmStatic
        fun R(textView: TextView, paddingPx: Int) {
            androidx.core.util.Preconditions.checkArgumentNonnegative(paddingPx)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From API 28 the platform setter handles this directly.
                textView.firstBaselineToTopHeight = paddingPx
            } else {
                val paint = textView.getPaint()
                val ascent = paint.getFontMetricsInt()
                // The ascent is negative, and includeFontPadding selects the taller top metric
                // instead of ascent. The new top padding is paddingPx + a, so with top -30 and a
                // target of 40 the padding becomes 10.
                val a = if (textView.getIncludeFontPadding()) ascent.top else ascent.ascent
                // When the target does not exceed the font's own extent above the baseline, the
                // padding is left unchanged, so this path never reduces existing padding.
                if (paddingPx > Math.abs(a)) {
                    textView.setPadding(
                        textView.getPaddingLeft(),
                        paddingPx + a,
                        textView.getPaddingRight(),
                        textView.getPaddingBottom()
                    )
                }
            }
        }

        /**
         * Sets the distance from the last baseline to the view's bottom by adjusting only the
         * bottom padding. A negative value throws IllegalArgumentException.
         */
        @JvmStatic
        fun S(textView: TextView, paddingPx: Int) {
            androidx.core.util.Preconditions.checkArgumentNonnegative(paddingPx)
            val paint = textView.getPaint()
            val descent = paint.getFontMetricsInt()
            // The descent is positive, so the padding is paddingPx - d. For example, a descent of
            // 8 and a target of 20 give a bottom padding of 12. A target of 8 or less leaves the
            // padding unchanged.
            val d = if (textView.getIncludeFontPadding()) descent.bottom else descent.descent
            if (paddingPx > Math.abs(d)) {
                textView.setPadding(
                    textView.getPaddingLeft(),
                    textView.getPaddingTop(),
                    textView.getPaddingRight(),
                    paddingPx - d
                )
            }
        }

        /**
         * Makes the distance between baselines equal lineSpacingPx. A negative value throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun T(textView: TextView, lineSpacingPx: Int) {
            androidx.core.util.Preconditions.checkArgumentNonnegative(lineSpacingPx)
            // Paint.getFontMetricsInt(null) returns the font's recommended line spacing in pixels.
            val current = textView.getPaint().getFontMetricsInt(null)
            if (lineSpacingPx != current) {
                // The difference goes in as extra spacing with a multiplier of 1. For example, a
                // natural spacing of 20 and a target of 28 add 8, and a target of 16 adds -8. If
                // the target equals the natural spacing, the view's current spacing is kept.
                textView.setLineSpacing(
                    (lineSpacingPx - current).toFloat(),
                    1f
                )
            }
        }

        @JvmStatic
        fun U(outline: Outline, path: Path) {
            // From API 30 Outline.setPath accepts any path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                outline.setPath(path)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    // On API 29 setConvexPath throws IllegalArgumentException for a non-convex
                    // path. The exception is swallowed, and the outline keeps whatever it held
                    // before.
                    outline.setConvexPath(path)
                } catch (ignored: IllegalArgumentException) {
                }
            } else if (path.isConvex) {
                // Before API 29 only convex paths are set.
                outline.setConvexPath(path)
            }
        }

        /**
         * Renders the throwable's full stack trace, including causes and suppressed exceptions, as
         * one string.
         */
        @JvmStatic
        fun V(throwable: Throwable): String {
            val writer = StringWriter()
            val printWriter = PrintWriter(writer)
            throwable.printStackTrace(printWriter)
            // The flush pushes any text held in the PrintWriter into the StringWriter before it is
            // read.
            printWriter.flush()
            return writer.toString()
        }

        /**
         * Computes the axis-aligned bounds of interleaved x, y pairs. Each coordinate is rounded
         * to one decimal place first.
         */
        @JvmStatic
        fun W(points: FloatArray): RectF {
            // The bounds start inverted, at plus and minus infinity, so the first point sets all
            // four edges.
            val bounds = RectF(
                java.lang.Float.POSITIVE_INFINITY,
                java.lang.Float.POSITIVE_INFINITY,
                java.lang.Float.NEGATIVE_INFINITY,
                java.lang.Float.NEGATIVE_INFINITY
            )

            // Stepping i by 2 from 1 visits each complete pair, so a trailing unpaired value is
            // ignored.
            for (i in 1..<points.size step 2) {
                // Math.round(v × 10) / 10 rounds to one decimal. For example, 1.04 becomes 1.0 and
                // -1.06 becomes -1.1. For points [1.04, 2.0, 3.0, -1.06] the result is left 1.0,
                // top -1.1, right 3.0, bottom 2.0.
                var x = Math.round(points[i - 1] * 10f) / 10f
                var y = Math.round(points[i] * 10f) / 10f
                var left = bounds.left
                if (x < left) {
                    left = x
                }
                bounds.left = left
                var top = bounds.top
                if (y < top) {
                    top = y
                }
                bounds.top = top
                val right = bounds.right
                if (!(x > right)) {
                    x = right
                }
                bounds.right = x
                val bottom = bounds.bottom
                if (!(y > bottom)) {
                    y = bottom
                }
                bounds.bottom = y
            }

            // RectF.sort swaps inverted edges. For an empty array, left and top end at negative
            // infinity and right and bottom at positive infinity.
            bounds.sort()

            return bounds
        }

        @JvmStatic
        fun X(callback: ActionMode.Callback?): ActionMode.Callback? {
            error("AndroidX Core's own lambda: runs only inside AndroidX Core")
        }

        @JvmStatic
        fun Y(
            callback: ActionMode.Callback?,
            textView: TextView
        ): ActionMode.Callback? {
            // A null callback is returned unchanged. Otherwise TextViewCompat wraps the callback
            // for this text view.
            return if (callback != null) androidx.core.widget.TextViewCompat.wrapCustomSelectionActionModeCallback(textView, callback) else callback
        }

        @JvmStatic
        fun a(throwable: Throwable, suppressed: Throwable) {
            // Throwable.addSuppressed throws IllegalArgumentException when a throwable suppresses
            // itself, so identical references are skipped.
            if (throwable !== suppressed) {
                val jdkTarget: Int? = null

                if (jdkTarget != null && jdkTarget < 19) {
                    val addSuppessed: java.lang.reflect.Method? = null
                    if (addSuppessed != null) {
                        addSuppessed.invoke(throwable, suppressed)
                    }
                } else {
                    (throwable as java.lang.Throwable).addSuppressed(suppressed)
                }
            }
        }

        /**
         * Binds arguments in array order to SQLite's 1-based parameter indexes. For example,
         * [null, 5, "x"] gives bindNull(1), bindLong(2, 5) and bindString(3, "x"). A null array
         * binds nothing.
         */
        @JvmStatic
        fun b(statement: androidx.sqlite.db.SupportSQLiteProgram, bindArgs: Array<Any?>?) {
            if (bindArgs == null) {
                return
            }

            for (i in bindArgs.indices) {
                val index = i + 1
                when (val arg = bindArgs[i]) {
                    null -> statement.bindNull(index)
                    is ByteArray -> statement.bindBlob(index, arg)
                    is Float -> statement.bindDouble(index, arg.toDouble())
                    is Double -> statement.bindDouble(index, arg.toDouble())
                    is Long -> statement.bindLong(index, arg)
                    is Int -> statement.bindLong(index, arg.toLong())
                    is Short -> statement.bindLong(index, arg.toLong())
                    is Byte -> statement.bindLong(index, arg.toLong())
                    is String -> statement.bindString(index, arg)
                    is Boolean -> {
                        // SQLite has no boolean type, so true binds as 1 and false as 0. Float is
                        // widened to double, and Int, Short and Byte are widened to long.
                        statement.bindLong(index, (if (arg) 1 else 0).toLong())
                    }
                    else -> {
                        // Any other type, such as a Char or a List, throws, and no further
                        // arguments are bound.
                        throw IllegalArgumentException(
                            ("Cannot bind " + arg + " at index " + index + " Supported types: Null, ByteArray, Float, Double, "
                                    + "Long, Int, Short, Byte, String")
                        )
                    }
                }
            }
        }

        @JvmStatic
        fun c(byteArray: ByteArray): String {
            // Each byte becomes two hex characters, so the builder is sized to 2 × length.
            val stringBuilder = StringBuilder(2 * byteArray.size)

            for (i in byteArray.indices) {
                // For a negative Byte, Formatter's %x adds 256. For example, [0x0A, -1] gives
                // "0aff". Every byte yields exactly two lowercase digits.
                stringBuilder.append(String.format("%02x", byteArray[i]))
            }

            return stringBuilder.toString()
        }

        /**
         * Closes a resource after a block has finished. With no primary throwable, a close failure
         * propagates. With one, the close failure is attached to it through a, so the primary
         * exception is the one that propagates from the caller. A null closeable is ignored.
         */
        @JvmStatic
        fun d(closeable: Closeable?, throwable: Throwable?) {
            if (closeable != null) {
                if (throwable == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (t: Throwable) {
                        a(throwable, t)
                    }
                }
            }
        }

        /**
         * A null closeable does nothing. Checked close failures are swallowed, while
         * RuntimeException is rethrown so programming errors still surface.
         */
        @JvmStatic
        fun e(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (e: RuntimeException) {
                throw e
            } catch (ignored: Exception) {
                // Ignore exceptions that happen during close
            }
        }

        /**
         * An IntArray is widened element by element into a new LongArray, and a LongArray is
         * returned as the same instance. Null or any other Serializable gives null.
         */
        @JvmStatic
        fun f(value: Serializable?): LongArray? {
            if (value is IntArray) {
                val v = LongArray(value.size)
                for (i in value.indices) {
                    v[i] = value.get(i).toLong()
                }
                return v
            } else if (value is LongArray) {
                return value
            }

            return null
        }

        /**
         * Copies until read returns -1, in chunks of up to 8192 bytes. Neither stream is closed or
         * flushed here, so the caller owns both.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun g(reader: InputStream, writer: OutputStream) {
            val buff = ByteArray(8192)
            var read: Int

            while ((reader.read(buff).also { read = it }) != -1) {
                writer.write(buff, 0, read)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun h(source: InputStream, sink: OutputStream, length: Int) {
            // Copies exactly length bytes in chunks of at most 8192. For example, 10000 bytes are
            // read as 8192 and then 1808. A length of zero or less copies nothing.
            var remaining = length
            val buff = ByteArray(8192)

            while (remaining > 0) {
                val toRead = Math.min(remaining, 8192)
                val r = source.read(buff, 0, toRead)

                // Any read that returns fewer bytes than requested throws, including end of stream
                // (-1) and a partial read. Bytes written before that point stay in the sink.
                if (r != toRead) {
                    throw IOException("Failed to copy the given amount of bytes from the inputstream to the output stream.")
                }

                remaining -= r
                sink.write(buff, 0, r)
            }
        }

        @JvmStatic
        fun i(toIndex: Int, size: Int) {
            // toIndex is an exclusive end, so toIndex == size passes and only a larger value
            // throws.
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        /**
         * Builds a registry with the default header parsers, loaders, decoders, encoders and transcoders.
         */
        @JvmStatic
        fun j(glide: Glide, manifestModules: ArrayList<*>): Registry {
            // Builds the registry that maps models to data, data to resources, and resources to
            // other resource types. Within each list an earlier append wins over a later one for
            // the same types, so the order of the calls below sets decoding priority.
            val bitmapPool = glide.bitmapPool
            val arrayPool = glide.arrayPool
            val glideContext = glide.getGlideContext()
            val context = glideContext.applicationContext
            val experiments = glideContext.experiments
            val registry = Registry()
            val byteArrayClass = ByteArray::class.java
            val defaultParser = DefaultImageHeaderParser()
            val parsers = registry
            // Header parsers are registered under the registry's lock. The default parser goes
            // first, so it is consulted before the EXIF parser added on API 27 and later.
            synchronized(parsers) {
                parsers.register(defaultParser)
            }
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 27) {
                val exifParser = ExifInterfaceImageHeaderParser()
                val laterParsers = registry
                synchronized(laterParsers) {
                    laterParsers.register(exifParser)
                }
            }
            val resources = context.resources
            val imageHeaderParsers = registry.imageHeaderParsers
            val gifResourceDecoder = ByteBufferGifDecoder(context, imageHeaderParsers, bitmapPool, arrayPool)
            val parcelVideoDecoder = VideoDecoder.parcel(bitmapPool)
            val downsampler = Downsampler(registry.imageHeaderParsers, resources.displayMetrics, bitmapPool, arrayPool)
            val streamBitmapDecoder: ResourceDecoder<InputStream, Bitmap>
            val byteBufferBitmapDecoder: ResourceDecoder<ByteBuffer, Bitmap>
            // ImageDecoder-based bitmap decoders are used only on API 28 and later, and only when
            // the experiment flag is on. Otherwise both stream and ByteBuffer decoding go through
            // the Downsampler.
            if (sdkInt >= 28 && experiments.isEnabled(GlideBuilder.EnableImageDecoderForBitmaps::class.java)) {
                val imageStreamDecoder = InputStreamBitmapImageDecoderResourceDecoder()
                byteBufferBitmapDecoder = ByteBufferBitmapImageDecoderResourceDecoder()
                streamBitmapDecoder = imageStreamDecoder
            } else {
                val byteBufferDownsampled = ByteBufferBitmapDecoder(downsampler)
                streamBitmapDecoder = StreamBitmapDecoder(downsampler, arrayPool)
                byteBufferBitmapDecoder = byteBufferDownsampled
            }
            // These decoders to Drawable are registered only from API 28. They are appended before
            // the GIF decoders further down, so for the same data they are tried first.
            if (sdkInt >= 28) {
                registry.append("Animation", InputStream::class.java, Drawable::class.java, l6.a_2(o3.a_2(13, imageHeaderParsers, arrayPool), 1))
                registry.append("Animation", ByteBuffer::class.java, Drawable::class.java, l6.a_2(o3.a_2(13, imageHeaderParsers, arrayPool), 0))
            }
            val resourceDrawableDecoder = ResourceDrawableDecoder(context)
            val bitmapEncoder = BitmapEncoder(arrayPool)
            val bitmapBytesTranscoder = BitmapBytesTranscoder()
            val gifDrawableBytesTranscoder = GifDrawableBytesTranscoder()
            val contentResolver = context.contentResolver
            registry.append(ByteBuffer::class.java, ByteBufferEncoder())
            registry.append(InputStream::class.java, StreamEncoder(arrayPool))
            registry.append("Bitmap", ByteBuffer::class.java, Bitmap::class.java, byteBufferBitmapDecoder)
            registry.append("Bitmap", InputStream::class.java, Bitmap::class.java, streamBitmapDecoder)
            val fingerprint = Build.FINGERPRINT
            // The ParcelFileDescriptor bitmap decoder and its rewinder below are skipped when the
            // build fingerprint is "robolectric".
            if ("robolectric" != fingerprint) {
                registry.append("Bitmap", ParcelFileDescriptor::class.java, Bitmap::class.java, ParcelFileDescriptorBitmapDecoder(downsampler))
            }
            registry.append("Bitmap", AssetFileDescriptor::class.java, Bitmap::class.java, VideoDecoder.asset(bitmapPool))
            // The video frame decoder is appended after the Downsampler-based one for
            // ParcelFileDescriptor, so it is tried only after that one.
            registry.append("Bitmap", ParcelFileDescriptor::class.java, Bitmap::class.java, parcelVideoDecoder)
            val unitModelLoaderFactory = UnitModelLoader.Factory.getInstance<Any>()
            // Unit loaders and decoders pass a model through as its own data, so an already
            // decoded Bitmap can flow through the same pipeline.
            registry.append(Bitmap::class.java, Bitmap::class.java, UnitModelLoader.Factory.getInstance<Bitmap>())
            registry.append("Bitmap", Bitmap::class.java, Bitmap::class.java, UnitBitmapDecoder())
            registry.append(Bitmap::class.java, bitmapEncoder)
            registry.append("BitmapDrawable", ByteBuffer::class.java, BitmapDrawable::class.java, BitmapDrawableDecoder(resources, byteBufferBitmapDecoder))
            registry.append("BitmapDrawable", InputStream::class.java, BitmapDrawable::class.java, BitmapDrawableDecoder(resources, streamBitmapDecoder))
            registry.append("BitmapDrawable", ParcelFileDescriptor::class.java, BitmapDrawable::class.java, BitmapDrawableDecoder(resources, parcelVideoDecoder))
            registry.append(BitmapDrawable::class.java, BitmapDrawableEncoder(bitmapPool, bitmapEncoder))
            registry.append("Animation", InputStream::class.java, GifDrawable::class.java, StreamGifDecoder(imageHeaderParsers, gifResourceDecoder, arrayPool))
            registry.append("Animation", ByteBuffer::class.java, GifDrawable::class.java, gifResourceDecoder)
            registry.append(GifDrawable::class.java, GifDrawableEncoder())
            registry.append(GifDecoder::class.java, GifDecoder::class.java, UnitModelLoader.Factory.getInstance<GifDecoder>())
            registry.append("Bitmap", GifDecoder::class.java, Bitmap::class.java, GifFrameResourceDecoder(bitmapPool))
            // The "legacy_append" bucket holds decoders from resource Uris to Drawable and Bitmap.
            // Entries in it are tried after those in the named buckets.
            registry.append("legacy_append", Uri::class.java, Drawable::class.java, resourceDrawableDecoder)
            registry.append("legacy_append", Uri::class.java, Bitmap::class.java, ResourceBitmapDecoder(resourceDrawableDecoder, bitmapPool))
            registry.register(ByteBufferRewinder.Factory())
            registry.append(File::class.java, ByteBuffer::class.java, ByteBufferFileLoader.Factory())
            registry.append(File::class.java, InputStream::class.java, FileLoader.StreamFactory())
            registry.append("legacy_append", File::class.java, File::class.java, FileDecoder())
            registry.append(File::class.java, ParcelFileDescriptor::class.java, FileLoader.FileDescriptorFactory())
            registry.append(File::class.java, File::class.java, UnitModelLoader.Factory.getInstance<File>())
            registry.register(InputStreamRewinder.Factory(arrayPool))
            if ("robolectric" != fingerprint) {
                registry.register(ParcelFileDescriptorRewinder.Factory())
            }
            val resourceStreamFactory = ResourceLoader.StreamFactory(resources)
            val resourceFileDescriptorFactory = ResourceLoader.AssetFileDescriptorFactory(resources)
            val resourceDrawableFactory = dh.a_2<Int>(context, false)
            // Int::class.java is the primitive int class, while a boxed Integer model arrives as
            // Int::class.javaObjectType. Each loader is therefore registered for both so that
            // either form of resource id matches.
            val intClass = Int::class.java
            registry.append(intClass, InputStream::class.java, resourceStreamFactory)
            registry.append(Int::class.javaObjectType, InputStream::class.java, resourceStreamFactory)
            registry.append(intClass, AssetFileDescriptor::class.java, resourceFileDescriptorFactory)
            registry.append(Int::class.javaObjectType, AssetFileDescriptor::class.java, resourceFileDescriptorFactory)
            registry.append(intClass, Drawable::class.java, resourceDrawableFactory)
            registry.append(Int::class.javaObjectType, Drawable::class.java, resourceDrawableFactory)
            registry.append(Uri::class.java, InputStream::class.java, g6.e_2(context, 1))
            registry.append(Uri::class.java, AssetFileDescriptor::class.java, g6.z_2(context, 0))
            val resourceUriFactory = ResourceLoader.UriFactory(resources)
            val resourceAssetFactory = ResourceLoader.AssetFileDescriptorFactory(resources)
            val resourceIdStreamFactory = ResourceLoader.StreamFactory(resources)
            registry.append(Int::class.javaObjectType, Uri::class.java, resourceUriFactory)
            registry.append(intClass, Uri::class.java, resourceUriFactory)
            registry.append(Int::class.javaObjectType, AssetFileDescriptor::class.java, resourceAssetFactory)
            registry.append(intClass, AssetFileDescriptor::class.java, resourceAssetFactory)
            registry.append(Int::class.javaObjectType, InputStream::class.java, resourceIdStreamFactory)
            registry.append(intClass, InputStream::class.java, resourceIdStreamFactory)
            registry.append(String::class.java, InputStream::class.java, DataUrlLoader.StreamFactory<String>())
            registry.append(Uri::class.java, InputStream::class.java, DataUrlLoader.StreamFactory<Uri>())
            registry.append(String::class.java, InputStream::class.java, StringLoader.StreamFactory())
            registry.append(String::class.java, ParcelFileDescriptor::class.java, StringLoader.FileDescriptorFactory())
            registry.append(String::class.java, AssetFileDescriptor::class.java, StringLoader.AssetFileDescriptorFactory())
            registry.append(Uri::class.java, InputStream::class.java, AssetUriLoader.StreamFactory(context.assets))
            registry.append(Uri::class.java, ParcelFileDescriptor::class.java, AssetUriLoader.FileDescriptorFactory(context.assets))
            registry.append(Uri::class.java, InputStream::class.java, MediaStoreImageThumbLoader.Factory(context))
            registry.append(Uri::class.java, InputStream::class.java, MediaStoreVideoThumbLoader.Factory(context))
            // MediaStore loaders for scoped storage are registered only from API 29. They are
            // appended ahead of the generic ContentResolver loaders, so they take precedence for
            // the Uris they handle.
            if (sdkInt >= 29) {
                registry.append(Uri::class.java, InputStream::class.java, QMediaStoreUriLoader.InputStreamFactory(context))
                registry.append(Uri::class.java, ParcelFileDescriptor::class.java, QMediaStoreUriLoader.FileDescriptorFactory(context))
            }
            val useMediaStore = false
            registry.append(Uri::class.java, InputStream::class.java, UriLoader.StreamFactory(contentResolver))
            registry.append(Uri::class.java, ParcelFileDescriptor::class.java, UriLoader.FileDescriptorFactory(contentResolver))
            registry.append(Uri::class.java, AssetFileDescriptor::class.java, UriLoader.AssetFileDescriptorFactory(contentResolver))
            registry.append(Uri::class.java, InputStream::class.java, UrlUriLoader.StreamFactory())
            registry.append(URL::class.java, InputStream::class.java, UrlLoader.StreamFactory())
            registry.append(Uri::class.java, File::class.java, MediaStoreFileLoader.Factory(context))
            registry.append(GlideUrl::class.java, InputStream::class.java, HttpGlideUrlLoader.Factory())
            registry.append(byteArrayClass, ByteBuffer::class.java, ByteArrayLoader.ByteBufferFactory())
            registry.append(byteArrayClass, InputStream::class.java, ByteArrayLoader.StreamFactory())
            registry.append(Uri::class.java, Uri::class.java, UnitModelLoader.Factory.getInstance<Uri>())
            registry.append(Drawable::class.java, Drawable::class.java, UnitModelLoader.Factory.getInstance<Drawable>())
            registry.append("legacy_append", Drawable::class.java, Drawable::class.java, UnitDrawableDecoder())
            // Transcoders convert decoded resources: Bitmap to BitmapDrawable, and Bitmap,
            // Drawable or GifDrawable to bytes. The Drawable transcoder reuses the Bitmap and GIF
            // byte transcoders created earlier.
            registry.register(Bitmap::class.java, BitmapDrawable::class.java, BitmapDrawableTranscoder(resources))
            registry.register(Bitmap::class.java, byteArrayClass, bitmapBytesTranscoder)
            registry.register(Drawable::class.java, byteArrayClass, DrawableBytesTranscoder(bitmapPool, bitmapBytesTranscoder, gifDrawableBytesTranscoder))
            registry.register(GifDrawable::class.java, byteArrayClass, gifDrawableBytesTranscoder)
            val byteBufferVideoDecoder = VideoDecoder.byteBuffer(bitmapPool)
            registry.append("legacy_append", ByteBuffer::class.java, Bitmap::class.java, byteBufferVideoDecoder)
            registry.append("legacy_append", ByteBuffer::class.java, BitmapDrawable::class.java, BitmapDrawableDecoder(resources, byteBufferVideoDecoder))
            // Manifest modules are not supported. Any entry throws UnsupportedOperationException
            // naming the first one, so callers must pass an empty list.
            val iterator = manifestModules.iterator()
            if (iterator.hasNext()) {
                throw UnsupportedOperationException("manifest module " + iterator.next())
            }
            return registry
        }

        /**
         * The entry with id -1 comes first and uses the "choose" label. The entries with ids 1 and
         * 2 follow it.
         */
        @JvmStatic
        fun k(baseActivity: BaseActivity): ArrayList<GenderVO> {
            val genderVOS = ArrayList<GenderVO>()
            genderVOS.add(GenderVO(-1, baseActivity.resources.getString(R.string.str_choose)))
            genderVOS.add(GenderVO(1, baseActivity.resources.getString(R.string.str_male)))
            genderVOS.add(GenderVO(2, baseActivity.resources.getString(R.string.str_female)))

            return genderVOS
        }

        /**
         * A ColorDrawable gives a single-colour list. ColorStateListDrawable exists only from API
         * 29, hence the version guard, and every other drawable, including null, gives null.
         */
        @JvmStatic
        fun l(drawable: Drawable?): ColorStateList? {
            if (drawable is ColorDrawable) {
                return ColorStateList.valueOf(drawable.color)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && drawable is ColorStateListDrawable) {
                return drawable.colorStateList
            }
            return null
        }

        @JvmStatic
        fun <T> m(resolver: androidx.concurrent.futures.CallbackToFutureAdapter.Resolver<T>): com.google.common.util.concurrent.ListenableFuture<T> {
            // CallbackToFutureAdapter.getFuture calls the resolver at once with a Completer. The
            // returned future completes when that completer is resolved.
            return androidx.concurrent.futures.CallbackToFutureAdapter.getFuture(resolver)
        }

        @JvmStatic
        fun n(port: Int): com.google.android.exoplayer2.upstream.DataSpec {
            val locale = Locale.US
            val uri = Uri.parse("rtp://0.0.0.0:$port")
            val headers = Collections.emptyMap<String, String>()
            return com.google.android.exoplayer2.upstream.DataSpec(uri, 1, null, 0L, 0L, -1L, null, 0, headers)
        }

        @JvmStatic
        fun o(store: androidx.lifecycle.ViewModelStore): androidx.lifecycle.ViewModel {
            error("Navigation's own lambda: runs only inside Navigation")
        }

        /**
         * Builds text metrics parameters from the view's paint, direction and line breaking settings.
         */
        @JvmStatic
        fun q(textView: AppCompatTextView): androidx.core.text.PrecomputedTextCompat.Params {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= Build.VERSION_CODES.P) {
                // From API 28 the view already exposes its parameters, and they are copied as they
                // are.
                return androidx.core.text.PrecomputedTextCompat.Params(textView.textMetricsParams)
            }
            // The view's paint is copied, so the builder never shares or changes the view's own
            // TextPaint.
            val textPaint = TextPaint(textView.paint)
            var textDir: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR

            val breakStrategy: Int = textView.breakStrategy
            val hyphenationFrequency: Int = textView.hyphenationFrequency

            // Password fields always lay out left to right, whatever the layout direction or text
            // direction settings.
            if (textView.transformationMethod is PasswordTransformationMethod) {
                textDir = TextDirectionHeuristics.LTR
            } else {
                var isRtlLayout = true
                if (sdkInt >= Build.VERSION_CODES.P && (textView.inputType and 0xf) == 3) {
                    val directionality = Character.getDirectionality(
                        DecimalFormatSymbols.getInstance(textView.textLocale).digitStrings[0].codePointAt(0)
                    )
                    textDir = if (directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT
                        && directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                    ) TextDirectionHeuristics.LTR else TextDirectionHeuristics.RTL
                } else {
                    if (textView.layoutDirection != View.LAYOUT_DIRECTION_RTL) {
                        isRtlLayout = false
                    }
                    // Each explicit text direction maps to its heuristic. FIRST_STRONG_LTR keeps
                    // the initial FIRSTSTRONG_LTR, and any other value, such as inherit, falls
                    // back on the layout direction. For example, inherit in an RTL layout gives
                    // FIRSTSTRONG_RTL.
                    when (textView.textDirection) {
                        View.TEXT_DIRECTION_ANY_RTL -> textDir = TextDirectionHeuristics.ANYRTL_LTR
                        View.TEXT_DIRECTION_LTR -> textDir = TextDirectionHeuristics.LTR
                        View.TEXT_DIRECTION_RTL -> textDir = TextDirectionHeuristics.RTL
                        View.TEXT_DIRECTION_LOCALE -> textDir = TextDirectionHeuristics.LOCALE
                        View.TEXT_DIRECTION_FIRST_STRONG_LTR -> {
                        }
                        View.TEXT_DIRECTION_FIRST_STRONG_RTL -> textDir =
                            TextDirectionHeuristics.FIRSTSTRONG_RTL
                        else -> {
                            if (isRtlLayout) {
                                textDir = TextDirectionHeuristics.FIRSTSTRONG_RTL
                            }
                        }
                    }
                }
            }

            // The builder carries the copied paint together with the chosen direction, break
            // strategy and hyphenation frequency.
            return androidx.core.text.PrecomputedTextCompat.Params.Builder(textPaint).setTextDirection(textDir).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).build()
        }

        @JvmStatic
        fun t(view: ImageView, url: String, placeholderResId: Int) {
            val request = Glide.with(view.context).load(url)
                .placeholder(placeholderResId)
                .error(placeholderResId)
            // centerCrop scales the loaded image to fill the view's bounds and crops the overflow.
            request.centerCrop().into(view)
        }

        @JvmStatic
        fun u(view: AppCompatImageView, url: String) {
            // An empty url hides the view with GONE and starts no load. Any other string makes the
            // view visible before the load starts.
            if (url != "") {
                view.visibility = View.VISIBLE
                Glide.with(view.context).load(url)
                    .placeholder(R.drawable.rectangle_default)
                    .error(R.drawable.rectangle_default)
                    .into(view)
            } else {
                view.visibility = View.GONE
            }
        }

        /**
         * The small landscape default covers both loading and failure for RoundImageView.
         */
        @JvmStatic
        fun v(view: RoundImageView, url: String) {
            Glide.with(view.context).load(url)
                .placeholder(R.drawable.small_landscape_default)
                .error(R.drawable.small_landscape_default)
                .into(view)
        }

        @JvmStatic
        fun w(view: AppCompatImageView, resId: Int) {
            // asGif() decodes the resource as an animated GIF, so a resource that is not a GIF
            // fails to load. No placeholder or error drawable is set.
            Glide.with(view.context).asGif().load(resId).into(view)
        }

        /**
         * Has the same body as B, C, E and z.
         */
        @JvmStatic
        fun x(view: ImageView, url: String, placeholderResId: Int) {
            Glide.with(view.context).load(url)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .into(view)
        }

        /**
         * Loads into a CircleImageView, which draws the loaded image cropped to a circle. The
         * caller's drawable covers the loading and failure states.
         */
        @JvmStatic
        fun y(view: CircleImageView, url: String, placeholderResId: Int) {
            Glide.with(view.context).load(url)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .into(view)
        }

        /**
         * Has the same body as B, C, E and x.
         */
        @JvmStatic
        fun z(view: ImageView, url: String, placeholderResId: Int) {
            Glide.with(view.context).load(url)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .into(view)
        }
    }

    abstract fun p(view: View, layoutParams: ViewGroup.MarginLayoutParams): Int

    abstract fun r(): Int

    abstract fun s(view: View, distance: Int): ViewPropertyAnimator
}
