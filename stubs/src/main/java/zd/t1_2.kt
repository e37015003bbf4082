// Stand-in for the hidden key helper's second step under its obfuscated name, read only by
// app.core.RequestSigner.get(), after h.e_2.n, which always refuses; so this one refuses too.
package zd

object t1_2 {
    @JvmStatic
    fun p(value: String): String =
        throw UnsupportedOperationException("the hidden request key is not part of this build")
}
