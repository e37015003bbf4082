package security

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Debug
import android.provider.Settings
import app.security.SecurityThreat
import java.io.File

/**
 * Looks for the device and app risks the main screen refuses to run with (root/tamper checks of
 * the main shell).
 */
object SecurityChecker {

    /** The first threat found, checked in SecurityThreat's order, or null when there is none. */
    @JvmStatic
    fun check(context: Context): SecurityThreat? = when {
        isDeveloperOptionsOn(context) -> SecurityThreat.DEVELOPER_OPTIONS
        isEmulator() -> SecurityThreat.EMULATOR
        isRooted() -> SecurityThreat.ROOTED
        isBootloaderUnlocked() -> SecurityThreat.BOOTLOADER_UNLOCKED
        isHooked() -> SecurityThreat.HOOKING_DETECTED
        isTampered(context) -> SecurityThreat.APP_TAMPERED
        Debug.isDebuggerConnected() || Debug.waitingForDebugger() -> SecurityThreat.DEBUGGER_ATTACHED
        else -> null
    }

    /** Developer options or USB debugging (ADB) switched on. */
    private fun isDeveloperOptionsOn(context: Context): Boolean {
        val resolver = context.contentResolver
        return Settings.Global.getInt(resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0 ||
            Settings.Global.getInt(resolver, Settings.Global.ADB_ENABLED, 0) != 0
    }

    private fun isEmulator(): Boolean {
        return Build.FINGERPRINT.startsWith("generic") ||
            Build.FINGERPRINT.startsWith("unknown") ||
            Build.MODEL.contains("google_sdk") ||
            Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for") ||
            Build.MANUFACTURER.contains("Genymotion") ||
            (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
            Build.PRODUCT.contains("sdk") ||
            Build.HARDWARE.contains("goldfish") ||
            Build.HARDWARE.contains("ranchu")
    }

    private fun isRooted(): Boolean {
        if (Build.TAGS?.contains("test-keys") == true) return true
        val suPaths = arrayOf(
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/vendor/bin/su",
            "/su/bin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/system/app/Superuser.apk", "/system/sd/xbin/su", "/system/bin/failsafe/su",
        )
        return suPaths.any { File(it).exists() }
    }

    /** Verified boot reports an unlocked (orange) state, or the flash lock is off. */
    private fun isBootloaderUnlocked(): Boolean {
        return systemProperty("ro.boot.verifiedbootstate") == "orange" ||
            systemProperty("ro.boot.flash.locked") == "0"
    }

    /** Xposed or Substrate loaded in the process, or Frida mapped into it. */
    private fun isHooked(): Boolean {
        val hookClasses = arrayOf("de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS")
        for (name in hookClasses) {
            try {
                Class.forName(name)
                return true
            } catch (e: ClassNotFoundException) {
            }
        }
        return try {
            File("/proc/self/maps").readText().contains("frida", ignoreCase = true)
        } catch (e: Exception) {
            false
        }
    }

    /** An installed build marked debuggable is a repackaged one. */
    private fun isTampered(context: Context): Boolean {
        return (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    private fun systemProperty(name: String): String {
        return try {
            val process = Runtime.getRuntime().exec(arrayOf("getprop", name))
            process.inputStream.bufferedReader().use { it.readLine()?.trim() ?: "" }
        } catch (e: Exception) {
            ""
        }
    }
}
