/*
 * Decrypts an AES-encrypted file into a new temporary .mp4 file in the given cache directory and
 * returns that file. The 64-character hex key is parsed into 32 key bytes for a decrypting cipher,
 * and the input is streamed through it in 8 KiB chunks, so the whole file is never held in memory.
 */
package app.core

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.SecretKeySpec

object AesFileDecryptor {
    fun decryptToTempFile(
        encryptedFile: File,
        key: String,
        cacheDir: File
    ): File {
        // Convert hex key to SecretKey
        if (key.length != 64) {
            throw IllegalArgumentException("AES-256 key must be 64 hex characters")
        }
        // Each pair of hex characters becomes one byte, high digit first: "1f" gives (1 shl 4) +
        // 15 = 31.
        val keyBytes = ByteArray(key.length / 2) { i ->
            ((Character.digit(key[i * 2], 16) shl 4) + Character.digit(key[i * 2 + 1], 16)).toByte()
        }
        val secretKey = SecretKeySpec(keyBytes, "AES")
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, secretKey)

        // The caller owns the returned file, and nothing here deletes it.
        val tempFile = File.createTempFile("decrypted_", ".mp4", cacheDir)
        FileInputStream(encryptedFile).use { input ->
            CipherInputStream(input, cipher).use { cipherInput ->
                FileOutputStream(tempFile).use { output ->
                    val buffer = ByteArray(8192)
                    var read: Int
                    while (cipherInput.read(buffer).also { read = it } != -1) {
                        output.write(buffer, 0, read)
                    }
                }
            }
        }
        return tempFile
    }
}
