// Stand-in for the app's hidden key helper under its obfuscated name, read only by
// app.core.RequestSigner.get(). The key it hides is not part of this build and is not decoded
// here: the call refuses. Nothing in the app calls RequestSigner.get().
package h

object e_2 {
    @JvmStatic
    fun n(time: Long, key: String): String =
        throw UnsupportedOperationException("the hidden request key is not part of this build")
}
