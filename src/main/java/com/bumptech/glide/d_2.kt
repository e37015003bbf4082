package com.bumptech.glide

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lorrovia.yatha.activities.SearchActivity
import java.util.Locale

/**
 * The app's second helpers facade: download sizes and time left, search and share intents, and
 * opening links outside the app.
 */
object d_2 {

    /**
     * Time left of a running download as "1h 2m", "3m 4s" or "5s". speed is in bytes per
     * millisecond, progress in percent and total in bytes. An unknown speed gives "".
     */
    @JvmStatic
    fun A(speed: Number, progress: Number, total: Number): String {
        val bytesPerMs = speed.toDouble()
        if (bytesPerMs <= 0.0) return ""
        val remainingBytes = total.toDouble() * (100 - progress.toDouble()) / 100.0
        val seconds = (remainingBytes / bytesPerMs / 1000.0).toLong()
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val secs = seconds % 60
        return when {
            hours > 0 -> "${hours}h ${minutes}m"
            minutes > 0 -> "${minutes}m ${secs}s"
            else -> "${secs}s"
        }
    }

    /** A byte count as text: "512 B", "1.5 KB", "12.3 MB", "1.2 GB". */
    @JvmStatic
    fun B(bytes: Long): String {
        if (bytes < 1024) return "$bytes B"
        val units = arrayOf("KB", "MB", "GB", "TB")
        var value = bytes / 1024.0
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.ENGLISH, "%.1f %s", value, units[unit])
    }

    /**
     * How much of a download is done, in the unit of totalFormatted (as B gives it): 40 percent of
     * "100.0 MB" is "40.0 MB".
     */
    @JvmStatic
    fun o(progressPercent: Int, totalFormatted: String): String {
        val parts = totalFormatted.trim().split(" ")
        val total = parts.firstOrNull()?.toDoubleOrNull() ?: return totalFormatted
        val unit = parts.getOrNull(1) ?: ""
        val done = total * progressPercent.coerceIn(0, 100) / 100.0
        return String.format(Locale.ENGLISH, "%.1f %s", done, unit).trim()
    }

    /** A value computed on first use. */
    @JvmStatic
    fun <T> I(initializer: () -> T): Lazy<T> = lazy(initializer)

    /** A one-element list. */
    @JvmStatic
    fun <T> J(element: T): List<T> = listOf(element)

    /** The search screen. */
    @JvmStatic
    fun L(context: Context): Intent = Intent(context, SearchActivity::class.java)

    /** Opens url in a browser or the app that handles it; nothing happens when none can. */
    @JvmStatic
    fun M(context: Context, url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            logError("No app can open $url")
        }
    }

    /** Opens the system share sheet with shareUrl as plain text. */
    @JvmStatic
    fun R(context: Context, shareUrl: String) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, shareUrl)
        context.startActivity(Intent.createChooser(send, null))
    }
}
