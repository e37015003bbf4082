package io.files

import java.io.File

/** One directory level of a file tree walk: `next` gives the following file, or null at the end. */
abstract class FileTreeIterator(val root: File) {
    abstract val next: File?
}
