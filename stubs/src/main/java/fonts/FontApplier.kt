// Stand-in for a library internal (a font-load callback) reached by the decompiled dispatcher
// app.support.MultiPurposeAdapter; only the library's own code builds that case.
package fonts

import android.graphics.Typeface

interface FontApplier {
    fun onFontLoaded(a: Typeface?)
}
