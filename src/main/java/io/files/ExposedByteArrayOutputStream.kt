/*
 * Gives direct access to the internal buffer; only the first size() bytes are written data.
 */
package io.files

import java.io.ByteArrayOutputStream

class ExposedByteArrayOutputStream(size: Int) : ByteArrayOutputStream(size) {
    val buffer: ByteArray
        get() = this.buf


}
