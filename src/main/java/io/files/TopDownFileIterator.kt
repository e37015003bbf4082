/*
 * Returns the root and then its immediate children through next, listing the children lazily on
 * the first call after the root.
 */
package io.files

import java.io.File

// Yields the directory itself first, then its children
// Files are not sorted
class TopDownFileIterator internal constructor(root: File) :
    FileTreeIterator(root) {
    override val next: File?
        get() {
            if (!rootReturned) {
                rootReturned = true
                return root
            } else {
                if (children != null && index >= children!!.size)
                    return null

                if (children == null) {
                    children = root.listFiles()
                    // An empty or failed listing ends iteration here; with an empty array, later
                    // calls stop at the size check above.
                    if (children == null || children!!.isEmpty())
                        return null
                }

                return children!![index++]
            }
        }

    private var rootReturned: Boolean = false

    private var children: Array<File>? = null
    private var index = 0
}
