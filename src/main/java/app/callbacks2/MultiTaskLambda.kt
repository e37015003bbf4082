/*
 * Runs one zero-argument call chosen by the integer kind fixed at construction, so a single class
 * can serve many call sites. Most kinds cast the stored source to a supplier and return the
 * ViewModelStoreOwner it yields. Other kinds list classpath roots as file systems, check a
 * preferences file, size an array for flows, or return the source after a cast. A source of the
 * wrong type fails with ClassCastException when invoke runs, not when the object is built.
 */
package app.callbacks2

import app.ui3.OtpBottomSheet
import app.ui3.OwnerSupplier
import app.ui3.SubscriptionReviewSheet
import zf.i9 as ItemCollector
import okio.FileSystem as FileSystems
import okio.Path as FsPath
import okio.Path.Companion.toPath
import okio.openZip
import okio.FileSystem as LocalFileSystem
import kotlinx.coroutines.flow.Flow
import kotlin.jvm.functions.Function0
import app.ui2.IntentFactory
import kotlin.jvm.internal.Lambda
import androidx.lifecycle.ViewModelStoreOwner
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.ArrayList

internal class MultiTaskLambda(
    private val source: Any,
    private val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Wraps a plain function as kind 23, which calls it only for its side effect and returns Unit.
     */
    constructor(function: Function0<Any?>) : this(function, 23)

    override fun invoke(): Any? = when (kind) {
        0, 1 -> (source as FragmentViewModelSupplier).invoke() as ViewModelStoreOwner
        2, 3, 4, 5, 6, 7, 8 -> (source as HomeFragmentViewModelSupplier).invoke() as ViewModelStoreOwner
        9, 10, 11, 12, 13 -> (source as OwnerSupplier).invoke() as ViewModelStoreOwner
        14, 15, 16, 17, 18 -> (source as VideosFragmentProvider).invoke() as ViewModelStoreOwner
        19 -> error("DataStore's own lambda: runs only inside DataStore")
        20 -> {
            val collector = (source) as ItemCollector
            collector.complete()
            Unit
        }
        21 -> {
            val loader = source as ClassLoader
            val fileSystem = FileSystems.SYSTEM
            // Resources named by the empty string are the classpath roots; only file URLs become
            // directory paths here, and jars are found through their manifests below.
            val dirs = loader.getResources("")
                .toList()
                .mapNotNull {
                    if (it.protocol == "file") {
                        fileSystem to File(it.toURI()).toString().toPath()
                    } else {
                        null
                    }
                }
            val zips = loader.getResources("META-INF/MANIFEST.MF")
                .toList()
                .mapNotNull {
                    val s = it.toString()
                    if (s.startsWith("jar:file:")) {
                        val pathSeparator = s.lastIndexOf("!")
                        if (pathSeparator != -1) {
                            // For jar:file:/a/b.jar!/META-INF/MANIFEST.MF, dropping the
                            // four-character jar: prefix and cutting at the last ! gives
                            // file:/a/b.jar, which File turns into /a/b.jar.
                            val jarFilePath = File(URI.create(s.substring(4, pathSeparator))).toString()

                            val zipPath = jarFilePath.toPath()
                            openZip(zipPath, fileSystem) to "/".toPath()
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }
            dirs + zips
        }
        22 -> {
            val file = (source as Function0<*>).invoke() as File

            // A name with no dot gives an empty extension, so data.preferences_pb passes while
            // data or data.pb throws IllegalStateException.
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
            // The array holds one null slot for each flow.
            arrayOfNulls<Any>((source as Array<Flow<*>>).size)
        }
        25 -> error("dotsindicator's own lambda: runs only inside dotsindicator")
        26 -> {
            (source) as OtpBottomSheet
        }
        // Delegates to another instance, so the result depends on that instance's kind.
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
    private fun openZip(zipPath: FsPath, fileSystem: LocalFileSystem): LocalFileSystem = fileSystem.openZip(zipPath)
}
