package io.files

import java.io.File

/** One step of a walk over the file tree under [root]: [next] is the following file, or null at the end. */
abstract class FileTreeIterator(val root: File) {
    abstract val next: File?
}
