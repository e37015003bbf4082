// Stand-in for a library internal (a UI toolkit's menu callbacks) reached by the decompiled dispatcher
// app.support.MultiPurposeAdapter; only the library's own code builds that case.
package menu

import android.view.MenuItem

/** A menu whose items and presentation mode change. */
open class MenuModel

interface MenuCallback {
    fun onItemSelected(k: MenuModel, a0: MenuItem): Boolean
    fun onModeChanged(k: MenuModel)
}
