/*
 * Thin static wrappers, each making one platform call or one field write, so callers can reach
 * members from newer API levels. None of them checks the running API level or keeps any state, so
 * each may only be called where its member exists.
 */
package app.ui2;

import android.app.NotificationChannel;
import android.app.PictureInPictureParams;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.os.StrictMode;
import android.text.TextPaint;

import com.lorrovia.yatha.activities.SportDetailActivity;
import com.lorrovia.yatha.activities.SportLiveMatchActivity;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/** Platform calls that need newer API levels, kept in one place. */
public abstract class CompatApi {

    /**
     * Resets the color space that a decode reports back to null.
     */
    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    // Flag 2 is Context.RECEIVER_EXPORTED.
    public static void registerExportedReceiver(SportLiveMatchActivity activity, SportLiveMatchReceiver receiver, IntentFilter filter) {
        activity.registerReceiver(receiver, filter, 2);
    }

    /**
     * Resets the bitmap config that a decode reports back to null.
     */
    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    /**
     * Makes the same call with the same flag as registerExportedReceiver and
     * registerReceiverExported; only the names differ.
     */
    public static void registerExportedReceiverCompat(SportLiveMatchActivity activity, SportLiveMatchReceiver receiver, IntentFilter filter) {
        activity.registerReceiver(receiver, filter, 2);
    }

    /**
     * Uses the fixed channel id "download_channel". This overload takes importance first and a
     * String name; newDownloadChannel takes any CharSequence with importance last.
     */
    public static NotificationChannel createDownloadChannel(int importance, String name) {
        return new NotificationChannel("download_channel", name, importance);
    }

    public static NotificationChannel newDownloadChannel(CharSequence name, int importance) {
        return new NotificationChannel("download_channel", name, importance);
    }

    /**
     * Keeps only the year-month-day part in ISO form and drops the time of day.
     */
    public static String formatIsoLocalDate(LocalDateTime localDateTime) {
        return localDateTime.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    /**
     * Pins the instant to offset zero, so the local fields of the result read as UTC.
     */
    public static OffsetDateTime atUtcOffset(Instant instant) {
        return instant.atOffset(ZoneOffset.UTC);
    }

    /**
     * Writes the raw value without checking that it is a valid color mode combination.
     */
    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    /**
     * Counterpart of setPreferredColorSpace that puts the field back to null.
     */
    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    /**
     * Only adds detection of unbuffered I/O; the caller still chooses penalties and builds the
     * policy.
     */
    public static void detectUnbufferedIo(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static void setFontVariationSettings(TextPaint textPaint, String settings) {
        textPaint.setFontVariationSettings(settings);
    }

    /**
     * Same call as enterLiveMatchPip, typed for the sport detail screen. The caller supplies the
     * params.
     */
    public static void enterDetailPip(SportDetailActivity activity, PictureInPictureParams params) {
        activity.enterPictureInPictureMode(params);
    }

    public static void enterLiveMatchPip(SportLiveMatchActivity activity, PictureInPictureParams params) {
        activity.enterPictureInPictureMode(params);
    }

    /**
     * Third copy of the exported receiver registration; same flag, same arguments.
     */
    public static void registerReceiverExported(SportLiveMatchActivity activity, SportLiveMatchReceiver receiver, IntentFilter filter) {
        activity.registerReceiver(receiver, filter, 2);
    }
}
