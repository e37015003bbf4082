/*
 * Deletes a file or whole tree, emptying each directory before deleting it.
 */
package io.files

import java.io.File

fun File.deleteRecursively() {
    var res = true
    for (file in walk(FileWalkDirection.BOTTOM_UP)) {
        if (!file.delete() && file.exists())
            res = false
    }
}
