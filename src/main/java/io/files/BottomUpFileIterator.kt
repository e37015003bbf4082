package io.files

import java.io.File

// Yields a directory's children first and the directory itself last
// Files are not sorted
class BottomUpFileIterator internal constructor(root: File) :
    FileTreeIterator(root) {
    override val next: File?
        get() {
            // Remember a failed listing so listFiles() is not retried
            if (!listFailed && children == null) {
                // listFiles() returns null for a plain file or on an I/O error; then only the root
                // is yielded.
                children = root.listFiles()
                if (children == null) listFailed = true
            }
            if (children != null && index < children!!.size) {
                return children!![index++]
            }
            // The root comes after all children, so it can be handled once its contents are done.
            if (!rootReturned) {
                rootReturned = true
                return root
            }
            return null
        }

    private var rootReturned: Boolean = false

    private var children: Array<File>? = null
    private var index = 0

    private var listFailed = false
}
