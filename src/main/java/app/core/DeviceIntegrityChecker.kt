/*
 * Runs a fixed sequence of device and app checks and reports the first one that fails as an
 * IntegrityVerdict. The order is emulator, developer options or ADB, bootloader unlock, hooking
 * frameworks, signing certificate mismatch, then debugger. Because the first failure returns at
 * once, an earlier failure hides any later one. getSystemProperty reads values through the getprop
 * command. sha256Fingerprint formats certificate digests so they can be compared with the
 * trustedSignatures strings.
 */
package app.core

import android.os.Build
import android.os.Debug
import android.provider.Settings
import app.ui2.BaseActivity
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.security.MessageDigest

object DeviceIntegrityChecker {

    // SHA-256 fingerprints of the accepted signing certificates
    val trustedSignatures = setOf(
        "E6:72:8B:53:6F:1D:92:AF:53:73:0A:7B:5E:D8:16:19:62:8E:57:50:D0:D2:CA:59:B9:33:66:74:46:AC:DD:7D",
        "E3:80:D9:CE:0A:81:EE:CF:91:DA:9E:CA:BA:70:F4:F1:AC:B4:FD:E3:BF:34:E3:A3:CD:CF:7B:19:5B:E2:38:14",
    )

    /**
     * Returns null only when every check passes, so callers must treat null as the passing result.
     * The activity supplies the content resolver and the package manager used by the checks.
     */
    fun checkIntegrity(activity: BaseActivity): IntegrityVerdict? {

        // An empty fallback makes a missing value match none of the emulator patterns below.
        val model        = android.os.Build.MODEL         ?: ""
        val mfr          = android.os.Build.MANUFACTURER  ?: ""
        val build        = android.os.Build.BRAND
        val device       = android.os.Build.DEVICE
        val fp          = android.os.Build.FINGERPRINT
        val hw           = android.os.Build.HARDWARE
        val prod         = android.os.Build.PRODUCT

        // ── Step 1: Emulator Detection ────────────────────────────────
        val isEmulator = (
                build.startsWith("generic") && device.startsWith("generic") ||
                        fp.startsWith("generic") || fp.startsWith("unknown") ||
                        hw.contains("goldfish")   || hw.contains("ranchu")        ||
                        model.contains("google_sdk") || model.contains("Emulator")   ||
                        model.contains("Android SDK built for x86")               ||
                        mfr .contains("Genymotion")                               ||
                        prod.contains("sdk_google") || prod.contains("google_sdk")   ||
                        prod.contains("sdk") || prod.contains("sdk_x86")            ||
                        prod.contains("vbox86p") || prod.contains("emulator")       ||
                        prod.contains("simulator")
                )
        // Because && binds tighter than ||, brand and device must both start with "generic" to
        // count, while every other test counts on its own. The plain "sdk" test also matches any
        // product containing that text, such as "sdk_gphone_x86".
        if (isEmulator) return IntegrityVerdict.EMULATOR

        // ── Step 2: Developer Options / USB Debugging ─────────────────
        val contentResolver = activity.contentResolver
        // With the default of 0, a setting that is absent counts as off.
        val devOptionsEnabled = Settings.Global.getInt(
            contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0
        ) == 1
        val adbEnabled = Settings.Global.getInt(
            contentResolver, Settings.Global.ADB_ENABLED, 0
        ) == 1
        // Either flag on its own is enough to fail this step.
        if (devOptionsEnabled || adbEnabled) return IntegrityVerdict.DEVELOPER_OPTIONS

        // ── Step 3: Bootloader Unlock Detection ──────────────────────
        val oemUnlockAllowed = try {
            // getInt without a default throws when the setting is absent, and the catch turns that
            // into false.
            Settings.Global.getInt(contentResolver, "oem_unlock_allowed") == 1
        } catch (e: Exception) { false }

        // All properties are read before the result is combined
        val isBootloaderUnlocked = (getSystemProperty("ro.boot.flash.locked") == "0") or
                (getSystemProperty("ro.boot.vbmeta.device_state") == "unlocked") or
                (Build.BOOTLOADER?.lowercase()?.contains("unlock") ?: false)

        // When getprop fails, getSystemProperty returns null, which equals neither "0" nor
        // "unlocked", so an unreadable property never counts as unlocked.
        if (oemUnlockAllowed || isBootloaderUnlocked) return IntegrityVerdict.BOOTLOADER_UNLOCKED

        // ── Step 4: Xposed / Hooking Detection ───────────────────────
        if (isHookingDetected(activity)) return IntegrityVerdict.HOOKING_DETECTED

        // ── Step 5: Tampered APK Detection ───────────────────────────
        if (isTamperedApk(activity)) return IntegrityVerdict.APP_TAMPERED

        // ── Step 6: Debugger Detection ───────────────────────────────
        if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) {
            // This check runs last, so a debugger attached on an emulator reports EMULATOR
            // instead.
            return IntegrityVerdict.DEBUGGER_ATTACHED
        }


        return null
    }

    // ── Xposed / Hooking Detection ──────────────────────────────────
    private fun isHookingDetected(context: BaseActivity): Boolean {
        // This succeeds only when the class can be loaded from the current class loader, and the
        // thrown exception is swallowed otherwise.
        try {
            Class.forName("de.robv.android.xposed.XposedBridge")
            return true
        } catch (e: Exception) {
            // Xposed bridge not loaded in this process
        }

        // getPackageInfo throws for a package that is not installed, and the loop returns true on
        // the first one found.
        val hookPackages = listOf(
            "de.robv.android.xposed.installer",
            "org.lsposed.manager",
            "org.meowcat.edxposed.manager",
            "com.saurik.substrate",
            "io.github.riru.manager",
            "com.topjohnwu.magisk",
        )
        val packageManager = context.packageManager
        for (hookPackage in hookPackages) {
            try {
                packageManager.getPackageInfo(hookPackage, 0)
                return true
            } catch (e: Exception) {
                // package not installed
            }
        }

        // This file check is the last fallback, reached only when neither the class nor any listed
        // package was found.
        return File("/system/framework/XposedBridge.jar").exists()
    }

    // ── Tampered APK Detection ───────────────────────────────────────
    private fun isTamperedApk(context: BaseActivity): Boolean {
        val packageManager = context.packageManager
        val packageName = context.packageName

        // Collects the SHA-256 fingerprint of each signing certificate, and the result is compared
        // against trustedSignatures at the end.
        val signatureHashes = mutableListOf<String>()

        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                val packageInfo = packageManager.getPackageInfo(packageName, android.content.pm.PackageManager.GET_SIGNING_CERTIFICATES)
                val signingInfo = packageInfo.signingInfo ?: return true
                // With several signers, every current signer is hashed. With one signer, the
                // rotation history is used instead, so an earlier certificate in that history can
                // also match.
                if (signingInfo.hasMultipleSigners()) {
                    signingInfo.apkContentsSigners?.forEach { sig -> signatureHashes.add(sha256Fingerprint(sig.toByteArray())) }
                } else {
                    signingInfo.signingCertificateHistory?.forEach { sig -> signatureHashes.add(sha256Fingerprint(sig.toByteArray())) }
                }
            } else {
                // Before API 28, the older GET_SIGNATURES flag is the only source of certificates.
                val packageInfo = packageManager.getPackageInfo(packageName, android.content.pm.PackageManager.GET_SIGNATURES)
                @Suppress("DEPRECATION")
                packageInfo.signatures?.forEach { sig -> signatureHashes.add(sha256Fingerprint(sig.toByteArray())) }
            }
        } catch (e: Exception) {
            // Signatures that cannot be read count as untrusted
            return true
        }

        // An empty list is treated as tampered, so an app with no readable certificates never
        // passes.
        if (signatureHashes.isEmpty()) return true

        // A single trusted fingerprint among several hashes is enough to pass.
        return !signatureHashes.any { hash -> trustedSignatures.contains(hash) }
    }

    fun getSystemProperty(key: String): String? {
        return try {
            // Runs getprop as a child process and takes only the first line of its output. Both
            // readLine at end of stream and any exception produce null.
            val process = Runtime.getRuntime().exec(arrayOf("getprop", key))
            BufferedReader(InputStreamReader(process.inputStream)).use { reader ->
                reader.readLine()
            }
        } catch (e: Exception) {
            null
        }
    }

    fun sha256Fingerprint(bytes: ByteArray): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
        // "%02X" gives two uppercase hex digits per byte, and negative bytes print as unsigned
        // values, so bytes 0x0A and 0xFF become "0A:FF". This matches the format of
        // trustedSignatures.
        return digest.joinToString(":") { byte -> "%02X".format(byte) }
    }

}
