// Stand-in for a library internal (a services SDK's remote call, run with the client and a completion source) reached by the decompiled dispatcher
// app.support.MultiPurposeAdapter; only the library's own code builds that case.
package com.google.android.gms.common.api.internal

interface s_2 {
    fun accept(a: Any?, a1: Any?)
}
