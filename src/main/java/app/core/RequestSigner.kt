/*
 * Builds uppercase SHA-512 hex signatures for requests. createSignature joins its fields with
 * pipes and appends a salt. signBody puts the timestamp into a fixed JSON body and salts it with
 * the even-indexed characters from everyOtherChar. Both hash through sha512Hex, while get builds a
 * Basic authorization header and returns an empty string if encoding fails.
 */
package app.core

import com.bumptech.glide.logErrorWithTag
import java.io.UnsupportedEncodingException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object RequestSigner {
    fun createSignature(
        timeStamp: Int,
        requestTypeVal: String,
        latitude: String,
        salt: String
    ): String {
        // Type "A", latitude "16.8", time 100 and salt "s" give "A|16.8|100&SALT=s".
        val signString: String =
            requestTypeVal + "|" + latitude + "|" + timeStamp + "&SALT=" + salt
        return sha512Hex(signString).uppercase(Locale.ROOT)
    }

    fun everyOtherChar(input: String): String {
        val splitLength = input.length
        val chars = arrayOfNulls<String>(splitLength)
        for (i in 0 until splitLength) {
            chars[i] = input[i].toString()
        }
        var result = ""
        for (i in 0 until splitLength) {
            // Keeps indices 0, 2, 4 and so on: "1700000123" becomes "10002".
            if (i == 0 || i % 2 == 0) {
                result += chars[i]
            }
        }
        return result
    }

    fun get(): String {
        val key = "YOUR_API_KEY"
        val decodedKey = h.e_2.n(System.currentTimeMillis() / 1000, key)
        try {
            val authHeader = "Basic " + zd.t1_2.p(decodedKey)
            return authHeader
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            return ""

        }
    }

     fun signBody(timeStamp: String): String {
        val pre = "{\"versionNumber\":\"1.9.1\",\"deviceType\":\"1\",\"platformCode\":\"1\",\"timeStamp\":\""
        val post = "\"}"
        val shuffled = everyOtherChar(timeStamp)
        val jsonBody = "BODY=" + pre + timeStamp + post + "&SALT=" + shuffled
        jsonBody.logErrorWithTag("req-atm-sign-body")
        return sha512Hex(jsonBody).uppercase(Locale.ROOT)
    }

    /** Lowercase hex SHA-512 */
    fun sha512Hex(input: String): String {
        return try {
            val md = MessageDigest.getInstance("SHA-512")
            val bytes = md.digest(input.toByteArray(Charsets.UTF_8))
            // Signum 1 reads the digest as unsigned, so no minus sign appears, but leading zero
            // digits are dropped and the loop below prepends zeros only while the string is under
            // 32 characters.
            var hex = BigInteger(1, bytes).toString(16)
            while (hex.length < 32) hex = "0$hex"
            hex
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }


}
