// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package com.google.android.gms.common.api.internal

/** A Play services internal callback marker. */
interface t
