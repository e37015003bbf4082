/*
 * Implements a zero-argument function whose invoke picks its work by the kind code given at
 * construction. Most kinds call a supplier and return its result as a ViewModelStoreOwner. The
 * other kinds do one side task: drop a path from ActiveFiles, complete a collector, list
 * class-loader resource roots, check a preferences file, run a wrapped function, allocate an
 * array, post to an indicator, or hand back the source. openZip serves only kind 21, turning each
 * jar found on the class path into a ZipFileTree.
 */
package app.callbacks2

import app.api.call.ActiveFiles
import app.ui3.OtpBottomSheet
import app.ui3.OwnerSupplier
import app.ui3.SubscriptionReviewSheet
import collect.ItemCollector
import filesystem.ByteReader
import filesystem.FileSystems
import filesystem.FsPath
import filesystem.LocalFileSystem
import filesystem.ZipFileTree
import flow.Flow
import kotlin.jvm.functions.Function0
import app.ui2.IntentFactory
import kotlin.jvm.internal.Lambda
import androidx.lifecycle.ViewModelStoreOwner
import model.FlowValue
import prefs.ViewModelFactory
import widget.IndicatorAction
import widget.IndicatorView
import zipfs.CentralDirectoryEnd
import zipfs.ResourcePaths
import zipfs.ZipEntryInfo
import zipfs.ZipFormat
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.ArrayList

internal class MultiTaskLambda(
    private val source: Any,
    private val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Wrapping a plain function fixes kind 23, so invoke runs that function, discards its result
     * and returns Unit.
     */
    constructor(function: Function0<Any?>) : this(function, 23)

    /**
     * A source of the wrong type for its kind throws ClassCastException, and any kind above 28
     * falls to the final branch.
     */
    override fun invoke(): Any? = when (kind) {
        0, 1 -> (source as FragmentViewModelSupplier).invoke() as ViewModelStoreOwner
        2, 3, 4, 5, 6, 7, 8 -> (source as HomeFragmentViewModelSupplier).invoke() as ViewModelStoreOwner
        9, 10, 11, 12, 13 -> (source as FragmentOwnerProvider).invoke() as ViewModelStoreOwner
        14, 15, 16, 17, 18 -> (source as VideosFragmentProvider).invoke() as ViewModelStoreOwner
        19 -> {
            val file = source as File
            val cacheHelperInstance = ActiveFiles.lock
            // The removal runs while holding ActiveFiles.lock, the same monitor any other code
            // touching ActiveFiles.paths must take.
            synchronized(cacheHelperInstance) {
                ActiveFiles.paths.remove(file.absolutePath)
            }
            Unit
        }
        20 -> {
            val collector = (source) as ItemCollector
            collector.complete()
            Unit
        }
        21 -> {
            val loader = source as ClassLoader
            val fileSystem = FileSystems.system
            // Resources named by the empty string are class-path roots; only file: URLs survive,
            // each turned into a path on the system file system.
            val dirs = loader.getResources("")
                .toList()
                .mapNotNull {
                    if (it.protocol == "file") {
                        fileSystem to IntentFactory.toPath(File(it.toURI()).toString())
                    } else {
                        null
                    }
                }
            // Finding manifests finds jars: "jar:file:/a/b.jar!/META-INF/MANIFEST.MF" cut from
            // index 4 up to '!' gives "file:/a/b.jar", which becomes the path "/a/b.jar"; URLs
            // without '!' are skipped.
            val zips = loader.getResources("META-INF/MANIFEST.MF")
                .toList()
                .mapNotNull {
                    val s = it.toString()
                    if (s.startsWith("jar:file:")) {
                        val pathSeparator = s.lastIndexOf("!")
                        if (pathSeparator != -1) {
                            val jarFilePath = File(URI.create(s.substring(4, pathSeparator))).toString()

                            val zipPath = IntentFactory.toPath(jarFilePath)
                            openZip(zipPath, fileSystem) to ResourcePaths.root
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }
            // Directory roots come first, then zip trees, each paired with the file system or tree
            // it is read through.
            dirs + zips
        }
        22 -> {
            val file = (source as ViewModelFactory).invoke() as File

            // With "" as the fallback, a name without a dot fails the check and throws
            // IllegalStateException; "settings.preferences_pb" passes.
            check(file.name.substringAfterLast('.', "") == "preferences_pb") {
                "File extension for file: $file does not match required extension" +
                    " for Preferences file: preferences_pb"
            }

            file.absoluteFile
        }
        23 -> {
            (source as Function0<Any?>).invoke()
            Unit
        }
        24 -> {
            // The array has one slot per flow, and every slot starts as null.
            arrayOfNulls<FlowValue>((source as Array<Flow<*>>).size)
        }
        25 -> {
            val indicator = source as IndicatorView
            indicator.post(IndicatorAction(indicator, 3))
            Unit
        }
        26 -> {
            (source) as OtpBottomSheet
        }
        27 -> {
            (source as MultiTaskLambda).invoke() as ViewModelStoreOwner
        }
        28 -> {
            (source as OwnerSupplier).invoke() as ViewModelStoreOwner
        }
        else -> {
            (source) as SubscriptionReviewSheet
        }
    }

    // Reads the zip's central directory and exposes its entries as a file tree.
    private fun openZip(zipPath: FsPath, fileSystem: LocalFileSystem): ZipFileTree =
        fileSystem.openReadOnly(zipPath).use { file ->
            // The end-of-central-directory record is at least 22 bytes from the end,
            // followed by a comment of at most 65535 bytes.
            var scanOffset = file.size() - 22
            // A file under 22 bytes cannot hold the record, so it is rejected before any read.
            if (scanOffset < 0L) {
                throw IOException("not a zip: size=${file.size()}")
            }
            // The scan floor is clamped at zero, so for a 100-byte file it runs from offset 78
            // down to 0.
            val stopOffset = maxOf(scanOffset - 65536L, 0L)
            lateinit var record: CentralDirectoryEnd
            var commentByteCount = 0
            // Each step opens a new reader at scanOffset and checks for the signature there,
            // moving back one byte when it is absent.
            while (true) {
                val reader = ByteReader(file.sourceAt(scanOffset))
                try {
                    // End-of-central-directory signature.
                    if (reader.readIntLe() == 101010256) {
                        // Zip header fields are unsigned, so masking with 0xffff keeps values
                        // above 32767 positive.
                        val diskNumber = reader.readShortLe().toInt() and 0xffff
                        val diskWithCentralDir = reader.readShortLe().toInt() and 0xffff
                        val entryCount = reader.readShortLe().toInt() and 0xffff
                        val totalEntryCount = reader.readShortLe().toInt() and 0xffff
                        // Archives split across disks are rejected: both disk numbers must be 0
                        // and the two entry counts must match.
                        if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                            throw IOException("unsupported zip: spanned")
                        }
                        // Skips the 4-byte central directory size, which this code does not use.
                        reader.skip(4L)
                        val centralDirectoryOffset = reader.readIntLe().toLong() and 0xffffffffL
                        commentByteCount = reader.readShortLe().toInt() and 0xffff
                        record = CentralDirectoryEnd(entryCount.toLong(), centralDirectoryOffset, commentByteCount)
                        // The comment bytes are read and discarded.
                        reader.readString(commentByteCount.toLong())
                        break
                    }
                } finally {
                    reader.close()
                }
                // Because the check follows the decrement, stopOffset itself is still scanned.
                scanOffset--
                if (scanOffset < stopOffset) {
                    throw IOException("not a zip: end of central directory signature not found")
                }
            }

            // A zip64 locator, if present, sits 20 bytes before the record.
            val locatorOffset = scanOffset - 20
            // Only files with room before the record can hold the locator.
            if (locatorOffset > 0L) {
                ByteReader(file.sourceAt(locatorOffset)).use { locator ->
                    if (locator.readIntLe() == 117853008) {
                        val diskWithCentralDir = locator.readIntLe()
                        val zip64RecordOffset = locator.readLongLe()
                        // The locator's total disk count must be exactly 1.
                        if (locator.readIntLe() != 1 || diskWithCentralDir != 0) {
                            throw IOException("unsupported zip: spanned")
                        }
                        ByteReader(file.sourceAt(zip64RecordOffset)).use { zip64 ->
                            val signature = zip64.readIntLe()
                            if (signature != 101075792) {
                                throw IOException(
                                    "bad zip: expected " + ZipFormat.hex(101075792) +
                                        " but was " + ZipFormat.hex(signature)
                                )
                            }
                            // Skips the 8-byte record size and the two 2-byte version fields.
                            zip64.skip(12L)
                            val diskNumber = zip64.readIntLe()
                            val diskWithCentralDirStart = zip64.readIntLe()
                            val entryCount = zip64.readLongLe()
                            if (entryCount != zip64.readLongLe() || diskNumber != 0 || diskWithCentralDirStart != 0) {
                                throw IOException("unsupported zip: spanned")
                            }
                            // Skips the 8-byte central directory size.
                            zip64.skip(8L)
                            val centralDirectoryOffset = zip64.readLongLe()
                            // Zip64 counts and offsets replace those from the classic record, but
                            // its comment length is kept.
                            record = CentralDirectoryEnd(entryCount, centralDirectoryOffset, commentByteCount)
                        }
                    }
                }
            }

            val centralDirectoryOffset = record.centralDirectoryOffset
            val entries = ArrayList<ZipEntryInfo>()
            ByteReader(file.sourceAt(centralDirectoryOffset)).use { reader ->
                val entryCount = record.entryCount
                var index = 0L
                // Entries are read back to back from one reader, so each readEntry must consume
                // exactly one central directory record.
                while (index < entryCount) {
                    val entry = ZipFormat.readEntry(reader)
                    // A local header cannot start at or after the central directory, so such an
                    // entry marks the archive as bad.
                    if (entry.offset >= centralDirectoryOffset) {
                        throw IOException("bad zip: local file header offset >= central directory offset")
                    }
                    // Entries rejected by keepPath are still read, to advance the reader, but are
                    // left out of the index.
                    if (IntentFactory.keepPath(entry.path)) {
                        entries.add(entry)
                    }
                    index++
                }
            }
            // The tree holds the path and file system, not the open handle, which use closes once
            // this returns.
            ZipFileTree(zipPath, fileSystem, ZipFormat.buildIndex(entries))
        }
}
