package app.media

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

/**
 * Told when a bitmap decode starts and when it has finished; [onDecoded] gets the decoded bitmap
 * and the pool its memory came from.
 */
interface DecodeListener {
    fun onDecodeStarted()

    fun onDecoded(bitmap: Bitmap?, recycler: BitmapPool?)
}
