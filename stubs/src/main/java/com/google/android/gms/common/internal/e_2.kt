// Stand-in for a library internal (a services SDK's obfuscated connection callback marker) reached by the decompiled dispatcher
// app.support.MultiPurposeAdapter; only the library's own code builds that case.
package com.google.android.gms.common.internal

interface e_2
