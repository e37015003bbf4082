// Stand-in for a library internal (a telemetry transport's upload scheduler) reached by the decompiled dispatcher
// app.support.MultiPurposeAdapter; only the library's own code builds that case.
package scheduling

fun interface UploadScheduler {
    fun schedule(attempt: Int)
}
