/*
 * Runs a no-argument fragment action: kind 0 redirects to login, and any other kind reloads the
 * package view model.
 */
package app.callbacks2

import kotlin.jvm.functions.Function0

class FragmentActionRunner(val fragment: BaseMainFragment, val kind: Int) : Function0<Any?> {
    override fun invoke() {
        if (kind == 0) {
            fragment.redirectToLogin()
        } else {
            fragment.getPackageViewModel().reload()
        }
    }
}
